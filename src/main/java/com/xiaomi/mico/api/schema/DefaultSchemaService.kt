/*
 * A fallback schema service: it accepts no URL and reports success for any it is asked to handle.
 */
package com.xiaomi.mico.api.schema

import android.content.Context

/**
 * @ClassName: DefaultSchemaService
 * @Description：默认的schema处理service
 */
object DefaultSchemaService : ISchemaService {


    override fun canHandle(url: String): Boolean {
        return false
    }

    /**
     * Returns true without using context or url.
     */
    override fun handleSchema(context: Context, url: String): Boolean {
        return true
    }

}
