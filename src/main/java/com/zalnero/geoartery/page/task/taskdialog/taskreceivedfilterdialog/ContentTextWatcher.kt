/*
 * Text listener that writes the field's trimmed text into a search item's value after each edit.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog

import android.text.Editable
import android.text.TextWatcher

import com.zalnero.geoartery.bean.TaskSearchBean

class ContentTextWatcher (private val item:TaskSearchBean): TextWatcher{
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // An emptied field leaves the previous value unchanged.
        if (!s.isNullOrEmpty())
            item.value = s.toString().trim()
    }
}
