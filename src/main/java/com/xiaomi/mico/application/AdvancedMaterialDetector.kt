/*
 * Decides whether advanced material must be turned off on this device. A debug system property is
 * checked first. Otherwise the market name, model, device code and product code are normalized and
 * tested against the disabled model names and keywords by substring match. System properties are
 * read through reflection, and any failure leaves the feature enabled.
 */
package com.xiaomi.mico.application

import android.os.Build
import android.util.Log

/**
 * 高级素材（高清版本（动效版本））机型排除判定
 *
 * 判定优先级：
 * 1. 测试后门：系统属性 debug.mico.disable_material=1 强制禁用
 * 2. 读取系统属性 ro.product.marketname / ro.product.odm.marketname / ro.product.vendor.marketname，
 *    连同机型、设备代号、产品代号一起用于排除判定
 */
object AdvancedMaterialDetector {

    private val MARKET_NAME_PROPS = arrayOf(
        "ro.product.marketname",
        "ro.product.odm.marketname",
        "ro.product.vendor.marketname"
    )


    /**
     * Entries are already normalized. Because matching uses contains, a device named "Xiaomi 18
     * Pro Max" becomes "xiaomi18promax", which already matches the "xiaomi18pro" entry.
     */
    private val DISABLED_MODELS = setOf(
        "xiaomi18pro",
        "xiaomi18promax",
        "小米18pro",
        "小米18promax",
    )
    /**
     * This set is empty, so only DISABLED_MODELS can currently cause a match.
     */
    private val EXCLUDED_KEYWORDS = setOf<String>()

    fun isAdvancedMaterialDisabled(): Boolean {
        return try {
            // 1. 测试后门优先
            val debugOverride = readSystemProperty("debug.mico.disable_material")
            if (debugOverride == "1") {
                Log.i("Mico.material", "advanced material disabled by debug prop")
                return true
            }

            // 2. 读取市场名称
            val marketName = readMarketName()

            // 3. 识别机型：市场名称、机型、设备代号、产品代号命中排除机型或关键词即禁用
            val normalizedCandidates = listOf(
                marketName,
                Build.MODEL.orEmpty(),
                Build.DEVICE.orEmpty(),
                Build.PRODUCT.orEmpty()
            ).map { normalizeName(it) }

            // One matching candidate is enough to disable the feature. When no market name
            // property is set, the first candidate repeats Build.MODEL.
            val disabled = normalizedCandidates.any { candidate ->
                candidate.isNotEmpty() && (
                    DISABLED_MODELS.any { candidate.contains(it) } ||
                        EXCLUDED_KEYWORDS.any { candidate.contains(it) }
                    )
            }

            Log.i(
                "Mico.material",
                "marketName=$marketName, model=${Build.MODEL}, device=${Build.DEVICE}, " +
                    "product=${Build.PRODUCT}, disabled=$disabled"
            )
            disabled
        } catch (e: Throwable) {
            Log.w("Mico.material", "read market name failed, keep advanced material enabled", e)
            false
        }
    }

    private fun readMarketName(): String {
        for (prop in MARKET_NAME_PROPS) {
            val value = readSystemProperty(prop)
            // The property order sets the priority, and a literal "unknown" in any letter case
            // counts as absent, so the next property is tried.
            if (!value.isNullOrEmpty() && !value.equals("unknown", ignoreCase = true)) {
                return value
            }
        }
        // This fallback only runs when all three properties are empty, missing or "unknown".
        return Build.MODEL.orEmpty()
    }

    private fun normalizeName(value: String): String {
        return value.lowercase().replace(SEPARATOR_REGEX, "")
    }

    /** 调用 android.os.SystemProperties.get，避免依赖非公开 API 的编译期声明。 */
    private fun readSystemProperty(key: String): String? {
        return try {
            // SystemProperties.get(key, "") returns the empty default when the key is unset. That
            // empty result is mapped to null, so callers handle a single absent state.
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java, String::class.java)
            (method.invoke(null, key, "") as? String)?.takeIf { it.isNotEmpty() }
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * This strips whitespace, hyphens and underscores, so "Xiaomi 18-Pro" normalizes to
     * "xiaomi18pro".
     */
    private val SEPARATOR_REGEX = Regex("[\\s\\-_]")
}
