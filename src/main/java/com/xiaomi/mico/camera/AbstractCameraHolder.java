/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.xiaomi.mico.camera;

public abstract class AbstractCameraHolder {
}
