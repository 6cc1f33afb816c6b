/*
 * The contract for schema handlers: canHandle tests a URL, then handleSchema acts on it with an
 * Android Context.
 */
package com.xiaomi.mico.api.schema

import android.content.Context

/**
 * @ClassName: ISchemaService
 * @Description： schema处理器service
 */
interface ISchemaService {

    fun canHandle(url: String): Boolean

    fun handleSchema(context: Context, url: String): Boolean

    companion object {
        /**
         * The fully qualified name of this interface, as a string constant.
         */
        const val KEY = "com.xiaomi.mico.api.schema.ISchemaService"
    }

}
