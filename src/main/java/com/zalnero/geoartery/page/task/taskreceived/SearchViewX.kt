/*
 * A LinearLayout that inflates view_searchx_layout into itself and wraps a search box, a clear
 * icon, a search button and an optional address row, reporting what the user does through
 * OnSearchViewListener. The constructor inflates first and then looks up the children, so every
 * accessor depends on that order, and the setters quietly do nothing if a child was not found. A
 * TextWatcher shows or hides the clear icon as text appears or disappears. The keyboard search
 * action, the search button and the clear icon each send the current query, or an empty one, to
 * the listener.
 */
package com.zalnero.geoartery.page.task.taskreceived

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.geoartery.R

class SearchViewX(
    private val mContext: Context,
    attrs: AttributeSet?
) : LinearLayout(mContext, attrs), View.OnClickListener {
    /**
     * Every call site uses a safe call, so events that happen before setSearchViewListener runs
     * are dropped.
     */
    private var mListener: OnSearchViewListener? = null
    private var etInput: EditText? = null
    private var ivDelete: ImageView? = null
    private var btSearchX: Button? = null

    //地址
    private var llAddress: LinearLayout? = null
    private var tvAddressName: TextView? = null

    init {
        // The view passes itself as the root, so the layout's children attach here and the
        // findViewById lookups in initViews can find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_searchx_layout, this)
        initViews()
    }

    //设置内容变化监听回调
    fun setSearchViewListener(listener: OnSearchViewListener?) {
        mListener = listener
    }

    val text: String
        get() = if (null != etInput) etInput!!.text.toString() else ""

    fun setText(content: String?) {
        etInput?.setText(content)
    }

    fun setHint(hinTxt: String?) {
        etInput?.setHint(hinTxt)
    }

    fun setAddressName(addressName: String?) {
        tvAddressName?.setText(addressName)
    }

    fun getAddressName(): String {
        // If tvAddressName is null, the safe call gives null and toString() turns it into the text
        // "null".
        return tvAddressName?.text.toString()
    }

    //设置地址 是否显示
    fun setAddressShowAndHide(isShow: Boolean) {
        // GONE removes the row from the layout, and the clear icon's click handler reads this
        // visibility to decide whether to report an empty query.
        llAddress?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setInputType(inputType: Int) {
        etInput?.inputType = inputType
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.ivSearchXClear) {
            // Setting empty text also fires the TextWatcher, which hides the icon as well; the
            // empty query is reported before onCloseSearchContent.
            etInput!!.setText("")
            mListener?.onQueryTextChange("")
            ivDelete!!.visibility = View.INVISIBLE
            mListener?.onCloseSearchContent()
        } else if (id == R.id.llViewSearchXAddress) {
        }
    }

    private fun initViews() {
        llAddress = findViewById(R.id.llViewSearchXAddress)
        tvAddressName = findViewById(R.id.tvViewSearchXAddressName)
        btSearchX = findViewById(R.id.btSearchX)
        // These two casts throw if the view is missing or of another type, while the lookups above
        // may simply leave their fields null.
        etInput = findViewById<View>(R.id.etSearchX) as EditText
        ivDelete = findViewById<View>(R.id.ivSearchXClear) as ImageView
        ivDelete!!.setOnClickListener(this)
        etInput!!.addTextChangedListener(EditChangedListener())
        etInput!!.setOnClickListener(this)
        etInput!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                // Only the search action is handled: it reports the text, hides the keyboard and
                // returns true to consume the event, and any other action returns false so the
                // default handling runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mListener?.onQueryTextChange(etInput!!.text.toString())
                    KeyboardUtils.hideSoftInput(textView)
                    return true
                }
                return false
            }
        })
        // One callback serves all three views passed at the end and tells them apart by identity.
        RxUtils.clicks(RxUtils.OnRxViewClickListener { view: View? ->
            if (view == llAddress) {
                mListener?.let {
                    mListener?.onClickAddress(tvAddressName!!.text.toString())
                }
            } else if (view == btSearchX) {
                mListener?.let {
                    mListener?.onQueryTextChange(etInput!!.text.toString())
                }
                KeyboardUtils.hideSoftInput(view)
            } else if (view == ivDelete) {
                etInput!!.setText("")
                ivDelete!!.visibility = View.INVISIBLE
                // An empty query is reported only while the address row is shown; for example,
                // with the row GONE, clearing fires only onCloseSearchContent.
                if (this.llAddress != null && this.llAddress!!.visibility == View.VISIBLE) {
                    mListener?.onQueryTextChange("")
                }
                mListener?.onCloseSearchContent()
            }
        }, llAddress, btSearchX, ivDelete)
    }

    //自定义接口，用于回调搜索
    interface OnSearchViewListener {
        fun onClickAddress(addressName: String)
        fun onCloseSearchContent()
        fun onQueryTextChange(text: String?)
    }

    private inner class EditChangedListener : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        /**
         * INVISIBLE keeps the icon's space in the layout; typing "a" shows the icon and deleting
         * back to nothing hides it again.
         */
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString() != "") {
                ivDelete!!.visibility = View.VISIBLE
            } else {
                ivDelete!!.visibility = View.INVISIBLE
            }
        }
    }
}
