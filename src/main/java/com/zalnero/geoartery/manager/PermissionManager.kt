/*
 * Keeps the set of menu names the current user is allowed to see, and uses it to decide which
 * tabs, map tools and map menus are shown. initPermissionMenuConfig flattens the server's menu
 * tree into a list of names and also persists that list. havePermission reloads the list from
 * storage the first time it is needed after process start, so the stored copy survives restarts.
 * All filter methods decide by exact string match of a caseTag against a menu name.
 */
package com.zalnero.geoartery.manager

import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.business.bean.MainTabModel
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.login.MenuTree
import com.zalnero.geoartery.bean.login.SystemMenuModuleOperationAPIInfo
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.map.bean.MapMenuModel

object PermissionManager {

    /**
     * Stays null until initPermissionMenuConfig runs or the first havePermission call, which loads
     * it from storage; after that it is never null again.
     */
    private var permissionIds: MutableList<String>? = null

    fun initPermissionMenuConfig(bean: SystemMenuModuleOperationAPIInfo?) {
        permissionIds?.clear()
        permissionIds = mutableListOf()
        // A null bean leaves the list empty, and that empty list is still persisted, so every
        // later check returns false.
        bean?.let { setPermissionIds(it.menuTreeList) }
        // Written under the same key that initPermissions reads, so a later process start sees
        // this list.
        SPUtils.getInstance().putBean("key_app_permission_config", permissionIds)
    }

    /**
     * Depth-first walk: each node's name is added before its children's, and a null childList
     * simply ends that branch, so nested menu levels all count as granted names.
     */
    private fun setPermissionIds(menuTrees: List<MenuTree>?) {
        menuTrees?.forEach {
            permissionIds?.add(it.name)
            setPermissionIds(it.childList)
        }
    }

    private fun initPermissions() {
        // If nothing is stored or parsing yields null, an empty list is used, so later calls do
        // not read storage again.
        permissionIds = SPUtils.getInstance().let {
            GsonUtils.json2List(it.getString("key_app_permission_config"), String::class.java)
        } ?: mutableListOf()
    }

    fun havePermission(permissionId: String): Boolean {
        // This name is reported as not granted regardless of the stored list.
        if (permissionId == "我的消息") return false
        if (permissionIds == null) initPermissions()
        return permissionIds?.contains(permissionId) ?: false
    }

    fun filterMainTabList(tabList: MutableList<MainTabModel>): MutableList<MainTabModel> {
        // Removing through the iterator lets the caller's list shrink while it is being walked;
        // tags not named below are kept.
        val iterator = tabList.listIterator()
        while (iterator.hasNext()) {
            when (iterator.next().caseTag) {
                "MAIN_TAB_STATISTICS" -> if (!havePermission("统计汇总")) iterator.remove()
                "MAIN_TAB_DATA" -> if (!havePermission("数据管理")) iterator.remove()
                "MAIN_TAB_TASK_CENTER" -> if (!havePermission("任务中心")) iterator.remove()
            }
        }
        // The same list instance passed in is returned after being edited in place.
        return tabList
    }

    fun filterMapToolBox(mapMenuModels: MutableList<MapMenuModel>): MutableList<MapMenuModel> {
        val iterator = mapMenuModels.listIterator()
        while (iterator.hasNext()) {
            // Each tool is dropped when its menu name is missing; MAP_TOOL_HANDY_PAT is removed in
            // every case.
            when (iterator.next().caseTag) {
                "MAP_TOOL_COORD_LOC" -> if (!havePermission("坐标定位")) iterator.remove()
                "MAP_TOOL_COORD_COLLECT" -> if (!havePermission("坐标拾取")) iterator.remove()
                "MAP_TOOL_POINT_NAV" -> if (!havePermission("定点导航")) iterator.remove()
                "MAP_TOOL_POLYGON_SHOW" -> if (!havePermission("图斑显示")) iterator.remove()
                "MAP_TOOL_MEASURE_DISTANCE" -> if (!havePermission("距离测量")) iterator.remove()
                "MAP_TOOL_MEASURE_AREA" -> if (!havePermission("面积测量")) iterator.remove()
                "MAP_TOOL_TRACK" -> if (!havePermission("实时轨迹")) iterator.remove()

                "MAP_TOOL_SCRAWL" -> if (!havePermission("涂鸦")) iterator.remove()
                "MAP_TOOL_LEGEND" -> if (!havePermission("图例")) iterator.remove()
                "MAP_TOOL_FULL_MAP" -> if (!havePermission("显示全图")) iterator.remove()
                "MAP_TOOL_HANDY_PAT" -> iterator.remove()
            }
        }
        return mapMenuModels
    }

