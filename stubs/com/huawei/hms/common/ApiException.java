/* Stand-in for the HMS SDK's failed-call exception (see HmsInstanceId). */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
