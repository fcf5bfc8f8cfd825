/*
 * A dialog for entering a map coordinate pair, checking it and handing it to an
 * OnCoordLocationListener. The field labels depend on whether MapTools reports
 * GeoArteryConfig.EPSG as projected. One click handler covers the clear, locate and close views.
 * The locate button runs submit(), which parses both fields. If GeoArteryConfig.EPSG counts as
 * geographic, submit() also range-checks them. It then calls the listener and dismisses the
 * dialog.
 */
package com.zalnero.map.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.R
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.databinding.DialogCoordLocBinding
import com.zalnero.map.tool.MapTools

class CoordLocDialog(context: Context, val onCoordLocationListener: OnCoordLocationListener) :
    Dialog(context, R.style.CustomDialog) {

    private val binding = DialogCoordLocBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The labels follow MapTools.isProjected, but submit() decides on range checks with
        // MapTools.isGeographic, so the two checks are made separately.
        if (MapTools.isProjected(GeoArteryConfig.EPSG)) {
            binding.run {
                tvLocX.text = "X:"
                tvLocY.text = "Y:"
            }
        } else {
            binding.run {
                tvLocX.text = "经度:"
                tvLocY.text = "纬度:"
            }
        }

        // All four views share one lambda, which matches the clicked view by equality against each
        // binding field; a view not in the list would be ignored.
        RxUtils.clicks(
            { view ->
                if (view == binding.ivLocClearX) {
                    binding.etLocX.setText("")
                } else if (view == binding.ivLocClearY) {
                    binding.etLocY.setText("")
                } else if (view == binding.btnLoc) {
                    submit()
                } else if (view == binding.ivLocClose) {
                    dismiss()
                }
            },
            binding.ivLocClearX,
            binding.ivLocClearY,
            binding.btnLoc,
            binding.ivLocClose
        )
    }

    /**
     * Checks run in a fixed order: empty fields, then parsing, then range. The first failure
     * focuses its field, shows a toast and returns, leaving the dialog open.
     */
    private fun submit() {
        val lon = binding.etLocX.text.toString().trim()
        val lat = binding.etLocY.text.toString().trim()
        if (lon.isEmpty()) {
            binding.etLocX.requestFocus()
            ToastUtils.showToast("请输入经度坐标")
            return
        }
        if (lat.isEmpty()) {
            binding.etLocY.requestFocus()
            ToastUtils.showToast("请输入纬度坐标")
            return
        }
        val x = lon.toDoubleOrNull()
        if (x == null) {
            binding.etLocX.requestFocus()
            ToastUtils.showShort("请正确输入经度坐标")
            return
        }
        val y = lat.toDoubleOrNull()
        if (y == null) {
            binding.etLocY.requestFocus()
            ToastUtils.showShort("请正确输入纬度坐标")
            return
        }
        // Range limits apply only in a geographic system. For example, x = 181 parses fine but is
        // rejected here, while in a non-geographic system it passes.
        if (MapTools.isGeographic(GeoArteryConfig.EPSG)) {
            if (!(x >= -180 && x <= 180)) {
                binding.etLocX.requestFocus()
                ToastUtils.showShort("请正确输入经度坐标")
                return
            }
            if (!(y >= -90 && y <= 90)) {
                binding.etLocY.requestFocus()
                ToastUtils.showShort("请正确输入纬度坐标")
                return
            }
        }
        // Any exception from the listener is printed and swallowed, so dismiss() still runs.
        try {
            onCoordLocationListener.location(x, y)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }

    interface OnCoordLocationListener {
        fun location(x: Double, y: Double)
    }
}
