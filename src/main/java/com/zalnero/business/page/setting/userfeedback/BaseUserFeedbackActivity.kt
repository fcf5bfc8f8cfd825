/*
 * Builds a feedback form with a title field and a content field, each with a live length counter
 * and a maximum length. initData replaces the default limits of 15 and 150 with any non-zero
 * values from pageConfig. Each field's TextWatcher stores the current text in temp or tempTitle.
 * afterTextChanged then either trims the field back or updates its counter. The submit button,
 * wired through RxUtils, checks that both fields are filled before handing them to
 * pageConfig.submitFeedbackClickListener. The toolbar's first right menu sends the user to their
 * own feedback through pageConfig.
 */
package com.zalnero.business.page.setting.userfeedback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.base.ToolbarMenuCallBackInterface
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.databinding.ActivityBaseUserFeedBackBinding

/**
 * 用户反馈页面
 */
abstract class BaseUserFeedbackActivity<VM : BaseUserFeedbackModel> :
    BaseBusinessActivity<ActivityBaseUserFeedBackBinding, VM, BaseUserFeedbackConfig>() {
    /**
     * Latest content text recorded by the content watcher; afterTextChanged compares its length
     * with contentTextMaxLength.
     */
    private var temp: CharSequence? = null
    private var tempTitle: CharSequence? = null
    /**
     * These are defaults only; initData overwrites them when the config returns a non-zero limit.
     */
    private var titleTextMaxLength = 15
    private var contentTextMaxLength = 150

    override fun injectViewModel(): BaseViewModel = BaseUserFeedbackModel()

    override fun injectViewBinding(): ActivityBaseUserFeedBackBinding =
        ActivityBaseUserFeedBackBinding.inflate(layoutInflater)

    override fun initView() {
        updateTitleBar(
            "反馈建议", "我的反馈", "",
            object : ToolbarMenuCallBackInterface {
                override fun rightMenu1ClickCallBack(view: View) {
                    // The "我的反馈" menu item only delegates to the config, so the page that opens is
                    // decided there.
                    pageConfig.onMyFeedbackClickListener()
                }

                override fun rightMenu2ClickCallBack(view: View) {
                }
            }
        )
        dataLoad()
    }

    override fun initData() {
        // A config value of 0 means "keep the default", so 0 leaves 150 in place, while 300 raises
        // the content limit to 300.
        contentTextMaxLength = if (pageConfig.setMaxContentTextLength() == 0) {
            contentTextMaxLength
        } else {
            pageConfig.setMaxContentTextLength()
        }
        titleTextMaxLength = if (pageConfig.setMaxTitleTextLength() == 0) {
            titleTextMaxLength
        } else {
            pageConfig.setMaxTitleTextLength()
        }
    }

    override fun initListener() {
        binding?.llFeedBackContent?.setOnClickListener {
            binding?.etFeedBackContent?.requestFocus()
            KeyboardUtils.showSoftInput()
        }

        binding?.etFeedBackTitle?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    tempTitle = s
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    tempTitle = s
                }

                override fun afterTextChanged(editable: Editable) {
                    val editStart: Int? = binding?.etFeedBackTitle?.selectionStart
                    val editEnd: Int? = binding?.etFeedBackTitle?.selectionEnd
                    // When the text exceeds the limit, the character before the cursor is removed.
                    // For example, with a limit of 15, typing a 16th character at the end puts the
                    // cursor at 16, so the range 15 to 16 is deleted and 15 characters remain.
                    if (tempTitle?.length ?: 0 > titleTextMaxLength) {
                        editEnd?.let {
                            editable.delete(
                                editStart?.let { start -> start - 1 } ?: 0,
                                it
                            )
                        }
                        // The trimmed text is written back and the cursor placed at the limit; the
                        // counter is not refreshed in this branch.
                        binding?.etFeedBackTitle?.text = editable
                        binding?.etFeedBackTitle?.setSelection(titleTextMaxLength)
                    } else {
                        // Within the limit, the counter shows the length over the limit, so 7
                        // characters with a limit of 15 read "7/15".
                        binding?.feedTitleTextLimit?.text =
                            tempTitle?.length?.let { "$it/$titleTextMaxLength" }
                    }
                }
            })
        }

        binding?.etFeedBackContent?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    temp = s
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    temp = s
                }

                override fun afterTextChanged(editable: Editable) {
                    val editStart: Int? = binding?.etFeedBackContent?.selectionStart
                    val editEnd: Int? = binding?.etFeedBackContent?.selectionEnd
                    // Same trimming as the title, against contentTextMaxLength, so with a limit of
                    // 150 a 151st character typed at the cursor is removed again.
                    if ((temp?.length ?: 0) > contentTextMaxLength) {
                        if (editStart != null && editEnd != null) {
                            editable.delete(
                                editStart - 1,
                                editEnd
                            )
                        }
                        binding?.etFeedBackContent?.text = editable
                        binding?.etFeedBackContent?.setSelection(contentTextMaxLength)
                    } else {
                        binding?.tvFeedBackTextLimit?.text =
                            temp?.length?.let { "$it/$contentTextMaxLength" }
                    }
                }
            })
        }

        // RxUtils.clicks binds this listener to the submit button, and the listener still checks
        // that the view really is that button.
        RxUtils.clicks(object : RxUtils.OnRxViewClickListener {
            override fun onClick(view: View?) {
                if (view == binding?.btnFeedBackSubmit) {
                    val title: String? = binding?.etFeedBackTitle?.text?.toString()
                    val content: String? = binding?.etFeedBackContent?.text?.toString()
                    // The title is checked before the content, so only the first empty field is
                    // reported, and the field's own hint text is used as the toast message.
                    if (title.isNullOrEmpty()) {
                        ToastUtils.showShort("${binding?.etFeedBackTitle?.hint}")
                    } else if (content.isNullOrEmpty()) {
                        ToastUtils.showShort("${binding?.etFeedBackContent?.hint}")
                    } else {
                        // Submission happens only here, once both strings are non-empty; they are
                        // passed exactly as typed.
                        pageConfig.submitFeedbackClickListener(title, content)
                    }
                }
            }
        }, binding?.btnFeedBackSubmit)
    }
}
