package com.zalnero.business.page.questionsanswers

import android.util.Base64
import android.view.Gravity
import android.view.View
import com.bumptech.glide.Glide
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.bean.BaseQuestionsAnswersBean
import com.zalnero.business.databinding.ItemBaseQuestionAnswersViewBinding

/**
 * Chat lines: robot answers on the left with the robot's head, the user's questions on the right
 * with the user's avatar (Base64) when there is one.
 */
class BaseQuestionsAnswersAdapter : BaseBindingAdapter<ItemBaseQuestionAnswersViewBinding, BaseQuestionsAnswersBean>() {

    override fun convert(holder: VBViewHolder<ItemBaseQuestionAnswersViewBinding>, item: BaseQuestionsAnswersBean) {
        holder.vb.apply {
            tvItemQuestionName.text = item.userName
            tvItemQuestionMsg.text = item.message
            tvItemQuestionTime.text = item.time
            civItemQuestionHeadLeft.visibility = if (item.isRobot) View.VISIBLE else View.INVISIBLE
            civItemQuestionHeadRight.visibility = if (item.isRobot) View.INVISIBLE else View.VISIBLE
            llItemQuestion.gravity = if (item.isRobot) Gravity.START else Gravity.END
            tvItemQuestionName.gravity = llItemQuestion.gravity
            // Without an avatar the layout's default head stays.
            val avatar = item.avatar
            if (!item.isRobot && !avatar.isNullOrEmpty()) {
                Glide.with(context).load(Base64.decode(avatar, Base64.DEFAULT)).into(civItemQuestionHeadRight)
            }
        }
    }
}
