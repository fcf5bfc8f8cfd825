package com.zalnero.business.page.mainmap

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.business.bean.MainTabModel
import com.zalnero.business.page.map.BaseMapFragment
import com.zalnero.map.enums.BaseMapState

/**
 * 配置主界面UI/显示方式交互
 */
interface BaseMainMapActivityConfig : BaseBusinessConfig {
    /**
     * 当前的地图状态
     */
    val currentMapState: BaseMapState

    /**
     * 底板地图界面
     */
    val mainMapFragment: BaseMapFragment<*>

    /**
     * 主界面tab数据
     */
    val tabList: MutableList<MainTabModel>

    /**
     * tab点击回调
     */
    fun setTabItemClickListener(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

}
