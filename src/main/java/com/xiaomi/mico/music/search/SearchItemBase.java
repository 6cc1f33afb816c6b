/*
 * Empty abstract base type with no members or behaviour.
 */
package com.xiaomi.mico.music.search;

public abstract class SearchItemBase {
}
