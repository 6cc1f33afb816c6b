package com.mi.drariro.kv;

import android.content.SharedPreferences;
import android.os.Parcelable;

/**
 * SharedPreferences extended with a logger, Parcelable values and an editor returning KvEditor for
 * chaining. StringCodec is applied to every stored key and value, including numbers and booleans,
 * which are then kept as text. decode must invert encode: numbers are parsed after decoding, and
 * text that fails to parse makes the record unreadable. A null from encode is stored as empty. A
 * null from decode reads as "", except that an empty key reads as null. The same codec must be
 * used to read what was written, since the file does not record whether one was used.
 */
public interface KvPreferences extends SharedPreferences {

    /**
     * a logger interface
     */
    interface KvLogger {
        /**
         * level: warning
         *
         * @param tag     tag
         * @param message message
         */
        void w(String tag, String message);

        /**
         * level: error
         *
         * @param tag     tag
         * @param message message
         */
        void e(String tag, String message);
    }

    /**
     * a string encode/decode interface
     */
    interface StringCodec {
        /**
         * encode data
         *
         * @param string plain text
         * @return encoded text
         */
        String encode(String string);

        /**
         * decode data
         *
         * @param string encoded text
         * @return plain text
         */
        String decode(String string);
    }


    /**
     * Set up a log interface.
     *
     * @param logger log interface
     */
    void setLogger(KvLogger logger);


    /**
     * Interface used for modifying values in a {@link KvPreferences} object.
     */
    interface KvEditor extends SharedPreferences.Editor {
        /**
         * Set a String value in the preferences editor.
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        KvEditor putString(String key, String value);

        /**
         * Set a boolean value in the preferences editor.
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        KvEditor putBoolean(String key, boolean value);


        /**
         * Mark in the editor that a preference value should be removed.
         *
         * @param key The name of the preference to remove.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        KvEditor remove(String key);

        /**
         * Mark in the editor to remove <em>all</em> values from the
         * preferences.
         *
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        KvEditor clear();

        /**
         * Set a Parcelable value in the preferences editor.
         *
         * @param key   The name of the preference to modify.
         * @param value The new value for the preference.
         * @return Returns a reference to the same Editor object, so you can
         * chain put calls together.
         */
        KvEditor putParcelable(String key, Parcelable value);

        /**
         * Commit your preferences changes back from this Editor.
         */
        @Override
        void apply();
    }


    /**
     * Create a new Editor for these preferences.
     *
     * @return A new Editor instance.
     */
    KvEditor edit();


    /**
     * Retrieve a Parcelable value for the preference, must set parcelable creator interface
     *
     * @param key          The name of the preference to retrieve.
     * @param creator      parcelable creator
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defaultValue.
     */
    Object getParcelable(String key, Parcelable.Creator creator, Object defaultValue);

}
