/*
 * Holds a verification outcome: a success flag and an optional, nullable message.
 */
package com.zalnero.base.http.bean

data class ResponseVerifyResult(var success:Boolean,var message:String?)
