/*
 * Declares the single Preferences DataStore that PreferencesDataStoreManager's string getter and
 * setter read and write.
 */
@file:JvmName("PreferencesDataStoreManagerKt")

package com.xiaomi.smarthome.library.common.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Every Context reaches the same file through this top-level delegate.
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "velvavio_app_settings")
