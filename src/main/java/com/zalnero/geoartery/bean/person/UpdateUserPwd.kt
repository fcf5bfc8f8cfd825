/*
 * Carries a login name with the old and new passwords for a password change.
 */
package com.zalnero.geoartery.bean.person

data class UpdateUserPwd(
    val UserLoginName: String,
    val OldPassword: String,
    val NewPassword: String
)
