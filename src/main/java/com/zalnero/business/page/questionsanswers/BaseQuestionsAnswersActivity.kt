/*
 * Shows a chat-style question-and-answer screen: the user's messages and the robot replies are
 * written as history rows through the view model, and observers turn those rows into list items.
 * The items shown live in BusinessManager.listQuestionsAnswersData, a shared list that
 * loadQuestionHistoryData only ever appends to. BusinessManager.isFirstLoadQuestionsPage decides
 * whether stored history is read from the database and a greeting is appended. After each change
 * the whole shared list goes to the adapter and the view scrolls to its last item, while clearing
 * the records resets both the table and the shared state.
 */
package com.zalnero.business.page.questionsanswers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.base.ToolbarMenuCallBackInterface
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.db.QuestionAnswersHistoryTableBean
import com.zalnero.business.BusinessManager
import com.zalnero.business.R
import com.zalnero.business.bean.BaseQuestionsAnswersBean
import com.zalnero.business.databinding.ActivityBaseQuestionAnswersBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BaseQuestionsAnswersActivity : BaseActivity<ActivityBaseQuestionAnswersBinding, BaseQuestionsAnswersModel>() {

    companion object {
        /**
         * Starts the screen with a plain explicit intent and no extras, because the screen takes
         * its state from the database and BusinessManager.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, BaseQuestionsAnswersActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initView; the keyboard listener and setQuestionData both read it, so it must be
     * set before either runs.
     */
    private lateinit var questionsAnswersAdapter: BaseQuestionsAnswersAdapter

    /**
     * Background of the send button; afterTextChanged recolors this single drawable instance and
     * sets it back on the button.
     */
    private var normalGroup: GradientDrawable? = null

    override fun injectViewModel(): BaseViewModel {
        return BaseQuestionsAnswersModel()
    }

    override fun injectViewBinding(): ActivityBaseQuestionAnswersBinding {
        return ActivityBaseQuestionAnswersBinding.inflate(layoutInflater)
    }

    override fun initView() {
        updateTitleBar("智能问答", "清除记录", "", object : ToolbarMenuCallBackInterface {
            override fun rightMenu1ClickCallBack(view: View) {
                // On confirmation the order matters: emptying the table and the shared list, then
                // setting the first-load flag, makes loadQuestionHistoryData(null) read the empty
                // table and append only the greeting.
                DialogUtil.showPositiveDialog(context, "提示", "是否清除聊天记录？") { _, _ ->
                    GeoDaoManager.getDaoSession().questionAnswersHistoryTableBeanDao.deleteAll()
                    BusinessManager.listQuestionsAnswersData.clear()
                    BusinessManager.isFirstLoadQuestionsPage = true
                    loadQuestionHistoryData(null)
                }
            }

            override fun rightMenu2ClickCallBack(view: View) {}
        })
        // Pans the window instead of resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        questionsAnswersAdapter = BaseQuestionsAnswersAdapter()
        binding?.rvQuestion?.let {
            val layoutManager = LinearLayoutManager(it.context)
            // Items stack from the bottom, so a short conversation sits next to the input box.
            layoutManager.stackFromEnd = true
            it.layoutManager = layoutManager
            it.adapter = questionsAnswersAdapter
        }
        // Each emitted question is stored as its own robot history row, so three matches give
        // three rows. An empty result stores one robot row with a fixed fallback reply instead.
        mViewModel!!.queryQuestionBankModel.observe(this) {
            if (it.size > 0) {
                it.forEach { question ->
                    mViewModel!!.insertHistoryQuestion(
                        QuestionAnswersHistoryTableBean(
                            null,
                            GeoArteryConfig.getProjectConfigInterface().getUniqueUserId(),
                            "吉小奥",
                            true,
                            question.questionMsg,
                            TimeUtils.getNowString()
                        )
                    )
                }
            } else {
                mViewModel!!.insertHistoryQuestion(
                    QuestionAnswersHistoryTableBean(
                        null,
                        GeoArteryConfig.getProjectConfigInterface().getUniqueUserId(),
                        "吉小奥",
                        true,
                        "不好意思，我还不会这个呢~",
                        TimeUtils.getNowString()
                    )
                )
            }
        }
        // Rows emitted here are appended to the shared list and shown.
        mViewModel!!.insertQuestionHistoryModel.observe(this) {
            loadQuestionHistoryData(it)
        }
        // The initial load passes null, so stored history is read only while the first-load flag
        // is set; otherwise the shared list is shown as it already is.
        loadQuestionHistoryData(null)
    }

    override fun initData() {
        // The resource has to inflate to a GradientDrawable for this cast to work, because its
        // color is later changed with setColor.
        normalGroup = ContextCompat.getDrawable(this, R.drawable.bg_round_question_send_btn) as GradientDrawable
    }

    override fun initListener() {
        binding?.btQuestionSendMessage?.setOnClickListener {
            // Input that is blank after trimming is ignored, and the trimmed text is what gets
            // stored and looked up.
            val msgContent = binding?.etQuestionSendMessage?.text?.toString()?.trim()
            if (msgContent.isNullOrEmpty()) {
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(this)
            binding?.etQuestionSendMessage?.setText("")
            sendMsg(msgContent)
        }
        binding?.etQuestionSendMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Color and enabled state follow whether the field holds any character at all,
                // spaces included; the click handler still rejects blank input after trimming.
                if (s.isNotEmpty()) {
                    normalGroup?.setColor(Color.parseColor("#12B7FF"))
                } else {
                    normalGroup?.setColor(Color.parseColor("#94e6f9"))
                }
                binding?.btQuestionSendMessage?.background = normalGroup
                binding?.btQuestionSendMessage?.isEnabled = s.isNotEmpty()
            }

        })

        KeyboardUtils.registerSoftInputChangedListener(this) {
            // Keeps the newest message in view when the keyboard shows or hides; it is skipped
            // while the adapter is empty, where itemCount - 1 would be -1.
            if (!questionsAnswersAdapter.data.isNullOrEmpty()) {
                binding?.rvQuestion?.scrollToPosition(questionsAnswersAdapter.itemCount - 1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener that initListener registered for this activity.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    private fun sendMsg(msgContent: String) {
        // The user's own message is stored with the robot flag false and the configured user name
        // before the answer lookup is requested.
        mViewModel!!.insertHistoryQuestion(
            QuestionAnswersHistoryTableBean(
                null,
                GeoArteryConfig.getProjectConfigInterface().getUniqueUserId(),
                GeoArteryConfig.getProjectConfigInterface().getUserName(),
                false,
                msgContent,
                TimeUtils.getNowString()
            )
        )
        mViewModel!!.selectQuestionAnswersData(this, msgContent)
    }

    /**
     * A null or empty list means "reload from storage", which happens only while the first-load
     * flag is set; otherwise the given rows are appended. User rows take the configured avatar, or
     * an empty string when none is set, and robot rows always get an empty avatar.
     */
    private fun loadQuestionHistoryData(list: MutableList<QuestionAnswersHistoryTableBean>?) {
        val logDataList = mutableListOf<QuestionAnswersHistoryTableBean>()
        if (list.isNullOrEmpty()) {
            if (BusinessManager.isFirstLoadQuestionsPage) {
                logDataList.addAll(mViewModel!!.selectHistoryQuestion())
            }
        } else {
            logDataList.addAll(list)
        }
        for (quesitonHistory in logDataList) {
            BusinessManager.listQuestionsAnswersData.add(
                BaseQuestionsAnswersBean(
                    quesitonHistory.questionUserName,
                    if (quesitonHistory.questionIsRobot) ""
                    else if (GeoArteryConfig.getProjectConfigInterface().getUserAvatar()
                            .isNullOrEmpty()
                    ) ""
                    else
                        GeoArteryConfig.getProjectConfigInterface().getUserAvatar(),
                    quesitonHistory.questionIsRobot,
                    quesitonHistory.questionMessage,
                    quesitonHistory.questionTime
                )
            )
        }
        // The greeting is added once per reset of the flag, after any stored history, and clearing
        // the flag here stops later null loads from reading the table again.
        if (BusinessManager.isFirstLoadQuestionsPage) {
            BusinessManager.isFirstLoadQuestionsPage = false
            BusinessManager.listQuestionsAnswersData.add(
                BaseQuestionsAnswersBean(
                    "吉小奥",
                    "",
                    true,
                    "你好，有什么我可以帮忙的吗？",
                    TimeUtils.getNowString()
                )
            )
        }
        setQuestionData(BusinessManager.listQuestionsAnswersData)
    }

    /**
     * Hands the shared list to setList, then schedules a scroll to the last item.
     */
    private fun setQuestionData(message: List<BaseQuestionsAnswersBean>) {
        questionsAnswersAdapter.setList(message)
        // Wait briefly so the list is laid out before jumping to the newest message
        lifecycleScope.launch(Dispatchers.IO) {
            delay(100)
            // The scroll runs on the main thread because it touches the RecyclerView, and
            // itemCount is read only at that point, after the delay.
            launch(Dispatchers.Main) {
                binding?.rvQuestion?.scrollToPosition(questionsAnswersAdapter.itemCount - 1)
            }
        }
    }
}
