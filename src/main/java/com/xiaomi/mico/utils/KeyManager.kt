package com.xiaomi.mico.utils

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * The app's store of encrypted secrets: each one is kept in private preferences as Base64 of a
 * 12-byte IV and AES-GCM cipher text (its name as associated data), under a key that lives in the
 * Android key store. The app ships no secrets, so each getter gives null until one is stored, and
 * decrypt of an absent or unreadable value gives null.
 */
class KeyManager private constructor(context: Context) {

    private val prefs = context.applicationContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Creates the key store key on first use; where no key store exists, secrets stay absent. */
    fun initKeys() {
        runCatching { secretKey() }
    }

    fun getAppSecret(): String? = prefs.getString("app_secret", null)

    fun getPushOppoAppSecret(): String? = prefs.getString("push_oppo_appsecret", null)

    fun getSecretKey(): String? = prefs.getString("secret_key", null)

    fun decrypt(value: String?, name: String): String? {
        if (value.isNullOrEmpty()) return null
        return runCatching {
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(128, bytes, 0, IV_SIZE))
            cipher.updateAAD(name.toByteArray(Charsets.UTF_8))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        }.getOrNull()
    }

    private fun secretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return generator.generateKey()
    }

    companion object {
        private const val PREFS_NAME = "app_key_store"
        private const val KEY_STORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "mico_app_secrets"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12

        @Volatile
        private var instance: KeyManager? = null

        @JvmStatic
        fun getInstance(context: Context): KeyManager =
            instance ?: synchronized(this) {
                instance ?: KeyManager(context).also { instance = it }
            }
    }
}
