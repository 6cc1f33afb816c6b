/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.xiaomi.mico.application.startup;

public abstract class StartupTask {
}
