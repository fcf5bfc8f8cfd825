/*
 * Composite search bar: it inflates its layout into this LinearLayout, wires an input field, a
 * clear icon, a search icon and a search button, and forwards user actions to one optional
 * OnSearchViewListener. A TextWatcher shows the clear icon only while the field has text. The
 * clear icon, the search button and the keyboard's search action all report the query through
 * onQueryTextChange. The views are looked up in init, so the setters' non-null assertions depend
 * on construction having finished.
 */
package com.zalnero.base.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.zalnero.base.R

class SearchView(private val mContext: Context, attrs: AttributeSet?) : LinearLayout(
    mContext, attrs
), View.OnClickListener {
    /**
     * Filled by initViews during construction and never reset, which is why later code
     * dereferences them with !!.
     */
    private var etInput: EditText? = null
    private var ivDelete: ImageView? = null
    private var ivSearchImg: ImageView? = null
    /**
     * Optional; every callback site either checks it for null or uses ?. so actions without a
     * listener are silently dropped.
     */
    private var mListener: OnSearchViewListener? = null

    init {
        // Passing this as root attaches the inflated children here, so it must precede initViews,
        // whose findViewById calls need them.
        LayoutInflater.from(mContext).inflate(com.zalnero.base.R.layout.view_search_layout, this)
        initViews()
    }

    fun setSearchViewListener(mListener: OnSearchViewListener?) {
        this.mListener = mListener
    }


    /**
     * Falls back to an empty string only when the field was never bound.
     */
    fun getText():String{
        if(etInput!=null)
            return etInput?.text.toString()
        else return ""
    }
    /**
     * Changing the text fires afterTextChanged, so the clear icon's visibility follows the new
     * content.
     */
    fun setText(content:String?){
        etInput?.setText(content)
    }
    fun setHint(hinTxt:String?){
        etInput?.hint=hinTxt
    }
    /**
     * img is a drawable resource id.
     */
    fun setSearchImg(img:Int){
        ivSearchImg!!.setImageResource(img)
    }
    fun setInputType(inputType: Int){
        etInput!!.inputType=inputType
    }

    private fun initViews() {
        etInput = findViewById<View>(com.zalnero.base.R.id.et_search_text) as EditText
        ivDelete = findViewById<View>(com.zalnero.base.R.id.imb_search_clear) as ImageView
        ivSearchImg = findViewById<View>(com.zalnero.base.R.id.imb_search_search) as ImageView
        ivDelete!!.setOnClickListener(this)
        ivSearchImg!!.setOnClickListener(this)
        etInput!!.addTextChangedListener(EditChangedListener())
        etInput!!.setOnClickListener(this)
        findViewById<View>(com.zalnero.base.R.id.bt_search).setOnClickListener(this)
        // Only the IME search action is consumed (returns true); other actions return false so the
        // default editor handling still runs.
        etInput!!.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mListener?.onQueryTextChange(etInput!!.text.toString())
                KeyboardUtils.hideSoftInput(view)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * The input field is registered here too but matches no branch, so tapping it does nothing.
     */
    override fun onClick(view: View) {
        if (view.id == com.zalnero.base.R.id.imb_search_clear) {
            etInput!!.setText("")
            if (mListener != null) {
                mListener!!.onQueryTextChange("")
            }
            ivDelete!!.visibility = GONE
            if (mListener != null) {
                mListener!!.onCloseSearchContent()
            }
        } else if (view.id == com.zalnero.base.R.id.bt_search) {
            if (mListener != null) {
                mListener!!.onQueryTextChange(etInput!!.text.toString())
                // The keyboard is hidden only when a listener is set.
                KeyboardUtils.hideSoftInput(view)
            }
        } else if(view.id == R.id.imb_search_search) {
            if (mListener != null) {
                mListener!!.onChangeSearchImg()
            }
        }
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
         * For example, typing "a" shows the clear icon and deleting that last character hides it
         * again.
         */
        override fun afterTextChanged(editable: Editable) {
            if ("" != editable.toString()) {
                ivDelete!!.visibility = VISIBLE
            } else {
                ivDelete!!.visibility = GONE
            }
        }
    }

    /**
     * onChangeSearchImg is called only from the search icon; onCloseSearchContent is called only
     * after the clear icon resets the query to "".
     */
    interface OnSearchViewListener {
        fun onQueryTextChange(text: String)
        fun onCloseSearchContent()
        fun onChangeSearchImg()
    }
}
