/*
 * Keeps one app-wide UI locale in uiLocale. The instance first loads the language and country pair
 * saved in shared preferences, or falls back to the system locale, and maps certain European
 * locales to British English. It then makes the result the JVM and LocaleList default.
 * setSaveLocale stores a new choice and calls updateLocaleLiveData, which recomputes the locale
 * and passes it to dispatchUpdate only when it differs from uiLocale. updateLanguage pushes
 * uiLocale into a Resources configuration and corrects the layout direction for right-to-left
 * locales that are not in supportLanguages.
 */
package com.xiaomi.smarthome.miio

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.xiaomi.mico.api.velvavio.LocaleUtil
import com.xiaomi.smarthome.library.VelvaVioEnvironment
import com.xiaomi.smarthome.library.R
import com.xiaomi.smarthome.library.common.util.SharePrefsManager
import com.xiaomi.smarthome.utils.UpdateWatcher
import java.util.Locale

/**
 * Singleton with a private constructor; uiLocale is the only mutable state, and it changes only in
 * init and updateLocaleLiveData.
 */
class LanguageManager private constructor() : UpdateWatcher<Locale>() {
    /**
     * Always non-null: init assigns it before setLocale reads it, and transformLocale never
     * returns null.
     */
    private var uiLocale: Locale

    companion object {
        /**
         * These ids go into LanguageModel.languageSettingId. The order of supportLanguages does
         * not follow the numbers: LANGUAGE_ZH_HK (4) is added before LANGUAGE_US (3), and
         * LANGUAGE_KO (5) comes after LANGUAGE_RU (7).
         */
        const val LANGUAGE_DEFAULT = 0
        const val LANGUAGE_ZH = 1
        const val LANGUAGE_ZH_RTW = 2
        const val LANGUAGE_US = 3
        const val LANGUAGE_ZH_HK = 4
        const val LANGUAGE_KO = 5
        const val LANGUAGE_ES = 6
        const val LANGUAGE_RU = 7
        const val LANGUAGE_FR = 8
        const val LANGUAGE_IT = 9
        const val LANGUAGE_DE = 10
        const val LANGUAGE_ID = 11
        const val LANGUAGE_PL = 12
        const val LANGUAGE_VI = 13
        const val LANGUAGE_JA = 14
        const val LANGUAGE_TH = 15
        const val LANGUAGE_NL = 16
        const val LANGUAGE_PT = 17
        const val LANGUAGE_TR = 18
        const val LANGUAGE_AR = 19
        const val LANGUAGE_IW = 20
        const val LANGUAGE_EL = 21
        const val LANGUAGE_CS = 22
        const val LANGUAGE_UK = 23
        const val LANGUAGE_HU = 24
        const val LANGUAGE_RO = 25
        const val LANGUAGE_SV = 26
        const val LANGUAGE_ES_US = 27
        const val LANGUAGE_PT_PT = 28
        const val LANGUAGE_SK = 29
        const val LANGUAGE_NB = 30
        const val LANGUAGE_FI = 31

        /**
         * Preference keys that getSaveLocale and setSaveLocale both use; the stored value is valid
         * only when both are non-empty.
         */
        private const val LOCALE_LANGUAGE = "locale_language"
        private const val LOCALE_COUNTRY = "locale_country"

        private const val TAG = "LanguageUtil"

        /**
         * Created eagerly. Its init reads preferences through VelvaVioEnvironment.getAppContext(), so
         * that context must exist before the first access.
         */
        private val instance = LanguageManager()

        @JvmStatic
        fun getInstance(): LanguageManager {
            return instance
        }
    }

