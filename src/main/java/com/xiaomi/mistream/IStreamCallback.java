/*
 * Async callback reporting progress percent, then a typed result or an error.
 */
package com.xiaomi.mistream;

public interface IStreamCallback<T> {
    void onProgress(int percent);

    void onSuccess(T streamResult, Object ctx);

    void onFailed(int error, String msg);
}
