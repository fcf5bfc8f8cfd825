/*
 * Supplies the shared personal-center screen with its data and handlers by acting as its own
 * `BasePersonCenterConfig`. It builds the item list, filtering most entries by
 * `PermissionManager`, and reads account fields from `UserManager`. Clicks and switch changes are
 * routed on the view's tag to other activities and to `BehaviorCollectionHelper` events. An avatar
 * change runs from `onAvatarCallbackListener`, which stores the path, through
 * `PersonalCenterModel.setPhoto`, to the `photoModel` observer, which compresses and deletes that
 * file. EventBus is registered in `initView` and unregistered in `onDestroy`, and between those
 * calls user, online and message events refresh the header.
 */
package com.zalnero.geoartery.page.personal

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.manager.DataBackupManager
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.bean.BasePersonalCenterBean
import com.zalnero.business.event.MessageEvent
import com.zalnero.business.manager.SpCacheManager
import com.zalnero.business.page.personalcenter.BasePersonCenterConfig
import com.zalnero.business.page.personalcenter.BasePersonalCenterActivity
import com.zalnero.business.page.questionsanswers.BaseQuestionsAnswersActivity
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.enums.BuriedPoint.*
import com.zalnero.geoartery.enums.PersonalCenterItem
import com.zalnero.geoartery.event.UserEvent
import com.zalnero.geoartery.event.UserOnlineChangeEvent
import com.zalnero.geoartery.event.WebSocketEvent
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.PhotoManager
import com.zalnero.geoartery.manager.ReportAppLogManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.attributelabel.AttributeLabelActivity
import com.zalnero.geoartery.page.message.MessageActivity
import com.zalnero.geoartery.page.personal.accountpwd.AccountPwdActivity
import com.zalnero.geoartery.page.plotmanage.PlotManageActivity
import com.zalnero.geoartery.page.setting.AboutMeActivity
import com.zalnero.geoartery.page.setting.ClearRAMActivity
import com.zalnero.geoartery.page.setting.DocumentationActivity
import com.zalnero.geoartery.page.userfeedback.UserFeedbackActivity
import com.zalnero.geoartery.page.userstatistics.UserStatisticsActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @title: PersonalCenterActivity
 */
class PersonalCenterActivity : BasePersonalCenterActivity<PersonalCenterModel>(), BasePersonCenterConfig {

    /**
     * Never reassigned here, so every item built with it gets false as its fifth constructor
     * argument.
     */
    private var flag = false

    companion object {
        /**
         * 日志上报的name
         */
        private const val APP_LOG_REPORT_NAME = "日志上报"

        /**
         * Used as the item code in `setPageItemData` and as the matching case in
         * `onItemClickListener`, so changing it here moves both together.
         */
        private const val APP_LOG_REPORT_TAG = 23

        /**
         * 启动方法
         * @param context Context
         */
        fun startActivity(context: Context) {
            // Builds an explicit Intent aimed at this class and passes no extras.
            context.startActivity(Intent().also {
                it.setClass(context, PersonalCenterActivity::class.java)
            })
        }
    }

    //头像路径
    private var avatarPath = ""
    // 消息个数
    private var messageCountStr = ""

    /**
     * The methods below cast `mViewModel` to `PersonalCenterModel`, so they depend on this
     * returning that type.
     */
    override fun injectViewModel(): BaseViewModel = PersonalCenterModel()

    override fun initView() {
        super.initView()
        BehaviorCollectionHelper.run { pageActionCollect(page_user_center) }
        // The `@Subscribe` methods below only receive events once this runs, and the matching
        // unregister happens in `onDestroy`; EventBus throws if the same subscriber is registered
        // twice.
        EventBus.getDefault().register(this)
    }

