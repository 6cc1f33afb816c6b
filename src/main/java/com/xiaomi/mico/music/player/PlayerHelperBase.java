/*
 * Empty abstract base class that declares no members of its own.
 */
package com.xiaomi.mico.music.player;

public abstract class PlayerHelperBase {
}
