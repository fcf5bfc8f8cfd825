/*
 * Formats log messages and sends them to Android logcat, to a per-day text file, or both. Each
 * level method (v, d, i, w, e) builds one text block through getLogValue, which stamps the time
 * and the calling frame found by getFunctionName and then joins the values. tag and tagOther only
 * route a numeric level to those methods. The shared DEBUG flag gates logcat output for all
 * callers, while each call's isWriteFile flag separately asks writeFile to append to a file
 * through an RxJava Observable.
 */
package com.zalnero.base.util

import android.util.Log
import androidx.annotation.IntDef
import androidx.annotation.StringDef
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.http.RxSchedulers
import io.reactivex.Observable
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object GLogUtils {

    const val LOG_TAG = "ZALNERO"
    const val LOG_TAG_FCS = "ZALNERO_FCS"
    const val LOG_TAG_WEB_SOCKET = "ZALNERO_WEBSOCKET"
    const val LOG_TAG_HTTP = "ZALNERO_HTTP"
    const val LOG_TAG_MEDIA = "ZALNERO_MEDIA"
    const val LOG_TAG_TEST = "ZALNERO_TEST"
    const val LOG_TAG_UAV = "ZALNERO_UAV"
    const val LOG_TAG_LOCATION = "ZALNERO_LOCATION"
    const val LOG_TAG_UPLOAD = "ZALNERO_UPLOAD"
    const val LOG_TAG_VIEW = "ZALNERO_VIEW"
    const val LOG_TAG_GEOMAP = "ZALNERO_GEOMAP"

    /**
     * These level codes are used only by tag and tagOther to pick a method; they are never passed
     * to android.util.Log.
     */
    const val TYPE_VERBOSE = 0x01
    const val TYPE_DEBUG = 0x02
    const val TYPE_INFO = 0x03
    const val TYPE_WARN = 0x04
    const val TYPE_ERROR = 0x05
    /**
     * Global switch read by every level method, so setDebug changes it for all callers. Turning it
     * off silences logcat but still lets calls that set isWriteFile write their files.
     */
    private var DEBUG = true

    @LEVEL
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TYPE_VERBOSE, TYPE_DEBUG, TYPE_INFO, TYPE_WARN, TYPE_ERROR)
    annotation class LEVEL

    @TAG
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        value = [LOG_TAG,
            LOG_TAG_FCS,
            LOG_TAG_WEB_SOCKET,
            LOG_TAG_HTTP,
            LOG_TAG_MEDIA,
            LOG_TAG_TEST,
            LOG_TAG_UAV,
            LOG_TAG_LOCATION,
            LOG_TAG_UPLOAD,
            LOG_TAG_VIEW, LOG_TAG_GEOMAP]
    )
    annotation class TAG

    fun setDebug(debug: Boolean) {
        DEBUG = debug
    }

    /**
     * Prefixes the free-form tag, so "MAP" becomes "ZALNERO_MAP". A level outside TYPE_VERBOSE to
     * TYPE_ERROR logs nothing.
     */
    fun tagOther(
        tagOther: String,
        @LEVEL logLevel: Int,
        values: Array<Any?>,
        isWriteFile: Boolean = false
    ) {
        val tagWithPrefix = "ZALNERO_$tagOther"
        when (logLevel) {
            TYPE_VERBOSE -> v(tagWithPrefix, *values, isWriteFile = isWriteFile)
            TYPE_DEBUG -> d(tagWithPrefix, *values, isWriteFile = isWriteFile)
            TYPE_INFO -> i(tagWithPrefix, *values, isWriteFile = isWriteFile)
            TYPE_WARN -> w(tagWithPrefix, *values, isWriteFile = isWriteFile)
            TYPE_ERROR -> e(tagWithPrefix, *values, isWriteFile = isWriteFile)
            else -> {
            }
        }
    }

    /** Same as the array form, for callers that list the values directly. */
    @JvmName("tagValues")
    fun tag(@TAG tag: String, @LEVEL logLevel: Int, vararg values: Any?, isWriteFile: Boolean = false) =
        tag(tag, logLevel, values, isWriteFile)

    /**
     * Dispatches on the numeric level and forwards the tag unchanged, with no prefix added; an
     * unknown level is ignored.
     */
    fun tag(
        @TAG tag: String, @LEVEL
        logLevel: Int, values: Array<out Any?>, isWriteFile: Boolean = false
    ) {
        when (logLevel) {
            TYPE_VERBOSE -> v(tag, *values, isWriteFile = isWriteFile)
            TYPE_DEBUG -> d(tag, *values, isWriteFile = isWriteFile)
            TYPE_INFO -> i(tag, *values, isWriteFile = isWriteFile)
            TYPE_WARN -> w(tag, *values, isWriteFile = isWriteFile)
            TYPE_ERROR -> e(tag, *values, isWriteFile = isWriteFile)
            else -> {
            }
        }
    }

    fun v(tag: String, vararg values: Any?, isWriteFile: Boolean = false) {
        // Returns before any formatting when neither logcat nor file output is wanted, which skips
        // the stack walk and JSON conversion in getLogValue. The same guard opens d, i, w and e.
        if (!DEBUG && !isWriteFile) return
        val logContent = getLogValue(*values)
        if (DEBUG) Log.v(tag, logContent)
        // The file name is the tag plus the level, so tag "ZALNERO_HTTP" at debug goes to
        // ZALNERO_HTTP_Debug.txt.
        if (isWriteFile) writeFile("${tag}_Verbose", logContent)
    }

    fun d(tag: String, vararg values: Any?, isWriteFile: Boolean = false) {
        if (!DEBUG && !isWriteFile) return
        val logContent = getLogValue(*values)
        if (DEBUG) Log.d(tag, logContent)
        if (isWriteFile) writeFile("${tag}_Debug", logContent)
    }

    fun i(tag: String, vararg values: Any?, isWriteFile: Boolean = false) {
        if (!DEBUG && !isWriteFile) return
        val logContent = getLogValue(*values)
        if (DEBUG) Log.i(tag, logContent)
        if (isWriteFile) writeFile("${tag}_Info", logContent)
    }

    fun w(tag: String, vararg values: Any?, isWriteFile: Boolean = false) {
        if (!DEBUG && !isWriteFile) return
        val logContent = getLogValue(*values)
        if (DEBUG) Log.w(tag, logContent)
        if (isWriteFile) writeFile("${tag}_Warn", logContent)
    }

    fun e(tag: String, vararg values: Any?, isWriteFile: Boolean = false) {
        if (!DEBUG && !isWriteFile) return
        val logContent = getLogValue(*values)
        if (DEBUG) Log.e(tag, logContent)
        if (isWriteFile) writeFile("${tag}_Error", logContent)
    }

    private fun getLogValue(vararg values: Any?): String {
        // Calling a level method with no values throws here, but only when DEBUG or isWriteFile is
        // set, because otherwise the early return comes first.
        if (values.isEmpty()) throw RuntimeException("日志内容为null")

        val sb = StringBuilder()
        sb.append("Time【" + com.blankj.utilcode.util.TimeUtils.getNowString() + "】")
            .append("\n")
            .append(getFunctionName())
            .append("\n")
        // Primitives, Char and CharSequence values are appended as text, and anything else goes
        // through Gson. For the values ("id", 7, listOf(1, 2)) the body line reads id  |  7  |
        // [1,2].
        for ((index, value) in values.withIndex()) {
            if (value is Boolean
                || value is Int
                || value is Char
                || value is Double
                || value is Float
                || value is Long
                || value is Byte
                || value is Short
                || value is CharSequence
            ) {
                sb.append(value)
            } else {
                sb.append(GsonUtils.toJson(value))
            }
            if (index != values.size - 1) {
                sb.append("  |  ")
            }
        }
        sb.append("\n")
            .append("---------------------------------------------------------------------------")
        return sb.toString()
    }

    private fun writeFile(fileName: String, fileContent: String) {
        // The body runs on subscription, on the schedulers chosen by RxSchedulers.observableIO2IO.
        // Nothing is written while the user name is blank, yet the stream still emits true and
        // completes.
        Observable.create<Boolean> { it ->
            if (GeoArteryConfig.projectConfigInterface.userName.isNotBlank()) {
                // One folder per day, for example
                // <userFileDirectoryPath>/operate/2020-01-31/ZALNERO_HTTP_Debug.txt.
                val filePath =
                    GeoArteryConfig.projectConfigInterface.userFileDirectoryPath +
                            "/operate/${
                                com.blankj.utilcode.util.TimeUtils.getNowString(
                                    com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                                )
                            }/$fileName.txt"

                val file = File(filePath)
                // Creates the file when it does not exist yet; if that fails, the entry is dropped
                // without any report.
                if (FileUtils.createOrExistsFile(file)) {
                    val logContent = "AppVersionName【${AppUtils.getAppVersionName()}】"
                    // Opens the file in append mode with GBK encoding, so each call adds a version
                    // line and then the formatted block to the end of the day's file. Anyone
                    // reading the file must decode it as GBK.
                    val bw = BufferedWriter(
                        OutputStreamWriter(
                            FileOutputStream(file, true),
                            "GBK"
                        )
                    )
                    bw.write("${logContent}\n$fileContent")
                    bw.flush()
                    bw.close()
                }
            }
            it.onNext(true)
            it.onComplete()
        }
            .compose(RxSchedulers.observableIO2IO())
            .subscribe({}, {
                it.printStackTrace()
            })
    }

    /**
     * Walks the current thread's stack from the innermost frame and returns the first frame that
     * is not native and does not belong to Thread or to this object. That frame is the code that
     * called a level method, reported with its thread name, class, method, file and line.
     */
    private fun getFunctionName(): String? {
        val sts = Thread.currentThread().stackTrace ?: return null
        for (st in sts) {
            if (st.isNativeMethod) {
                continue
            }
            if (st.className == Thread::class.java.name) {
                continue
            }
            if (st.className == GLogUtils::class.java.name) {
                continue
            }
            return String.format(
                "[ Thread:%s, at %s.%s(%s:%d) ]",
                Thread.currentThread().name,
                st.className,
                st.methodName,
                st.fileName,
                st.lineNumber
            )
        }
        // Reached only when every frame was skipped; the caller then appends this null as the text
        // null.
        return null
    }


}
