/*
 * Times each phase of a network call for monitoring. The event hooks record
 * SystemClock.elapsedRealtime() marks for the start and end of the call, connect, request and
 * response, and the duration getters turn pairs of marks into capped millisecond spans. Every hook
 * does nothing until setTrackable(true), since trackable starts false. On the first end or failure
 * event a subclass reports through onCallEndReport or onCallFailedReport. There it can read the
 * durations and the address, port and path captured in the constructor and at request start.
 */
package com.mi.drariro.sdk.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.ProxyDrariRoClient;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.chain.RealLinkClient;

import api.LinkConfig;
import api.Call2;
import api.EventListener;
import api.Response;

import app.net.call.RequestKey;
import app.net.call.RealLinkCall;

import logging.LoggerFactory;

public abstract class ReportMonitoringEventListener extends EventListener {
    private static final String TAG             = "ReportMonitoring";
    public final         int    id;
    /**
     * Set at request start from the link config; when non-empty it takes precedence over host and
     * port in getIpOrHost and getPort.
     */
    public               String connectedIp;
    public               int    connectedPort;
    public final String                    host;
    public final int                       port;
    public final String                    path;
    public       DrariRoOptions             options;
    public final int                       callTimeout;
    /**
     * Each mark stays 0 until its event fires while trackable, and delta treats 0 as unset.
     */
    private      long                      callStart      = 0, callEnd = 0;
    private      long                      connectStart   = 0, connectSuccess = 0;
    private      long                      requestStart   = 0, requestEnd = 0;
    private      long                      responseStart  = 0, responseEnd = 0;
    /**
     * Shared by callEnd and callFailed so that only the first of them reports for this listener.
     */
    private      boolean                   reported       = false;
    private      boolean                   trackable      = false;

    /**
     * Reads the timeout, host, port, options and path from the call once. For any call that is not
     * a RealLinkCall, host and path are empty, port is 0 and options is null. The port is only
     * taken when the configured host is non-empty.
     */
    public ReportMonitoringEventListener(int id, Call2 call) {
        this.id = id;
        callTimeout = call.getTimeout();
        if (call instanceof RealLinkCall) {
            LinkConfig innerLinkConfig = ((RealLinkCall) call).client();
            if (!TextUtils.isEmpty(innerLinkConfig.getHost())) {
                host = innerLinkConfig.getHost();
                port = innerLinkConfig.getPort();
            } else {
                host = "";
                port = 0;
            }
            if (innerLinkConfig instanceof RealLinkClient) {
                options = ((RealLinkClient) innerLinkConfig).getOptions();
            } else if (innerLinkConfig instanceof ProxyDrariRoClient) {
                options = ((ProxyDrariRoClient) innerLinkConfig).getOptions();
            } else {
                options = null;
            }
            RequestKey rk = call.request().getRequestData();
            if (rk != null) {
                String tmpPath = rk.requestKeyOrPath();
                if (!TextUtils.isEmpty(tmpPath)) {
                    path = tmpPath;
                } else {
                    path = "";
                }
            } else {
                path = "";
            }
        } else {
            host = "";
            port = 0;
            path = "";
            options = null;
        }
    }

    // Time between two marks, 0 if either is unset, never negative and capped at max.
    private long delta(long start, long end, long max) {
        if (start == 0 || end == 0) {
            return 0;
        }
        long delta = end - start;
        // For start 100, end 350 and max 200 the span of 250 is clamped to 200; an end before the
        // start yields 0.
        return Math.min(delta >= 0 ? delta : 0, max);
    }

    @Override
    public void callEnd(Call2 call, Response response) {
        super.callEnd(call, response);
        if (isIgnoreTrack()) {
            return;
        }
        callEnd = SystemClock.elapsedRealtime();
        // An exception thrown by the subclass report is logged and swallowed so it cannot escape
        // the event dispatch.
        if (!reported) {
            reported = true;
            try {
                onCallEndReport(call, response);
            } catch (Throwable ex) {
                LoggerFactory.getLogger(id).debug(TAG, "onCallEnd...call onCallEndReport error:" + ex);
            }
        }
    }

