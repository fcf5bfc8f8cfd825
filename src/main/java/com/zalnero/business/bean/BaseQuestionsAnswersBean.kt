package com.zalnero.business.bean

/**
 * One chat line of the questions page; robot lines are drawn on the left.
 */
data class BaseQuestionsAnswersBean(
    val userName: String?,
    val avatar: String?,
    val isRobot: Boolean,
    val message: String?,
    val time: String?
)
