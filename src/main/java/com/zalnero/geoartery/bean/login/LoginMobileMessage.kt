/*
 * Two flags, needConfirmMobile and canSendMessage, plus an optional message.
 */
package com.zalnero.geoartery.bean.login

data class LoginMobileMessage(
    val needConfirmMobile: Boolean,
    val canSendMessage: Boolean,
    val msg: String?
)
