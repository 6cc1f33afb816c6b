package com.xiaomi.smarthome.library.common.util

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Utility object for managing AndroidX Preferences DataStore operations.
 * 
 * This object provides methods to store and retrieve key-value pairs
 * using Android's DataStore preferences.
 * 
 * **Features:**
 * - Generic key-value storage using DataStore preferences
 * - Suspend functions for coroutine-based operations
 * 
 * **Threading:** All operations are suspend functions designed to be called from coroutines
 * 
 * **Usage Example:**
 * ```
 * // In a coroutine scope
 * lifecycleScope.launch {
 *     // Save a value
 *     PreferencesDataStoreManager.putString(context, "key", "value")
 *     
 *     // Get a value
 *     val value = PreferencesDataStoreManager.getString(context, "key")
 * }
 * ```
 * 
 * @see DataStore
 * @see Preferences
 */
object PreferencesDataStoreManager {
    /**
     * A missing key reads as "", so an unset key cannot be told apart from one stored as "".
     * first() takes the current snapshot and does not wait for later changes.
     */
    suspend fun getString(context: Context, key: String): String {
        return context.settingsDataStore.data.map { preferences: Preferences ->
            preferences[stringPreferencesKey(key)] ?: ""
        }.first()
    }

    /**
     * edit applies the change as one atomic read-modify-write and returns only after it has been
     * written.
     */
    suspend fun putString(context: Context, key: String, value: String) {
        context.settingsDataStore.edit { settings ->
            settings[stringPreferencesKey(key)] = value
        }
    }
}
