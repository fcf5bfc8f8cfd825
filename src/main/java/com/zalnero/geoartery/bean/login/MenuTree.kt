package com.zalnero.geoartery.bean.login

/** One granted menu (its name is the permission id) with its child menus. */
class MenuTree(val name: String, val childList: List<MenuTree>?)