    /**
     * Built once, on first access, as a read-only copy. The debug and Google Play checks are
     * therefore read only once. Later checkLocaleSupport calls reuse the same list.
     */
    val supportLanguages by lazy {
        val list = mutableListOf<LanguageModel>()
        // The default entry has no locale and an empty asset path; it stands for following the
        // saved or system locale rather than a fixed language.
        list.add(LanguageModel(null, LANGUAGE_DEFAULT, R.string.settings_language_default, ""))
        list.add(
            LanguageModel(
                Locale.CHINA,
                LANGUAGE_ZH,
                R.string.settings_language_zh,
                "zh"
            )
        )
        list.add(
            LanguageModel(
                Locale.TRADITIONAL_CHINESE,
                LANGUAGE_ZH_RTW,
                R.string.settings_language_zh_rtw,
                "tw"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_HK,
                LANGUAGE_ZH_HK,
                R.string.settings_language_zh_hk,
                "hk"
            )
        )
        list.add(LanguageModel(Locale.US, LANGUAGE_US, R.string.settings_language_us, "us"))
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_ES,
                LANGUAGE_ES,
                R.string.settings_language_es,
                "es"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_RU,
                LANGUAGE_RU,
                R.string.settings_language_ru,
                "ru"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_KO,
                LANGUAGE_KO,
                R.string.settings_language_ko,
                "ko"
            )
        )
        list.add(LanguageModel(Locale.ITALY, LANGUAGE_IT, R.string.settings_language_it, "it"))
        list.add(LanguageModel(Locale.FRANCE, LANGUAGE_FR, R.string.settings_language_fr, "fr"))
        list.add(LanguageModel(Locale.GERMANY, LANGUAGE_DE, R.string.settings_language_de, "de"))
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_INDONESIA,
                LANGUAGE_ID,
                R.string.settings_language_id,
                "id"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_POLAND,
                LANGUAGE_PL,
                R.string.settings_language_pl,
                "pl"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_VIETNAM,
                LANGUAGE_VI,
                R.string.settings_language_vi,
                "vi"
            )
        )
        list.add(LanguageModel(Locale.JAPAN, LANGUAGE_JA, R.string.settings_language_ja, "ja"))
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_THAILAND,
                LANGUAGE_TH,
                R.string.settings_language_th,
                "th"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_NETHERLANDS,
                LANGUAGE_NL,
                R.string.settings_language_nl,
                "nl"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_BRAZIL,
                LANGUAGE_PT,
                R.string.settings_language_pt,
                "pt_BR"
            )
        )
        list.add(
            LanguageModel(
                LocaleUtil.LOCALE_TURKEY,
                LANGUAGE_TR,
                R.string.settings_language_tr,
                "tr"
            )
        )
        // The languages from LANGUAGE_AR to LANGUAGE_FI are offered only in debug builds or the
        // Google Play channel. In other builds checkLocaleSupport returns false for them, so
        // adjustConfigLayoutDirection may override their direction.
        if (VelvaVioEnvironment.isDebugBuildType() || VelvaVioEnvironment.isGooglePlayChannel()) {
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_AR,
                    LANGUAGE_AR,
                    R.string.settings_language_ar,
                    "ar"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_IW,
                    LANGUAGE_IW,
                    R.string.settings_language_iw,
                    "iw"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_EL,
                    LANGUAGE_EL,
                    R.string.settings_language_el,
                    "el"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_CS,
                    LANGUAGE_CS,
                    R.string.settings_language_cs,
                    "cs"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_UK,
                    LANGUAGE_UK,
                    R.string.settings_language_uk,
                    "uk"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_HU,
                    LANGUAGE_HU,
                    R.string.settings_language_hu,
                    "hu"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_RO,
                    LANGUAGE_RO,
                    R.string.settings_language_ro,
                    "ro"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_SV,
                    LANGUAGE_SV,
                    R.string.settings_language_sv,
                    "sv"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_ES_US,
                    LANGUAGE_ES_US,
                    R.string.settings_language_es_us,
                    "es_US"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_PT_PT,
                    LANGUAGE_PT_PT,
                    R.string.settings_language_pt_pt,
                    "pt_PT"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_SK,
                    LANGUAGE_SK,
                    R.string.settings_language_sk,
                    "sk"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_NB,
                    LANGUAGE_NB,
                    R.string.settings_language_nb,
                    "nb"
                )
            )
            list.add(
                LanguageModel(
                    LocaleUtil.LOCALE_FI,
                    LANGUAGE_FI,
                    R.string.settings_language_fi,
                    "fi"
                )
            )
        }
        // toList gives callers a list they cannot add to, even though the builder list is mutable.
        list.toList()
    }

    /**
     * The order matters. uiLocale must be assigned before setLocale runs, because setLocale reads
     * it. europeUnLocales is a getter with no backing field, so it can be called here even though
     * it is declared later.
     */
    init {
        val appContext = VelvaVioEnvironment.getAppContext()
        uiLocale = transformLocale(getSaveLocale(appContext))
        setLocale()
    }

    /**
     * Runs only when the configuration is already right-to-left and the locale has no match in
     * supportLanguages. Arabic goes through the else branch and keeps its own direction. Any other
     * language is forced left-to-right through Locale.ENGLISH. For example, fa_IR becomes LTR,
     * while an unlisted Arabic variant stays RTL.
     */
    private fun adjustConfigLayoutDirection(config: Configuration, locale: Locale) {
        if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL && !checkLocaleSupport(locale)) {
            if (!checkIsRTLLanguageInMihome(locale)) {
                config.setLayoutDirection(Locale.ENGLISH)
            } else if (checkIsRTLLanguage(locale)) {
                config.setLayoutDirection(locale)
            }
        }
    }

    /**
     * Compares only the language code, so country and script are ignored.
     */
    private fun checkIsRTLLanguage(locale: Locale): Boolean {
        return TextUtils.equals("ar", locale.language) ||
                TextUtils.equals("az", locale.language) ||
                TextUtils.equals("dv", locale.language) ||
                TextUtils.equals("iw", locale.language) ||
                TextUtils.equals("ku", locale.language) ||
                TextUtils.equals("fa", locale.language) ||
                TextUtils.equals("ur", locale.language)
    }

    /**
     * Of the right-to-left languages, this treats only Arabic as one whose direction is kept.
     */
    private fun checkIsRTLLanguageInMihome(locale: Locale): Boolean {
        return TextUtils.equals("ar", locale.language)
    }

    /**
     * Linear scan over supportLanguages. It returns at the first entry that LocaleUtil.localeEqual
     * matches.
     */
    private fun checkLocaleSupport(locale: Locale): Boolean {
        supportLanguages.forEach {
            if (LocaleUtil.localeEqual(locale, it.locale)) return true
        }
        return false
    }


    /**
     * A new HashSet is built on every read. Membership uses Locale.equals, so the language,
     * country and variant must all match; for example, de_AT is in the set but de_DE is not.
     */
    private val europeUnLocales: Set<Locale>
        get() {
            val set = HashSet<Locale>()
            set.add(Locale("ca", "AD"))
            set.add(Locale("ca", "FR"))
            set.add(Locale("ca", "ES"))
            set.add(Locale("ca", "IT"))
            set.add(Locale("sq", "AL"))
            set.add(Locale("sq", "MK"))
            set.add(Locale("de", "AT"))
            set.add(Locale("hr", "BA"))
            set.add(Locale("sr", "BA"))
            set.add(Locale("nl", "BE"))
            set.add(Locale("fr", "BE"))
            set.add(Locale("de", "BE"))
            set.add(Locale("en", "BE"))
            set.add(Locale("bg", "BG"))
            set.add(Locale("be", "BY"))
            set.add(Locale("de", "CH"))
            set.add(Locale("fr", "CH"))
            set.add(Locale("it", "CH"))
            set.add(Locale("da", "DK"))
            set.add(Locale("et", "EE"))
            set.add(Locale("fo", "FO"))
            set.add(Locale("fr", "GF"))
            set.add(Locale("da", "GL"))
            set.add(Locale("kl", "GL"))
            set.add(Locale("hr", "HR"))
            set.add(Locale("ga", "IE"))
            set.add(Locale("en", "IE"))
            set.add(Locale("en", "IM"))
            set.add(Locale("is", "IS"))
            set.add(Locale("en", "JE"))
            set.add(Locale("de", "LI"))
            set.add(Locale("lt", "LT"))
            set.add(Locale("fr", "LU"))
            set.add(Locale("de", "LU"))
            set.add(Locale("lv", "LV"))
            set.add(Locale("fr", "MC"))
            set.add(Locale("ru", "MD"))
            set.add(Locale("sr", "ME"))
            set.add(Locale("mk", "MK"))
            set.add(Locale("mt", "MT"))
            set.add(Locale("no", "NO"))
            set.add(Locale("nn", "NO"))
            set.add(Locale("sr", "RS"))
            set.add(Locale("sl", "SI"))
            set.add(Locale("it", "SM"))
            set.add(Locale("it", "VA"))
            set.add(Locale("en", "GG"))
            set.add(Locale("en", "GB"))
            set.add(Locale("gl", "ES"))
            set.add(Locale("eu", "ES"))
            return set
        }

    /**
     * 设置app默认语言
     */
    private fun setLocale() {
        // takeIf yields null when uiLocale already equals the JVM default, so neither default is
        // rewritten. Otherwise both the Locale default and the LocaleList default are set to the
        // single uiLocale.
        uiLocale.takeIf { it != Locale.getDefault() }?.apply {
            Locale.setDefault(this)
            LocaleList.setDefault(LocaleList(uiLocale))
        }
    }

    /**
     * 转换语言，欧洲多国用英国英文代替
     */
    private fun transformLocale(cache: Locale?): Locale {
        // With nothing saved, the system configuration's first locale is used. The legacy
        // configuration.locale is tried next, and simplified Chinese is the last resort.
        if (cache == null) {
            var result_global = Resources.getSystem().configuration.locales[0]
            if (result_global == null) result_global = Resources.getSystem().configuration.locale
            if (result_global == null) result_global = Locale.SIMPLIFIED_CHINESE
            // For example, a system locale of fr_CH is in the set and becomes
            // LocaleUtil.LOCALE_EN_GB, while fr_FR is returned unchanged.
            if (europeUnLocales.contains(result_global)) {
                result_global = LocaleUtil.LOCALE_EN_GB
            }
            return result_global
        }
        // A saved choice is returned as stored, apart from the combined check below.
        var result = cache
        if (europeUnLocales.contains(result)) {
            if (LocaleUtil.localeEqual(Locale.US, result)) {
                result = LocaleUtil.LOCALE_EN_GB
            }
        }
        return result
    }

    /**
     * 从缓存中获取语言
     */
    fun getSaveLocale(context: Context): Locale? {
        // setSaveLocale writes the same file and keys.
        val sp =
            context.getSharedPreferences("com.xiaomi.smarthome.globaldynamicsetting", Context.MODE_PRIVATE)
        val language: String =
            SharePrefsManager.getSettingString(sp, LOCALE_LANGUAGE, "")
        val country: String =
            SharePrefsManager.getSettingString(sp, LOCALE_COUNTRY, "")
        var locale: Locale? = null
        // A pair with either part empty reads as nothing saved. This includes what
        // setSaveLocale(null) writes, and also a saved locale whose country was empty, such as a
        // language-only Locale. transformLocale then falls back to the system locale.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            locale = Locale(language, country)
        }
        Log.i(TAG, "getSaveLocale $locale")
        return locale
    }

    /**
     * 缓存当前选择语言
     */
    fun setSaveLocale(context: Context, locale: Locale?) {
        // Same file and keys that getSaveLocale reads.
        val sp =
            context.getSharedPreferences("com.xiaomi.smarthome.globaldynamicsetting", Context.MODE_PRIVATE)
        // A null locale clears both keys, so the next getSaveLocale returns null.
        SharePrefsManager.setSettingString(
            sp,
            LOCALE_LANGUAGE,
            locale?.language ?: ""
        )
        SharePrefsManager.setSettingString(
            sp,
            LOCALE_COUNTRY,
            locale?.country ?: ""
        )
        // Writes the preferences before recomputing, because updateLocaleLiveData reads the choice
        // back from them instead of taking the locale argument.
        updateLocaleLiveData(context)
    }

    /**
     * 更新当前选择语言
     */
    fun updateLanguage(resources: Resources) {
        // Uses uiLocale, not the saved preferences, so updateLocaleLiveData must run after a
        // change for this to pick it up.
        val newLocale = uiLocale
        val configuration = resources.configuration
        // Skips the update when the configuration already holds the locale. This avoids a needless
        // updateConfiguration call.
        if (configuration.locale != newLocale) {
            // Configuration.setLocale also resets the layout direction from the locale, which is
            // why the direction is adjusted afterwards.
            configuration.setLocale(newLocale)
            adjustConfigLayoutDirection(configuration, newLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    /**
     * 通知语言切换
     */
    fun updateLocaleLiveData(context: Context) {
        // Recomputed from storage the same way init does, so a saved and transformed locale always
        // gives the same result here as at startup.
        val saveLocale = getSaveLocale(context)
        val newLocale = transformLocale(saveLocale)

        Log.i(
            TAG,
            "setSaveLocale ${uiLocale} $saveLocale $newLocale"
        )
        // Listeners get dispatchUpdate only on a real change; saving the same locale again
        // notifies no one.
        if (!LocaleUtil.localeEqual(newLocale, uiLocale)) {
            uiLocale = newLocale
            dispatchUpdate(newLocale)
        }
        // Called even when nothing changed, so the JVM default is reapplied if it has drifted from
        // uiLocale.
        setLocale()
    }
}
