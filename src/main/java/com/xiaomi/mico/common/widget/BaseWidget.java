/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.xiaomi.mico.common.widget;

public abstract class BaseWidget {

}
