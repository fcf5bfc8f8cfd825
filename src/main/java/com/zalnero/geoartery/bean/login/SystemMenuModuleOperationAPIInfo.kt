package com.zalnero.geoartery.bean.login

/** The menus granted to the user. */
class SystemMenuModuleOperationAPIInfo(val menuTreeList: List<MenuTree>?)
