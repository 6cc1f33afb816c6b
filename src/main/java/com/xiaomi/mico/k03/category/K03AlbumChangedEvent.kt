/*
 * Carries no data; receiving this type alone signals an album change.
 */
package com.xiaomi.mico.k03.category

class K03AlbumChangedEvent {
}
