/*
 * Empty abstract base with no members; subclasses supply all behavior.
 */
package com.xiaomi.mico.application;

public abstract class ApplicationBase {
}
