/*
 * Stand-in for the API monitor SDK's request tag (the maker's SDK, not served): a request tagged
 * STOP_REPORT is timed but not reported.
 */
package com.commoncomponent.apimonitor.bean;

public enum ApiMonitorTag {
    STOP_REPORT
}