    public abstract void onCallEndReport(Call2 call, Response response);

    @Override
    public void callFailed(Call2 call, CoreException ex) {
        super.callFailed(call, ex);
        if (isIgnoreTrack()) {
            return;
        }
        callEnd = SystemClock.elapsedRealtime();
        // Manual closes and cancellations neither report nor set reported, so a later callEnd on
        // the same listener can still report.
        if (!reported && !(ex instanceof ConnectionClosedByManualException) && !(ex instanceof CanceledException)) {
            reported = true;
            try {
                onCallFailedReport(call, ex);
            } catch (Throwable exb) {
                LoggerFactory.getLogger(id).debug(TAG, "callFailed...call onCallFailedReport error:" + exb);
            }
        }
    }

    public abstract void onCallFailedReport(Call2 call, CoreException ex);

    @Override
    public void callStart(Call2 call) {
        super.callStart(call);
        if (isIgnoreTrack()) {
            return;
        }
        callStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectStart(Call2 call) {
        super.connectStart(call);
        if (isIgnoreTrack()) {
            return;
        }
        connectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectSuccess(Call2 call) {
        super.connectSuccess(call);
        if (isIgnoreTrack()) {
            return;
        }
        connectSuccess = SystemClock.elapsedRealtime();
    }

    public long getCallDuration() {
        // Capped at twice the call timeout; callTimeout 5000 caps the call duration at 10000 ms.
        return delta(callStart, callEnd, callTimeout * 2L);
    }

    public long getConnectDuration() {
        return delta(connectStart, connectSuccess, callTimeout);
    }

    /**
     * Pulls the end mark back to the capped duration: with callStart 1000, callEnd 20000 and
     * callTimeout 5000, the raw span 19000 exceeds the 10000 cap, so 11000 is returned. If
     * callStart is unset the duration is 0, so any positive callEnd exceeds it and the result is
     * 0.
     */
    public long getCorrectCallEnd() {
        long duration = getCallDuration();
        if (callEnd - callStart > duration) {
            return callStart + duration;
        } else {
            return callEnd;
        }
    }

    public long getCorrectCallStart() {
        return callStart;
    }

    /**
     * Uses the address captured at request start when there is one, otherwise the configured host;
     * getPort makes the same choice so the pair stays consistent.
     */
    public String getIpOrHost() {
        return !TextUtils.isEmpty(connectedIp) ? connectedIp : host;
    }

    public int getPort() {
        return !TextUtils.isEmpty(connectedIp) ? connectedPort : port;
    }

    public long getRequestDuration() {
        return delta(requestStart, requestEnd, callTimeout);
    }

    public long getResponseDuration() {
        return delta(responseStart, responseEnd, callTimeout);
    }

    public boolean isIgnoreTrack() {
        return !trackable;
    }

    public boolean isPathValid() {
        return !TextUtils.isEmpty(path);
    }

    public boolean isTrackable() {
        return trackable;
    }

    @Override
    public void requestDataEnd(Call2 call) {
        super.requestDataEnd(call);
        if (isIgnoreTrack()) {
            return;
        }
        requestEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestDataStart(Call2 call) {
        super.requestDataStart(call);
        if (isIgnoreTrack()) {
            return;
        }

        // Captures the address actually connected to; the port is read from the same link config
        // at this moment.
        if (call instanceof RealLinkCall) {
            LinkConfig linkConfig = ((RealLinkCall) call).client();
            connectedIp = linkConfig.getConnectedIp();
            connectedPort = linkConfig.getPort();
        }

        requestStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseDataEnd(Call2 call, long sequenceId, long elapsedTime) {
        super.responseDataEnd(call, sequenceId, elapsedTime);
        if (isIgnoreTrack()) {
            return;
        }
        responseEnd = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseDataStart(Call2 call, int byteCount) {
        super.responseDataStart(call, byteCount);
        if (isIgnoreTrack()) {
            return;
        }
        responseStart = SystemClock.elapsedRealtime();
    }

    /**
     * Must be set before the call's events arrive; until then every hook returns early and records
     * nothing.
     */
    public void setTrackable(boolean trackable) {
        this.trackable = trackable;
    }
}
