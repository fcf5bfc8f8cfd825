package com.zalnero.geoartery.dictionaries.treedictionaries

/** Posted when a tree dictionary item is picked: its id and alias. */
class SelectDictionaries(val id: String, val alisa: String)
