/*
 * Stand-in for the OPPO push SDK's data message (its push service can't be had, so none arrives): the
 * message's content text.
 */
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
