/*
 * An empty package-private class with no members or behavior.
 */
package com.xiaomi.onetrack.util;

class Stub {
}
