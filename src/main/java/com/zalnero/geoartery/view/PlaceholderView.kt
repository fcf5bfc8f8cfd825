/*
 * Shows a placeholder that is either a loading row with text or a single message line, never both.
 * The view_empty layout is inflated into this layout at construction, so the lateinit views are
 * set before any show call.
 */
package com.zalnero.geoartery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnero.geoartery.R

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var mLoadingLayout: View
    private lateinit var mLoadingTextView: TextView
    private lateinit var mMessageView: TextView

    private fun initView() {
        // With attachToRoot set to true, the inflated children become children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true)
        mLoadingLayout = findViewById(R.id.ll_loading)
        mLoadingTextView = findViewById(R.id.tv_loading)
        mMessageView = findViewById(R.id.tv_title)
    }

    fun showLoading() {
        val loading = context.getString(R.string.brvah_loading)
        showLoading(loading)
    }

    fun showEmpty(message: String?) {
        // A null message falls back to the no_data string.
        mMessageView.text = message ?: context.getString(R.string.no_data)
        mLoadingLayout.visibility = View.GONE
        mMessageView.visibility = View.VISIBLE
    }

    fun showLoading(message: String) {
        mLoadingLayout.visibility = View.VISIBLE
        mMessageView.visibility = View.GONE
        mLoadingTextView.text = message
    }

    init {
        initView()
    }
}
