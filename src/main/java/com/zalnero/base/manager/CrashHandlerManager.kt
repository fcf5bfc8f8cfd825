/*
 * Installs itself as the process-wide uncaught-exception handler, writes a crash report file, and
 * then restarts the app. init must run first: it records the report directory and keeps the
 * previous default handler. On a crash, handleException fills the shared mDeviceCrashInfo
 * properties with package data and Build fields. saveCrashInfoToFile then writes a header, the
 * cause chain and those properties to a timestamped .txt file. After that, every activity is
 * finished, a restart is requested and the process is killed.
 */
package com.zalnero.base.manager

import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.util.Date
import java.util.Properties

/**
 * 全局的异常捕获处理类
 */
object CrashHandlerManager : Thread.UncaughtExceptionHandler {

    /**
     * Directory for report files; set by init.
     */
    private var mFilePath: String? = null

    /**
     * Kept so that a crash this class does not handle can be passed back to the handler that was
     * installed before it.
     */
    private var mDefaultHandler //系统默认UncaughtException处理类
            : Thread.UncaughtExceptionHandler? = null


    private const val CRASH_REPORTER_EXTENSION = ".txt"
    private const val VERSION_NAME = "versionName"
    private const val VERSION_CODE = "versionCode"
    private const val STACK_TRACE = "STACK_TRACE"

    /**
     * Shared by every crash in the process; each later call overwrites keys with the same name and
     * leaves the rest in place.
     */
    private val mDeviceCrashInfo = Properties()


    /**
     * 设置调试模式
     */
    const val DEBUG = true //true= 是debug环境；false=是release环境

    const val TAG = "CrashHandler"


    /**
     * 初始化
     */
    fun init(filePath: String) {
        mFilePath = filePath
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
     * thread为出现未捕获异常的线程，ex为未捕获的异常，有了这个ex，我们就可以得到异常信息。
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        //处理异常之前可以统计app信息，统一异常信息
        if (!handleException(ex)) { //如果用户没有处理则让系统默认的异常处理器来处理
            // Reached only when handleException returns false, which happens only for a null
            // throwable; the cleanup and restart below run in either case.
            mDefaultHandler?.uncaughtException(thread, ex)
        }
        // Both the app's own activity tracker and the library's activity list are cleared before
        // the restart.
        ActivityManager.getInstance().finishAllActivity()
        ActivityUtils.finishAllActivities()
        //重启应用
        ProcessPhoenix.triggerRebirth(BaseApplication.getApplication())
        //杀死进程
        Process.killProcess(Process.myPid())
        //退出程序
        AppUtils.exitApp()
    }

    /**
     * 收集设备信息并保存日志文件
     *
     * @return 异步未捕获的异常处理结果,true:需要结束程序,false:交回系统处理
     */
    private fun handleException(ex: Throwable?): Boolean {
        // A null throwable means there is no report to write, so the crash is handed to the
        // previous handler.
        if (ex == null) {
            return false
        }
        // 收集设备参数信息(手机的一些系统信息)
        collectCrashDeviceInfo()

        //保存日志文件
        saveCrashInfoToFile(ex)
        // true tells uncaughtException that the crash was recorded here.
        return true
    }


    private fun saveCrashInfoToFile(ex: Throwable): String? {
        val writer: Writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // Each cause in the chain is printed in turn until cause becomes null.
        var cause = ex.cause
        //循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        // format holds the current time string, and String.format uses it as the pattern; with no
        // % specifiers it comes back unchanged, so End_Time shows the time taken here.
        val format = TimeUtils.getNowString()
        val result = writer.toString()

        // Every ABI is followed by a comma, so two ABIs give "arm64-v8a,armeabi-v7a," with a
        // trailing comma.
        var abiStr = ""
        for (abi in DeviceUtils.getABIs()) {
            abiStr += "$abi,"
        }
        // trimIndent strips the shared indentation, and the blank last line ends the header with a
        // newline before the stack text.
        val stacktrace: String = """
             APP_NAME:${AppUtils.getAppName()}
             PACKAGE_NAME:${AppUtils.getAppPackageName()}
             VERSION_NAME:${AppUtils.getAppVersionName()}
             VERSION_CODE:${AppUtils.getAppVersionCode()}
             ROOT:${DeviceUtils.isDeviceRooted()}
             SDKVersionCode:${DeviceUtils.getSDKVersionCode()}
             ABIs:${abiStr}
             IS_TABLET:${DeviceUtils.isTablet()}
             DEVICE:${Build.MODEL}
             DEBUG:false
             USERNAME:${GeoArteryConfig.projectConfigInterface.getUserName()}
             USERID:${GeoArteryConfig.projectConfigInterface.getUniqueUserId()}
             End_Time:${String.format(format, Date())}

             """.trimIndent() + result
        printWriter.close()

        // Stored under STACK_TRACE so that the write loop below can skip it; it has already been
        // written first.
        mDeviceCrashInfo[STACK_TRACE] = stacktrace

        try {
            val dir = File(mFilePath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val fileName =
                dir.toString() + "/crash-" + TimeUtils.getNowString() + CRASH_REPORTER_EXTENSION
            val trace = FileOutputStream(fileName)

            val outputStreamWriter = OutputStreamWriter(trace)
            outputStreamWriter.write(stacktrace)
            // Every other property is written as "\nkey:value" in the Properties iteration order,
            // not in insertion order.
            for ((key, value) in mDeviceCrashInfo) {
                if (key != STACK_TRACE) {
                    outputStreamWriter.write("\n$key:$value")
                }
            }

            // finally sends the outputstreamwriter
            outputStreamWriter.flush()
            outputStreamWriter.close()
            return fileName
        } catch (e: Exception) {
            // A failed write is only logged and yields null; handleException does not use the
            // returned path.
            Log.e(TAG, "an error occurred while writing report file...", e)
        }

        // finally return null

        return null
    }



    /**
     * Adds version name and code plus the value of each declared field of Build to
     * mDeviceCrashInfo.
     */
    private fun collectCrashDeviceInfo() {
        try {
            //获取app信息对象
            val appInfo = AppUtils.getAppInfo()
            //拿到包管理
            val pm = Utils.getApp().packageManager
            //获取包信息

            val pi = pm.getPackageInfo(
                AppUtils.getAppPackageName(),
                PackageManager.GET_ACTIVITIES
            )
            if (pi != null) {
                //app版本名为空的时候记为 "not set"
                mDeviceCrashInfo[VERSION_NAME] =
                    if (pi.versionName == null) "not set" else AppUtils.getAppVersionName()
                mDeviceCrashInfo[VERSION_CODE] = AppUtils.getAppVersionCode()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught here; the Build fields are still collected
            // afterwards.
            Log.e(TAG, "Error while collect package info", e)
        }
        // 使用反射来收集设备信息，在Build类中包含个系统信息，
        // 例如："SDK=13","CUP=armeabi","FINGERPRINT"等等
        val fields = Build::class.java.declaredFields
        //遍历赋值  mDeviceCrashInfo
        for (field in fields) {
            try {
                //设置可读取字段
                field.isAccessible = true

                //Field: 类中的成员变量
                mDeviceCrashInfo[field.name] = field[null]
                // DEBUG is a compile-time true, so every field is also logged.
                if (DEBUG) {
                    Log.d(
                        TAG,
                        field.name + " : " + field[null]
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error while collect crash info", e)
            }
        }
    }
}