    fun getHasPermissionRightMenu(menuModels: List<MapMenuModel>): MutableList<MapMenuModel> {
        // Kept entries follow the input order, and the fixed entries added after the loop always
        // come last.
        val permissionRightMenuList = mutableListOf<MapMenuModel>()
        menuModels.forEach {
            // Only the first matching branch runs for each model. The icons assigned below are
            // written onto the caller's model objects.
            when {
                it.caseTag == "MAP_MENU_LAYER" && havePermission("项目") -> {
                    it.drawableId = R.drawable.ic_map_menu_layer
                    permissionRightMenuList.add(it)
                }
                it.caseTag == "MAP_MENU_TOOL" && havePermission("地图工具箱") -> {
                    it.drawableId = R.drawable.ic_map_menu_tool
                    permissionRightMenuList.add(it)
                }
                it.caseTag == "MAP_MENU_CAMERA" && havePermission("摄像头") -> {
                    it.drawableId = R.drawable.ic_map_menu_camera
                    permissionRightMenuList.add(it)
                }
                it.caseTag == "MAP_MENU_UAV" && havePermission("无人机") -> {
                }
                it.caseTag == "MAP_MENU_ANALYZE" && havePermission("图斑分析") -> permissionRightMenuList.add(it)
                // The entry needs both the 新建 name and at least one layer config that allows task
                // creation.
                it.caseTag == "MAP_MENU_NEW_TASK" && havePermission("新建") && haveCreateTaskProject() -> {
                    permissionRightMenuList.add(it)
                }
            }
        }
        // Project selection (MainMapFragment opens ProjectSelectActivity on MAP_MENU_PROJECT) had no entry; it needs "项目" too.
        if (havePermission("项目")) permissionRightMenuList.add(MapMenuModel("MAP_MENU_PROJECT", R.drawable.ic_map_menu_layer, "项目", true))
        // These two entries are appended whatever the granted names are.
        permissionRightMenuList.add(MapMenuModel("MAP_MENU_ZRQ", R.drawable.ic_map_menu_zrq, "责任区", true))
        permissionRightMenuList.add(MapMenuModel("MAP_MENU_JKM", R.drawable.ic_map_menu_jkm, "耕地地块", true))
        return permissionRightMenuList
    }

    /**
     * 如果没有一个图层有新建任务权限，那么久不显示新建任务入口
     */
    private fun haveCreateTaskProject(): Boolean {
        // Returns true as soon as any layer config allows task creation; an empty config list
        // gives false.
        CurrencyConfigHelper.getLayerConfig().config.forEach {
            if (it.isHaveCreateTask) return true
        }
        return false
    }

    /**
     * 通过圖層名称判断该图层是否有新建任务权限
     */
    fun haveCreateTaskPermissionByLayerName(layerName: String): Boolean {
        // The general 新建 name is checked first, so layer config is only read when it is granted.
        if (!havePermission("新建")) return false
        // A layer with no project config counts as not allowed.
        return CurrencyConfigHelper.getProjectConfig(layerName)?.isHaveCreateTask ?: false
    }

    fun getHasPermissionLeftMenu(menuModels: List<MapMenuModel>): MutableList<MapMenuModel> {
        // Builds a new list, so the caller's list is left as it was.
        val permissionLeftMenuList = mutableListOf<MapMenuModel>()
        menuModels.forEach {
            when {
                it.caseTag == "MAP_MENU_EDIT" && havePermission("图形编辑") -> permissionLeftMenuList.add(it)
                it.caseTag == "MAP_MENU_MARGE" && havePermission("图形合并") -> permissionLeftMenuList.add(it)
                it.caseTag == "MAP_MENU_LINE_CUT" && havePermission("图形切割") -> permissionLeftMenuList.add(it)
                it.caseTag == "MAP_MENU_POLYGON_CUT" && havePermission("图形构岛") -> permissionLeftMenuList.add(it)
                it.caseTag == "MAP_MENU_EDIT_RETURN" && havePermission("图形撤回") -> permissionLeftMenuList.add(it)
            }
        }
        return permissionLeftMenuList
    }
}
