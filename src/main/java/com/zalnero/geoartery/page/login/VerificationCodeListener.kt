/*
 * Callbacks the verification dialog fires for code login, phone confirmation and code requests.
 */
package com.zalnero.geoartery.page.login

interface VerificationCodeListener {
    fun onPhoneLogin(code: String)
    fun onPhoneConfirm(phoneNumber: String)
    fun onPhoneObtain()
}
