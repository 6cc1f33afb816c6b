package com.mi.drariro.sdk.callback;

import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.data.DrariRoOptions;

/**
 * The drariro link's call report plug-in (loaded by class name when the app ships one): told each
 * call's server, times and trace, with its error when it failed.
 */
public interface OnCallReportListener {
    void setBasicModeEnable(boolean basicMode);

    void onCallSuccess(DrariRoOptions options, String ip, int port, String path, int code,
                       long callStart, long callEnd, long duration, String trace);

    void onCallFail(DrariRoOptions options, String ip, int port, String path, int errorCode, CoreException error,
                    long callStart, long callEnd, long duration, String trace);
}
