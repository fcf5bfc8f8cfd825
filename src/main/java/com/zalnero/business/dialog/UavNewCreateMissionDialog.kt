/*
 * Builds a cancelable dialog for a new mission, prefilled from the current time. Callers attach
 * their submit handling through the public binding.
 */
package com.zalnero.business.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.business.databinding.DialogUavNewCreateMissionBinding

class UavNewCreateMissionDialog(context: Context, val type: String, themeResId: Int) :
    Dialog(context, themeResId) {
    var binding: DialogUavNewCreateMissionBinding

    init {
        binding = DialogUavNewCreateMissionBinding.inflate(LayoutInflater.from(context))
        // The pattern yields eight date digits, an underscore and six time digits, and the patrol
        // type is appended after another underscore.
        val title = "${
            TimeUtils.millis2String(
                System.currentTimeMillis(),
                "yyyyMMdd_HHmmss"
            )
        }_$type"
        // The time field holds the same pattern without the type suffix.
        val time =
            "${TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}"


        binding.etTitle.setText(title)
        binding.tvTime.setText(time)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setContentView(binding.root)
    }
}
