/*
 * Lists the user's feedback entries in a RecyclerView and reacts to taps on an entry's card.
 * initView creates the adapter, and every later use depends on it: initListener attaches the card
 * click handler, and setDataDetails fills the list and puts the entry count in the title. initData
 * only calls dataLoad. A tap shows one of three toasts, chosen by the entry's report and reply
 * flags.
 */
package com.zalnero.business.page.setting.userfeedback

import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.R
import com.zalnero.business.bean.BaseFeedbackDetailsBean
import com.zalnero.business.databinding.ActivityBaseUserFeedBackDetailsBinding
import com.zalnero.business.page.setting.userfeedback.adapter.BaseFeedbackDetailsAdapter

/**
 * 反馈建议详情
 */
abstract class BaseFeedbackDetailsActivity<VM : BaseFeedbackDetailsModel> :
    BaseBusinessActivity<ActivityBaseUserFeedBackDetailsBinding, VM, BaseFeedbackDetailsConfig>() {
    /**
     * This is lateinit, so any use in initListener or setDataDetails before initView has assigned
     * it throws.
     */
    private lateinit var mBaseFeedbackDetailsAdapter: BaseFeedbackDetailsAdapter

    override fun injectViewModel(): BaseViewModel = BaseFeedbackDetailsModel()

    override fun injectViewBinding(): ActivityBaseUserFeedBackDetailsBinding =
        ActivityBaseUserFeedBackDetailsBinding.inflate(layoutInflater)

    override fun initView() {
        setTitle("反馈建议详情")
        mBaseFeedbackDetailsAdapter = BaseFeedbackDetailsAdapter()

        binding?.rvFeedbackDetails?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mBaseFeedbackDetailsAdapter
        }

        // The empty layout shows whenever the adapter holds no items, for example before
        // setDataDetails has supplied any.
        mBaseFeedbackDetailsAdapter.setEmptyView(R.layout.emtpy_view)
    }

    override fun initData() {
        dataLoad()
    }

    override fun initListener() {
        mBaseFeedbackDetailsAdapter.addChildClickViewIds(R.id.cvItemFeedbackDetails)
        // Unreported entries prompt for reporting, reported entries without a reply ask the user
        // to wait, and replied entries show replyContent in the toast.
        mBaseFeedbackDetailsAdapter.setOnItemChildClickListener { adapter, view, pos ->
            if (view.id == R.id.cvItemFeedbackDetails) {
                val data = (adapter as BaseFeedbackDetailsAdapter).data[pos]
                if (data.report) {
                    if (data.reply) {
                        ToastUtils.showShort("开始查看回复内容：${data.replyContent}")
                    } else {
                        ToastUtils.showShort("还未给回复呢，请再耐心等等~")
                    }
                } else {
                    ToastUtils.showShort("是否进行上报？")
                }
            }
        }
    }

    fun setDataDetails(feedbackDetailsList: MutableList<BaseFeedbackDetailsBean>) {
        // The count comes from the list passed in, so three beans give the title a "(3)" suffix;
        // setList then replaces the displayed items with this list.
        setTitle("反馈建议详情(${feedbackDetailsList.size})")
        mBaseFeedbackDetailsAdapter.setList(feedbackDetailsList)
    }
}
