/*
 * Exception that carries a numeric error code along with its message text.
 */
package com.xiaomi.mico.k03.baidu

class BaiduApiException(val errno: Int, message: String) : Exception(message)