    override fun dataLoad() {
        (mViewModel as PersonalCenterModel).run {
            messageModel.observe(this@PersonalCenterActivity, {
                // Maps the list size to header text: an empty list gives "0", 5 items give "5",
                // and 150 items give "99+".
                messageCountStr = when {
                    it.isEmpty() -> "0"
                    it.size > 99 -> "99+"
                    else -> it.size.toString()
                }
                // Refreshes the red spot, which reads `isMessageSpotVisible` and therefore the
                // string just set.
                updateMessageSpotVisible()
            })
            photoModel.observe(this@PersonalCenterActivity, {
                // Compresses from the locally stored `avatarPath` rather than from the upload
                // result, so the next line's delete must come after this read.
                UserManager.updateAvatar(PhotoManager.setImageCompress(avatarPath))
                FileUtils.delete(avatarPath)
                ToastUtils.showShort("头像上传成功~")
            })
            // First count request; the WebSocket and message events below repeat it later.
            getMessageNumber(this@PersonalCenterActivity)
        }
    }

    /**
     * Returning this makes the base screen call the overrides in this class.
     */
    override fun rejectBusinessConfig(): BasePersonCenterConfig? = this

    override fun setPageItemData(): List<BasePersonalCenterBean> {
        // Map rotation and map look-down read their switch state from `SpCacheManager` and pass 1
        // as the last argument, while every other item passes `flag` and 2.
        val pageItemData = ArrayList<BasePersonalCenterBean>()
        // 地图旋转
        if (PermissionManager.havePermission("地图旋转")) {
            pageItemData.add(
                BasePersonalCenterBean(
                    R.drawable.icon_personal_map_rotation,
                    "地图旋转", 0, "itemRowOne", SpCacheManager.getMapRotationFlag(), 1
                )
            )
        }
        // 地图俯视 22
        pageItemData.add(
            BasePersonalCenterBean(
                R.drawable.icon_personal_map_rotation,
                "地图俯视", 22, "itemRowOne", SpCacheManager.getMapLookDownFlag(), 1
            )
        )
        // 属性标注 2
        if (PermissionManager.havePermission("属性标注")) {
            pageItemData.add(
                BasePersonalCenterBean(
                    R.drawable.icon_personal_attribute_annotation,
                    "属性标注", 2, "itemRowOne", flag, 2
                )
            )
        }
        // 后台运行权限
        if (PermissionManager.havePermission("GPS权限")) {
            pageItemData.add(
                BasePersonalCenterBean(
                    R.drawable.icon_personal_gps, "后台运行权限", 3, "itemRowOne", flag, 2
                )
            )
        }
        // 标绘导出
        pageItemData.add(
            BasePersonalCenterBean(
                PersonalCenterItem.PLOT_EXPORT.drawableResourceId,
                PersonalCenterItem.PLOT_EXPORT.valueName,
                PersonalCenterItem.PLOT_EXPORT.code,
                "itemRowOne",
                flag,
                2
            )
        )

        // 空间清理
        if (PermissionManager.havePermission("空间清理")) {
            pageItemData.add(
                BasePersonalCenterBean(
                    R.drawable.icon_personal_space_cleanup, "空间清理", 9, "itemRowThree", flag, 2
                )
            )
        }

        // 关于我们
        if (PermissionManager.havePermission("关于我们")) {
            pageItemData.add(
                BasePersonalCenterBean(
                    R.drawable.icon_personal_about_us, "关于我们", 10, "itemRowThree", flag, 2
                )
            )
        }
        PermissionManager.havePermission("无人机")
        // 日志上报
        pageItemData.add(
            BasePersonalCenterBean(
                R.drawable.icon_personal_question, APP_LOG_REPORT_NAME, APP_LOG_REPORT_TAG, "itemRowFour", flag, 2
            )
        )
        // 退出登陆
        pageItemData.add(
            BasePersonalCenterBean(
                R.drawable.icon_personal_sign_out,
                "退出登录",
                16,
                "itemRowFive",
                flag,
                2
            )
        )
        return pageItemData
    }

    override fun setAccountName(): String {
        return UserManager.getUserName()
    }

