/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.xiaomi.sdk.whippetapplication.http;

public abstract class HttpMessageBase {
}
