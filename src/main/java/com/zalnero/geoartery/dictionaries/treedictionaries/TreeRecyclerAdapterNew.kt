package com.zalnero.geoartery.dictionaries.treedictionaries

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter
import com.baozi.treerecyclerview.adpater.TreeRecyclerType

/** Tree adapter used by the responsibility-area dialog. */
class TreeRecyclerAdapterNew(type: TreeRecyclerType) : TreeRecyclerAdapter(type)