    /**
     * Holds an empty string until the `messageModel` observer first assigns it.
     */
    override fun setMessageNumber(): String = messageCountStr

    override fun setAccountDepartment(): String {
        return UserManager.getUser().orgName
    }

    override fun setUserAvatarBase64(): String {
        return UserManager.getUser().avatar
    }

    override fun isOnline(): Boolean {
        return UserManager.isUserOnline()
    }

    override fun isMessageVisible(): Boolean {
        return PermissionManager.havePermission("我的消息")
    }

    override fun isMessageSpotVisible(): Boolean {
        // Both checks must pass, so "99+" with the permission shows the spot, while "0" or a
        // missing permission hides it.
        return messageCountStr != "0" && PermissionManager.havePermission("我的消息")
    }

    override fun onMessageClickListener() {
        startActivity(MessageActivity::class.java)
        BehaviorCollectionHelper.run { clickActionCollect(user_message) }
    }

    override fun isisEnableUpdateAvatar(): Boolean {
        return true
    }

    /**
     * The path is stored so the `photoModel` observer can compress and delete the same file after
     * the upload succeeds.
     */
    override fun onAvatarCallbackListener(filePath: String) {
        BehaviorCollectionHelper.run { clickActionCollect(user_update_head) }
        avatarPath = filePath
        (mViewModel as PersonalCenterModel).run {
            setPhoto(
                this@PersonalCenterActivity, avatarPath, UserManager.getUserToken()
            )
        }
    }

    override fun onItemClickListener(view: View): Boolean {
        // The tag is compared against Int codes; any tag with no matching case falls to else and
        // does nothing.
        when (view.tag) {
            // 属性标注
            2 -> {
                startActivity(AttributeLabelActivity::class.java)
                BehaviorCollectionHelper.run { clickActionCollect(user_attr_label) }
            }
            // 后台运行权限
            3 -> {
                // Tags 3, 5, 6 and 7 only record a behavior event and open no page.
                BehaviorCollectionHelper.run { clickActionCollect(user_back_permission) }
            }
            // 无人机调焦
            5 -> {
                BehaviorCollectionHelper.run { clickActionCollect(user_uav_adjusting) }
            }
            // 无人机手势
            6 -> {
                BehaviorCollectionHelper.run { clickActionCollect(user_uav_gesture) }
            }
            // 无人机设置
            7 -> {
                BehaviorCollectionHelper.run { clickActionCollect(user_uav_setting) }
            }
            // 空间清理
            9 -> {
                ClearRAMActivity.startActivity(this)
                BehaviorCollectionHelper.run { clickActionCollect(user_disk_clean) }
            }
            // 关于我们
            10 -> {
                AboutMeActivity.startActivity(this)
                BehaviorCollectionHelper.run { clickActionCollect(user_about) }
            }
            // 帮助文档
            8 -> {
                DocumentationActivity.startActivity(this)
                BehaviorCollectionHelper.run { clickActionCollect(user_help_word) }
            }
            // 使用统计跳转
            18 -> {
                UserStatisticsActivity.startActivity(this)
                BehaviorCollectionHelper.run { clickActionCollect(user_usage_statistics) }
            }
            // 用户反馈
            19 -> {
                UserFeedbackActivity.startActivity(this)
                BehaviorCollectionHelper.run { clickActionCollect(user_feed_back) }
            }
            //智能答疑跳转
            20 -> {
                BaseQuestionsAnswersActivity.startActivity(this)
                BehaviorCollectionHelper.run { clickActionCollect(user_question_answer) }
            }
            // 日志上报
            APP_LOG_REPORT_TAG -> {
                val reportLogEnable: Boolean = true
                //日志上报操作
                ReportAppLogManager.reportUniversalLogFile(this, true, reportLogEnable)
                BehaviorCollectionHelper.run { clickActionCollect(user_report_app_log) }
            }
            // 数据备份跳转
            21 -> {
                BehaviorCollectionHelper.run { clickActionCollect(user_data_backup) }
                // Collects the plot-data and media directories so they can be zipped together into
                // the user's "bak" directory under the current user name.
                val needZipPathList = ArrayList<String>()
                //标会的数据目录
                val fileMapDataPath = DirectoryConfig.getInstance().fileMapDataPath
                needZipPathList.add(fileMapDataPath)
                //画笔的数据目录
                val fileMediaPath = DirectoryConfig.getInstance().fileMediaPath
                needZipPathList.add(fileMediaPath)
                DataBackupManager.startBackup(
                    this, UserManager.getUserName(),
                    DirectoryConfig.getInstance().userDirPath + "/bak", needZipPathList
                )
            }
            // 修改密码
            15 -> {
                AccountPwdActivity.startActivity(this)
                BehaviorCollectionHelper.run { clickActionCollect(user_update_pwd) }
            }
            // 退出登陆
            16 -> {
                // Logout runs only from the positive button, recording `user_logout` before
                // `UserManager.logOut`; the negative button just dismisses the dialog.
                DialogUtil.showPositiveDialog(this,
                    "提示", "是否确认退出登录?", "确定", "取消", { di, _ ->
                        di.dismiss()
                        BehaviorCollectionHelper.run { clickActionCollect(user_logout) }
                        UserManager.logOut(this)
                    }, { di, _ ->
                        di.dismiss()
                    })
            }
            // 标绘管理
            PersonalCenterItem.PLOT_EXPORT.code -> {
                BehaviorCollectionHelper.run { clickActionCollect(user_plot_manage) }
                startActivity(PlotManageActivity::class.java)
            }
            else -> null
        }
        // Returns false for every tag, handled or not.
        return false
    }

