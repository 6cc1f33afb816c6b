/*
 * Holds the single integer status code of a response.
 */
package com.xiaomi.mico.api.model;

import androidx.annotation.Keep;

@Keep
public class Status {
    public int status;                              // Status code
}
