/*
 * Builds and shows the app's AlertDialog-based dialogs. showAlertDialog is the common builder: the
 * confirm, title, hint and positive variants fill in fixed titles and button texts, then set
 * cancel behaviour and show the result. The list and date pickers build their own dialogs, and
 * dateSelectDialog both reads and writes dates in the yyyy-MM-dd pattern.
 */
package com.zalnero.base.dialog

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.zalnero.base.helper.SelectCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The app's standard alert, confirm, list and date dialogs (AlertDialog based).
 */
object DialogUtil {

    /**
     * Used for both parsing and formatting in dateSelectDialog, so a date passed in comes back in
     * the same form.
     */
    private const val DATE_PATTERN = "yyyy-MM-dd"

    /** Builds, without showing, a dialog with up to three buttons; an empty text leaves a button out. */
    fun showAlertDialog(
        context: Context, title: String?, message: String?,
        positiveText: String?, onPositiveClickListener: DialogInterface.OnClickListener?,
        negativeText: String?, onNegativeClickListener: DialogInterface.OnClickListener?,
        neutralText: String?, onNeutralClickListener: DialogInterface.OnClickListener?
    ): AlertDialog {
        // The message is set even when it is null; only the title and the buttons are left off
        // when null or empty.
        val builder = AlertDialog.Builder(context).setMessage(message)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!positiveText.isNullOrEmpty()) builder.setPositiveButton(positiveText, onPositiveClickListener)
        if (!negativeText.isNullOrEmpty()) builder.setNegativeButton(negativeText, onNegativeClickListener)
        if (!neutralText.isNullOrEmpty()) builder.setNeutralButton(neutralText, onNeutralClickListener)
        return builder.create()
    }

    /** A message with one "确定" button. */
    fun showConfirmDialog(context: Context, message: String?, listener: DialogInterface.OnClickListener? = null) {
        // Not cancelable, so neither back nor an outside touch closes it; only the button does.
        showAlertDialog(context, "提示", message, "确定", listener, null, null, null, null).apply {
            setCancelable(false)
            show()
        }
    }

    /** A titled message with one "确定" button. */
    fun showCustomizeTitleDialog(context: Context, title: String?, message: String?) {
        showAlertDialog(context, title, message, "确定", null, null, null, null, null).show()
    }

    /** A titled message with one button; not cancelable, the button decides. */
    fun showHintDialog(context: Context?, title: String?, message: String?, buttonText: String?, listener: DialogInterface.OnClickListener?) {
        context ?: return
        showAlertDialog(context, title, message, buttonText, listener, null, null, null, null).apply {
            setCancelable(false)
            show()
        }
    }

    /** Confirm/cancel question; [onPositiveClickListener] runs on "确定". */
    fun showPositiveDialog(context: Context, title: String?, message: String?, onPositiveClickListener: DialogInterface.OnClickListener?) {
        showPositiveDialog(context, title, message, "确定", "取消", onPositiveClickListener)
    }

    fun showPositiveDialog(
        context: Context, title: String?, message: String?, positiveText: String?, negativeText: String?,
        onPositiveClickListener: DialogInterface.OnClickListener?,
        onNegativeClickListener: DialogInterface.OnClickListener? = null
    ) {
        // With no negative listener, the negative button just dismisses the dialog. Outside
        // touches are ignored, but back still cancels it.
        showAlertDialog(
            context, title, message, positiveText, onPositiveClickListener,
            negativeText, onNegativeClickListener ?: DialogInterface.OnClickListener { d, _ -> d.dismiss() }, null, null
        ).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /** A single-choice list; the listener gets the index picked. */
    fun showListDialog(context: Context, title: String?, items: List<String>, listener: DialogInterface.OnClickListener) {
        // The listener's which argument is an index into items, because the array keeps the list's
        // order.
        AlertDialog.Builder(context).setTitle(title).setItems(items.toTypedArray(), listener)
            .setCancelable(false).show()
    }

    fun showDatePickerDialog(context: Context?, listener: DatePickerDialog.OnDateSetListener) {
        context ?: return
        // Opens on the current date; the listener receives the month zero-based, as
        // DatePickerDialog reports it.
        val c = Calendar.getInstance()
        DatePickerDialog(context, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Date picker opened at [date] (yyyy-MM-dd, today when unreadable); returns the pick as yyyy-MM-dd. */
    fun dateSelectDialog(context: Context?, date: String?, callback: SelectCallback<String>) {
        context ?: return
        val format = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val c = Calendar.getInstance()
        // A null, empty or unparsable string such as "abc" fails inside runCatching, so c keeps
        // the current time.
        runCatching { format.parse(date ?: "") }.getOrNull()?.let { c.time = it }
        // The picker's zero-based month goes straight into c.set, and formatting with MM adds one,
        // so month index 2 and day 9 end in "-03-09".
        DatePickerDialog(context, { _, year, month, day ->
            c.set(year, month, day)
            callback.onSelect(format.format(c.time))
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }
}
