/*
 * Builds an uppercased MQTT client id with a mico prefix from the device id and the given DID.
 */
package com.xiaomi.mico.mqtt

import android.content.Context
import com.xiaomi.mico.api.velvavio.DeviceIdCompat

object MicoClientId {
	
	@JvmStatic
	fun buildClientId(context: Context, miotDID: String, length: Int = 32): String {
		
		val iOTDeviceId = readDeviceId(context);
		
		// Without a readable device id, only the DID is used and no length limit applies.
		return if (iOTDeviceId.isNullOrEmpty()) "mico${miotDID.uppercase()}"
		else {
			val rawId = iOTDeviceId + miotDID
			
			// This keeps the last length-4 chars so the prefix brings the id to length; e.g.
			// length 32 with a 40-char rawId keeps its final 28.
			val clientId = if (rawId.length > length - 4) {
				/**
				 * 如果太长的话，就截取低 length-4 位
				 */
				val needSize = length - 4
				rawId.substring(rawId.length - needSize)
			} else rawId
			
			val upperCaseClientId = clientId.uppercase();
			val mqttClientId = "mico${upperCaseClientId}"
			
			mqttClientId
		}
	}
	
	private fun readDeviceId(context: Context): String? {
		return try {
			// Dashes are stripped, and any exception becomes null, which selects the DID-only id.
			DeviceIdCompat.getDeviceId(context)?.replace("-","")
		} catch (e: Exception) {
			null
		}
	}
}
