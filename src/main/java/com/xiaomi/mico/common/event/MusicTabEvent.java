/*
 * Event carrying the name of a music tab, set at construction.
 */
package com.xiaomi.mico.common.event;

public class MusicTabEvent {

    public String tabName;

    public MusicTabEvent(String tabName) {
        this.tabName = tabName;
    }

}
