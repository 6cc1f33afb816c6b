/*
 * Builds a router request for a URI string and starts it through VelvaVioRouter. Each entry point
 * adds extras in a fixed order. First come the common params of the first RemoteService found by
 * unwrapping the Context, then the caller's map or pair, then the optional request code and intent
 * flags. Only after that is the request started. Every extra value passes through putExtraValue,
 * which picks a typed putExtra overload or throws before anything is started.
 */
@file:JvmName("RouterUriKt")

package app.router.uri

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.xiaomi.smarthome.component.VelvaVioRouter
import com.xiaomi.smarthome.component.VelvaVioUriRequest
import java.io.Serializable

/**
 * Find RemoteService from the Context chain and get commonParams
 */
internal fun Context.findCommonParams(): android.os.Bundle? {
    // Walks outward through ContextWrapper.baseContext links and stops at the first RemoteService.
    // For example, an Activity wrapping a RemoteService is checked first, and then its base is
    // checked.
    var currentContext: Context? = this
    while (currentContext != null) {
        if (currentContext is RemoteService) {
            return currentContext.commonParams
        }
        // A context that is not a ContextWrapper yields null here, so the loop ends and the
        // function returns null.
        currentContext = (currentContext as? android.content.ContextWrapper)?.baseContext
    }
    return null
}

fun Context.openUri(uri: String) {
    openUriForResult(uri)
}

fun Context.openUriWithParams(uri: String, params: Map<String, Any>) {
    openUriForResult(uri, params)
}

fun Context.openUriForResult(
    uri: String,
    params: Map<String, Any> = emptyMap(),
    requestCode: Int? = null,
    flags: Int? = null
) {

    val builder = VelvaVioUriRequest(this, uri)

    // Common params are put before the caller's params, so a caller key that repeats a common key
    // is written second. Null bundle values are skipped rather than passed on.
    findCommonParams()?.let { bundle ->
        bundle.keySet().forEach { key ->
            bundle.get(key)?.let { value ->
                putExtraValue(builder, key, value)
            }
        }
    }

    params.forEach { (key, value) ->
        putExtraValue(builder, key, value)
    }

    // When these are null, no request code or flags are set on the request at all.
    requestCode?.let { builder.activityRequestCode(it) }
    flags?.let { builder.setIntentFlags(it) }
    VelvaVioRouter.startUri(builder)
}

fun Context.openUriWithPair(
    uri: String,
    pair: Pair<String, Any>,
    requestCode: Int? = null,
    flags: Int? = null
) {

    val builder = VelvaVioUriRequest(this, uri)

    findCommonParams()?.let { bundle ->
        bundle.keySet().forEach { key ->
            bundle.get(key)?.let { value ->
                putExtraValue(builder, key, value)
            }
        }
    }

    // A single pair follows the same order as openUriForResult, with the pair taking the place of
    // the params map.
    putExtraValue(builder, pair.first, pair.second)
    requestCode?.let { builder.activityRequestCode(it) }
    flags?.let { builder.setIntentFlags(it) }
    VelvaVioRouter.startUri(builder)
}

fun Fragment.openUriFromFragment(
    uri: String,
    params: Map<String, Any> = emptyMap(),
    requestCode: Int? = null,
    flags: Int? = null
) {

    // A Fragment that has no context returns silently, so no request is built and no error is
    // raised.
    val ctx = context ?: return

    val builder = VelvaVioUriRequest(ctx, uri)

    ctx.findCommonParams()?.let { bundle ->
        bundle.keySet().forEach { key ->
            bundle.get(key)?.let { value ->
                putExtraValue(builder, key, value)
            }
        }
    }

    params.forEach { (key, value) ->
        putExtraValue(builder, key, value)
    }

    requestCode?.let { builder.activityRequestCode(it) }
    flags?.let { builder.setIntentFlags(it) }
    VelvaVioRouter.startUriFromFragment(this, builder)
}

/**
 * Branch order matters here: String is tested before CharSequence, and Bundle before Parcelable,
 * because a Bundle is Parcelable. Parcelable is tested before Serializable. Any unlisted type
 * throws IllegalArgumentException, which aborts the calling function before startUri runs.
 */
private fun putExtraValue(builder: VelvaVioUriRequest, key: String, value: Any) {
    when (value) {
        is String -> builder.putExtra(key, value)
        is Boolean -> builder.putExtra(key, value)
        is Int -> builder.putExtra(key, value)
        is Long -> builder.putExtra(key, value)
        is Float -> builder.putExtra(key, value)
        is Double -> builder.putExtra(key, value)
        is Char -> builder.putExtra(key, value)
        is Byte -> builder.putExtra(key, value)
        is Short -> builder.putExtra(key, value)
        is CharSequence -> builder.putExtra(key, value)
        is IntArray -> builder.putExtra(key, value)
        is LongArray -> builder.putExtra(key, value)
        is FloatArray -> builder.putExtra(key, value)
        is DoubleArray -> builder.putExtra(key, value)
        is BooleanArray -> builder.putExtra(key, value)
        is CharArray -> builder.putExtra(key, value)
        is ByteArray -> builder.putExtra(key, value)
        is ShortArray -> builder.putExtra(key, value)
        is Array<*> -> @Suppress("UNCHECKED_CAST") when {
            // isArrayOf checks the array's runtime element type, not its contents. An Array<Any>
            // that holds only Strings therefore reaches the else branch and throws.
            value.isArrayOf<Parcelable>() -> builder.putExtra(key, value as Array<Parcelable>)
            value.isArrayOf<String>() -> builder.putExtra(key, value as Array<String>)
            value.isArrayOf<CharSequence>() -> builder.putExtra(key, value as Array<CharSequence>)
            else -> throw IllegalArgumentException("Unsupported array type: ${value.javaClass.name}. Supported array types: Array<Parcelable>, Array<String>, Array<CharSequence>")
        }
        is Bundle -> builder.putExtra(key, value)
        is Parcelable -> builder.putExtra(key, value)
        is Serializable -> builder.putExtra(key, value)
        else -> throw IllegalArgumentException("Unsupported parameter type: ${value.javaClass.name}. Supported types: String, Boolean, Int, Long, Float, Double, Char, Byte, Short, CharSequence, IntArray, LongArray, FloatArray, DoubleArray, BooleanArray, CharArray, ByteArray, ShortArray, Array<Parcelable>, Array<String>, Array<CharSequence>, Bundle, Parcelable, Serializable")
    }
}

fun openUriInContext(context: Context, uri: String) {
    openUriInContextForResult(context, uri)
}

fun openUriInContextWithParams(context: Context, uri: String, params: Map<String, Any>) {
    openUriInContextForResult(context, uri, params)
}

fun openUriInContextForResult(
    context: Context,
    uri: String,
    params: Map<String, Any> = emptyMap(),
    requestCode: Int? = null
) {
    // No flags are passed on, so requests made through these context-taking functions never carry
    // intent flags.
    context.openUriForResult(uri, params, requestCode)
}
