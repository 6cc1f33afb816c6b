/*
 * Event carrying an Intent, holding the reference passed at construction.
 */
package com.xiaomi.mico.common.event;

import android.content.Intent;

public class ToQuickLoginActivityEvent {
    public Intent intent;

    public ToQuickLoginActivityEvent(Intent intent) {
        this.intent = intent;
    }
}
