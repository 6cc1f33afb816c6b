/*
 * Subclasses the androidx FileProvider without overriding anything, so all of its behavior comes
 * from FileProvider.
 */
package com.xiaomi.mico.store;

import androidx.core.content.FileProvider;

public class XiaoaiFileProvider extends FileProvider {
}
