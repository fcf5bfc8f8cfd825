/*
 * Holds small Kotlin extension helpers: a ViewModel coroutine launcher that sends errors and
 * completion to callbacks, plus logging helpers that frame request logs with border lines.
 */
package com.zalnero.base.util

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//---------------------------- ViewModel ---------------------------
/**
 * 函数名称：launch
 * ViewModel协程扩展方法
 * @param block 协程执行
 * @param onError 异常处理
 * @param onComplete 完成时回调
 */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit = {}, onComplete: () -> Unit = {}) {
    // onComplete runs in finally, so it runs before onError on failure and also on cancellation;
    // cancellation alone never reaches the exception handler, so onError is skipped when the
    // ViewModel is cleared.
    viewModelScope.launch(CoroutineExceptionHandler { _, th ->
        onError(th)
    }) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

//----------------------- 打印请求日志  --------------------------------
private val LINE_SEPARATOR = System.getProperty("line.separator")

fun String.printJson(msg: String) {
}

fun String.printBody(msg: String) {
}

fun printLine(tag: String, isTop: Boolean) {
    // isTop picks the upper-left border, and otherwise the lower-left one closes the block.
    if (isTop) {
        Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════")
    } else {
        Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════")
    }
}
