/*
 * Holds one selectable language's locale, setting id, name resource and asset path.
 */
package com.xiaomi.smarthome.miio

import java.util.Locale

class LanguageModel(var locale:Locale?, var languageSettingId:Int
    , var languageNameId:Int, var assetPath: String)
