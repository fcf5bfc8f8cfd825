/*
 * Carries a server error's message plus its status code and nullable business code.
 */
package com.zalnero.base.http.exception

/**
 * 针对服务端错误做出的捕获
 */
class ApiException(message: String?, statusCode: String, businessCode: String?) : RuntimeException(message) {
    var statusCode: String = statusCode
    var businessCode: String? = businessCode
}
