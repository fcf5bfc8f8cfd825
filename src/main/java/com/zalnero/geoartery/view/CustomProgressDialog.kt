/*
 * Hides the progress dialog's numeric count and percent labels once it is created, and can show
 * them again on request. Both directions go through one reflective helper that reads the
 * superclass's two private TextView fields and calls setVisibility on each. Any exception is
 * caught and dropped, so a failed lookup or cast leaves the labels as they were.
 */
package com.zalnero.geoartery.view

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

class CustomProgressDialog(context: Context) : ProgressDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The labels are hidden only after super.onCreate, because the superclass fills those
        // fields there.
        hideNumberAndPercent()
    }

    private fun hideNumberAndPercent() {
        setNumberPercentState(View.INVISIBLE)
    }

    fun showNumberAndPercent() {
        setNumberPercentState(View.VISIBLE)
    }

    // ProgressDialog keeps its number and percent views in private fields, so they are reached by reflection
    private fun setNumberPercentState(visibility: Int) {
        // Calling this before onCreate can fail on the cast, and the catch below then leaves
        // visibility untouched.
        try {
            // Looked up once and reused for both labels.
            val setVisibility = TextView::class.java.getMethod("setVisibility", Int::class.java)
            val progressNumberField = this.javaClass.superclass.getDeclaredField("mProgressNumber")
            progressNumberField.isAccessible = true
            val progressNumber = progressNumberField[this]
            setVisibility.invoke(progressNumber as TextView, visibility)
            val progressPercentField = this.javaClass.superclass.getDeclaredField("mProgressPercent")
            progressPercentField.isAccessible = true
            val progressPercent = progressPercentField[this]
            setVisibility.invoke(progressPercent as TextView, visibility)
        } catch (ignore: Exception) {
        }
    }
}
