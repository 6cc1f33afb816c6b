/*
 * Declares an empty abstract class with no members of its own.
 */
package com.xiaomi.mico.web;

public abstract class WebActivityBase {
}