    override fun onSwitchChangeListener(view: View, isChecked: Boolean): Boolean {
        // Only records open or close events per tag; nothing here stores the new switch state.
        when (view.tag) {
            // 地图旋转
            0 -> {
                if (isChecked) {
                    BehaviorCollectionHelper.run { clickActionCollect(user_map_rotate_open) }
                } else {
                    BehaviorCollectionHelper.run { clickActionCollect(user_map_rotate_close) }
                }
            }
            // 位置变化开关
            17 -> {
                if (isChecked) {
                    BehaviorCollectionHelper.run { clickActionCollect(user_loc_change_open) }
                } else {
                    BehaviorCollectionHelper.run { clickActionCollect(user_loc_change_close) }
                }
            }
            // 地图俯视
            22 -> {
                if (isChecked) {
                    BehaviorCollectionHelper.run { clickActionCollect(user_map_look_down_open) }
                } else {
                    BehaviorCollectionHelper.run { clickActionCollect(user_map_look_down_close) }
                }
            }
            // 无人机预警信息
            14 -> {
                // 点击同时修改，此处不进行判断
                BehaviorCollectionHelper.run { clickActionCollect(user_uav_msg_alert) }
            }
            else -> null
        }
        return false
    }

    /**
     * 更新个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserEvent.Update) {
        // Re-reads the header from the account overrides above, which pull fresh values from
        // `UserManager`.
        updateUserInfo()
    }

    /**
     * 消息个数更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WebSocketEvent.Message) {
        (mViewModel as PersonalCenterModel).run {
            // A WebSocket message triggers the same count request as `dataLoad`, so the result
            // reaches the header through the same observer.
            getMessageNumber(this@PersonalCenterActivity)
        }
    }

    /**
     * 消息个数更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent.Update) {
        (mViewModel as PersonalCenterModel).run {
            getMessageNumber(this@PersonalCenterActivity)
        }
    }

    /**
     * 在线状态变更
     * @param event UserOnlineChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserOnlineChangeEvent) {
        // Refreshes the online indicator, which reads `isOnline` and so
        // `UserManager.isUserOnline`.
        updateUserOnlineState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after `super.onDestroy`, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
