/*
 * Four orientations in quarter turns, starting with no rotation.
 */
package com.velvavio.generalplayer.filter.utils;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;
}
