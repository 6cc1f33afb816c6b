/*
 * Holds fixed Locale constants and two helpers that work on language and country only. getString
 * turns a locale into a key such as "en_GB", and localeEqual compares two locales on those same
 * two fields, so the key and the comparison agree.
 */
package com.xiaomi.mico.api.velvavio;

import java.util.Locale;

/**
 * The locales the smart-home settings offer beyond java.util.Locale's own, and the string key a
 * locale's server list is kept under.
 */
public final class LocaleUtil {
    /**
     * These are language and country pairs only. localeEqual ignores script and variant, so a
     * device locale that adds them still matches one of these.
     */
    public static final Locale LOCALE_AR = new Locale("ar", "EG");
    public static final Locale LOCALE_BRAZIL = new Locale("pt", "BR");
    public static final Locale LOCALE_CS = new Locale("cs", "CZ");
    public static final Locale LOCALE_EL = new Locale("el", "GR");
    public static final Locale LOCALE_EN_GB = new Locale("en", "GB");
    public static final Locale LOCALE_ES = new Locale("es", "ES");
    public static final Locale LOCALE_ES_US = new Locale("es", "US");
    public static final Locale LOCALE_FI = new Locale("fi", "FI");
    public static final Locale LOCALE_HK = new Locale("zh", "HK");
    public static final Locale LOCALE_HU = new Locale("hu", "HU");
    /**
     * "in" is the older ISO 639 code for Indonesian. Locale maps the older and newer spellings to
     * one form, so localeEqual matches either.
     */
    public static final Locale LOCALE_INDONESIA = new Locale("in", "ID");
    /**
     * "iw" is the older ISO 639 code for Hebrew, normalised the same way as "in".
     */
    public static final Locale LOCALE_IW = new Locale("iw", "IL");
    public static final Locale LOCALE_KO = new Locale("ko", "KR");
    public static final Locale LOCALE_NB = new Locale("nb", "NO");
    public static final Locale LOCALE_NETHERLANDS = new Locale("nl", "NL");
    public static final Locale LOCALE_POLAND = new Locale("pl", "PL");
    public static final Locale LOCALE_PT_PT = new Locale("pt", "PT");
    public static final Locale LOCALE_RO = new Locale("ro", "RO");
    public static final Locale LOCALE_RU = new Locale("ru", "RU");
    public static final Locale LOCALE_SK = new Locale("sk", "SK");
    public static final Locale LOCALE_SV = new Locale("sv", "SE");
    public static final Locale LOCALE_THAILAND = new Locale("th", "TH");
    public static final Locale LOCALE_TURKEY = new Locale("tr", "TR");
    public static final Locale LOCALE_UK = new Locale("uk", "UA");
    public static final Locale LOCALE_VIETNAM = new Locale("vi", "VN");

    /**
     * Private, because the class only has static members.
     */
    private LocaleUtil() {
    }

    /** "language_COUNTRY" ("zh_CN"), or the language alone when the locale has no country. */
    public static String getString(Locale locale) {
        // A null locale gives an empty key rather than an exception.
        if (locale == null) {
            return "";
        }
        // For example, new Locale("en","GB") gives "en_GB" and new Locale("fr") gives "fr".
        // Variant and script are dropped, so locales differing only there share a key.
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /** Same language and country (two nulls are equal). */
    public static boolean localeEqual(Locale a, Locale b) {
        // When either side is null, the result is true only if both are null.
        if (a == null || b == null) {
            return a == b;
        }
        // Unlike Locale.equals, this skips variant, script and extensions.
        return a.getLanguage().equals(b.getLanguage()) && a.getCountry().equals(b.getCountry());
    }
}
