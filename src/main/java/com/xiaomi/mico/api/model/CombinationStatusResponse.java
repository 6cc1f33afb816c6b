/*
 * Holds a combination status code and a failure result code.
 */
package com.xiaomi.mico.api.model;

import androidx.annotation.Keep;

@Keep
public class CombinationStatusResponse {
    public int status;
    public int failed_result;
}
