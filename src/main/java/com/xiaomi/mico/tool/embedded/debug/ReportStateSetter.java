/*
 * Contract for applying an integer report state to a button.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.widget.TextView;

public interface ReportStateSetter {
    void apply(TextView btn, int state);
}
