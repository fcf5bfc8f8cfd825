/*
 * Builds the intents that move between the app's screens and passes arguments as extras.
 * routeToTaskActivity first stores the task parameters in MyApplication.loadTaskPageBean. It then
 * uses isTzzXunCha to choose between the patrol task screen and the general one.
 * routeToHomeBottomSheet and backToHistory form a round trip: the first opens MainMapActivity with
 * a fragment class, the caller's class name and a "backExtra" bundle of the caller's own extras,
 * and the second later reopens that caller with the bundle plus a fromBackHistory flag. Both use
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance is brought forward and not stacked
 * again.
 */
package com.zalnero.geoartery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalnero.geoartery.bean.task.LoadTaskPageBean
import com.zalnero.geoartery.dialog.MagicalBottomSheetFragment
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.page.home.SingleFragmentActivity
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.page.personal.PersonalCenterActivity
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.tzz.TzzTaskActivity
import com.zalnero.geoartery.page.task.tzz.TzzTaskDetailFragment

object AppRouter {


    fun routeToXunCha(context: Context, layerName: String){
        val intent = Intent(context, TzzTaskActivity::class.java)
        intent.putExtra("layerName", layerName)
        context.startActivity(intent)
    }

    fun routeToTaskActivity(
        context: Context,
        layerName: String,
        projectId: String,
        tabMode: Int = 1,
        taskTag : String = TaskTag.TAG_WHC.value
    ){
        // This is saved before either branch, so both task screens can read the same parameters
        // from the application-wide field. The last argument is always false here.
        MyApplication.loadTaskPageBean = LoadTaskPageBean(layerName, projectId, tabMode, taskTag,false)
        // 日常巡查图层或指定项目使用单独的任务页面
        if (isTzzXunCha(layerName, projectId)) {
            val intent = Intent(context, TzzTaskActivity::class.java)
            intent.putExtra("layerName", layerName)
            intent.putExtra("projectId", projectId)
            intent.putExtra("tabMode", tabMode)
            intent.putExtra("taskTag", taskTag)
            context.startActivity(intent)
        } else {
            TaskActivity.startActivity(context, layerName, projectId, tabMode, taskTag)
        }
    }

    fun isTzzXunCha(layerName: String?, projectId: String?): Boolean {
        // Returns true when the layer name contains the daily-patrol text or the project id equals
        // one fixed id. A null layerName gives false through the safe call, and a null projectId
        // fails the equality.
        return layerName?.contains("日常巡查") == true || projectId == "0227d6c315114a278d0bd38c9d20a7c5"
    }

    fun routeToTzzTaskDetail(context: Activity, taskId: String, layerName: String, bundle: ((Bundle) -> Unit)? = null) {
        val bundle = Bundle().apply {
            putString("taskId", taskId)
            putString("layerName",layerName)
            // The optional callback runs after taskId and layerName are set, so it can add extras
            // or overwrite those two keys.
            bundle?.invoke(this)
        }
        routeToHomeBottomSheet(context, TzzTaskDetailFragment::class.java, bundle)
    }

    fun <T : MagicalBottomSheetFragment> routeToHomeBottomSheet(
        context: Activity,
        clazz: Class<T>,
        bundle: Bundle? = null
    ) {
        val intent = Intent(context, MainMapActivity::class.java)
        //跳转不覆盖其他Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // A backExtra placed in the caller's bundle is taken out before the copy. It is then not
        // sent as a plain extra and is merged into the return bundle below instead.
        val backExtra = bundle?.getBundle("backExtra")
        bundle?.remove("backExtra")
        bundle?.let { intent.putExtras(it) }
        intent.putExtra("clazz", clazz.name)
        intent.putExtra("backActivity", context.componentName.className)
        // The return bundle starts from the current activity's own extras. Caller-supplied
        // backExtra entries are added after them and replace keys of the same name. backToHistory
        // later hands this bundle back when it reopens the caller.
        val mutableBundle = Bundle().apply {
            context.intent.extras?.let { putAll(it) }
            backExtra?.let { putAll(it) }
        }
        intent.putExtra("backExtra", mutableBundle)
        context.startActivity(intent)
    }

    /***
     * 返回历史页面
     * 需要在onCreate中判断是否从历史页面返回 ，如果是则不做操作
     */
    fun backToHistory(context: Context, bundle: Bundle?): Boolean {
        val back = bundle?.getString("backActivity")
        // Without backActivity the screen was not opened through routeToHomeBottomSheet, so
        // nothing is started and the caller carries on normally.
        if (back == null) {
            return false
        } else {
            val backExtra = bundle.getBundle("backExtra")
            val intent = Intent()
            intent.putExtra("fromBackHistory", true)
            backExtra?.apply {
                intent.putExtras(this)
            }
            // The class is looked up in this app's own package, so back must be the full class
            // name as recorded from componentName.
            intent.setClassName(context.packageName, back)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
            return true
        }
    }

    fun routeToUserCenter(context: Context) {
        PersonalCenterActivity.startActivity(context)
    }

    fun routeToZhuanXian(context: Context){
        context.startActivity(Intent(context, TaskActivity::class.java))
    }

    fun routeToSingleFragment(context: Context, title: String, clazz: Class<*>, bundle: Bundle = Bundle()) {
        // clazz and title are written into the given bundle itself, so a bundle passed in by the
        // caller is changed. With the default argument, a fresh bundle is used on each call.
        bundle.putString("clazz", clazz.name)
        bundle.putString("title", title)
        val intent = Intent(context, SingleFragmentActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }


}
