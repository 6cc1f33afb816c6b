/*
 * Response model holding one id string, empty when none arrives.
 */
package com.xiaomi.mico.k03.api

data class K03CreateAlbumResponse(
        val id: String = ""
)
