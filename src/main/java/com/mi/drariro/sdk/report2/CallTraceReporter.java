/*
 * Records a per-call trace string of phase markers, each followed by the time since the previous
 * marker. When the call ends or fails, it reports the outcome, address, path, timing and trace to
 * a fixed set of listeners. callStart seeds the clock, and the connect, write and read hooks each
 * add a marker ending in a dash. callEnd and callFailed add a final marker without a dash unless
 * tracking is ignored. The report hooks then turn the result into success or failure; a packet
 * response with a nonzero code counts as a failure.
 */
package com.mi.drariro.sdk.report2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.callback.OnCallReportListener;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.DrariRoResponse;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.drariro.sdk.report.ReportMonitoringEventListener;

import java.util.HashSet;
import java.util.Set;

import api.Call2;
import api.Response;
import logging.LoggerFactory;

public class CallTraceReporter extends ReportMonitoringEventListener {

    public final HashSet<OnCallReportListener> listeners;
    public final StringBuilder trace;
    /**
     * Time of the previous marker. It stays zero until callStart sets it, so a marker recorded
     * before callStart holds the whole elapsedRealtime value.
     */
    public long lastTimestamp = 0L;

    public CallTraceReporter(int callId, Call2 call, Set<OnCallReportListener> listeners) {
        super(callId, call);
        // Tracking is switched on or off by the result of isPathValid.
        setTrackable(isPathValid());

        // Copies the listeners, so later changes to the source set do not reach this call.
        this.listeners = new HashSet<>(listeners);
        trace = new StringBuilder();
    }

    // 记录距上一个事件的耗时
    public final void appendTrace(String name, String more) {
        long time = SystemClock.elapsedRealtime();
        // For example, with lastTimestamp 1000 and elapsedRealtime 1030, connectStart appends cnn0
        // t:30- and moves lastTimestamp to 1030.
        long offset = time - lastTimestamp;
        trace.append(name).append(offset);
        if (!TextUtils.isEmpty(more))
            trace.append(more);
        lastTimestamp = time;
    }

    @Override
    public void callStart(Call2 call) {
        super.callStart(call);
        lastTimestamp = getCorrectCallStart();
    }

    @Override
    public void connectStart(Call2 call) {
        super.connectStart(call);
        appendTrace("cnn0 t:", "-");
    }

    @Override
    public void connectSuccess(Call2 call) {
        super.connectSuccess(call);
        appendTrace("cnn1 t:", "-");
    }

    @Override
    public void requestDataStart(Call2 call) {
        super.requestDataStart(call);
        appendTrace("w0 t:", "-");
    }

    @Override
    public void requestDataEnd(Call2 call) {
        super.requestDataEnd(call);
        appendTrace("w1 t:", "-");
    }

    @Override
    public void responseDataStart(Call2 call, int intContentLenght) {
        super.responseDataStart(call, intContentLenght);
        appendTrace("r0 t:", "-");
    }

    @Override
    public void responseDataEnd(Call2 call, long receivedBytes, long allBytes) {
        super.responseDataEnd(call, receivedBytes, allBytes);
        appendTrace("r1 t:", "-");
    }

    @Override
    public void callFailed(Call2 call, CoreException ioe) {
        // The marker is added before the superclass runs, and it is skipped when tracking is
        // ignored.
        if (!isIgnoreTrack())
            appendTrace("fail t:", null);
        super.callFailed(call, ioe);
    }

    @Override
    public void callEnd(Call2 call, Response response) {
        if (!isIgnoreTrack())
            appendTrace("end t:", null);
        super.callEnd(call, response);
    }

    @Override
    public void onCallEndReport(Call2 call, Response response) {
        // For packet requests the response must be a DrariRoResponse. Missing packet data is
        // reported as failure -1021.
        boolean isPacketRequest = call.request().getRequestData() instanceof DrariRoRequestData;
        String ip = getIpOrHost();
        int port = getPort();
        String traceString = trace.toString();

        if (isPacketRequest) {
            // The cast expects a packet request to always yield a DrariRoResponse; any other
            // response type throws ClassCastException.
            PacketData packetData = ((DrariRoResponse) response).getPacketData();
            if (packetData == null) {
                ResponseException error = new ResponseException(-1021, "packetData == null");
                notifyFailure(options, ip, port, path,
                        -1021, error, getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), traceString);
            } else {
                // An mns code of 0 is success; any other code is reported with that code and the
                // server's message.
                if (packetData.getMnsCode() == 0) {
                    notifySuccess(options, ip, port, path,
                            getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), traceString);
                } else {
                    ResponseException error = new ResponseException(packetData.getMnsCode(), packetData.getMnsErrorMsg());
                    notifyFailure(options, ip, port, path,
                            packetData.getMnsCode(), error, getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), traceString);
                }
            }
        } else {  // 非packet请求，认为成功即可
            notifySuccess(options, ip, port, path,
                    getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), traceString);
        }
    }

    @Override
    public void onCallFailedReport(Call2 call, CoreException ioe) {
        // Transport failures report the exception's own error code, together with the trace
        // gathered so far.
        notifyFailure(options, getIpOrHost(), getPort(), path,
                ioe.getErrorCode(), ioe, getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), trace.toString());
    }

    public final void notifySuccess(DrariRoOptions options, String ip, int port, String path,
                                    long callStart, long callEnd, long duration, String trace) {
        // The try surrounds the whole loop, so a listener that throws stops delivery to the
        // listeners after it; the error is only logged.
        try {
            for (OnCallReportListener listener : listeners) {
                if (listener != null) {
                    // Success is always reported with error code 0.
                    listener.onCallSuccess(options, ip, port, path, 0, callStart, callEnd, duration, trace);
                }
            }
        } catch (Throwable error) {
            LoggerFactory.getLogger(options.getId()).error("CallReportListener2", "callSuccess: but callback error:" + error);
        }
    }

    public final void notifyFailure(DrariRoOptions options, String ip, int port, String path,
                                    int errorCode, CoreException error,
                                    long callStart, long callEnd, long duration, String trace
    ) {
        // Same delivery rule as notifySuccess: one throwing listener ends the loop, and the error
        // is logged under the options id.
        try {
            for (OnCallReportListener listener : listeners) {
                if (listener != null) {
                    listener.onCallFail(options, ip, port, path, errorCode, error, callStart, callEnd, duration, trace);
                }
            }
        } catch (Throwable error2) {
            LoggerFactory.getLogger(options.getId()).error("CallReportListener2", "callFailed: but callback error:" + error2);
        }
    }
}
