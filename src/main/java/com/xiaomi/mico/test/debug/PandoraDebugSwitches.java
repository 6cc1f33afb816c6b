package com.xiaomi.mico.test.debug;

import com.xiaomi.mico.debug.DebugSettings;


public final class PandoraDebugSwitches {
    public static final PandoraDebugSwitches INSTANCE = new PandoraDebugSwitches();

    private PandoraDebugSwitches() {
    }

    public final boolean isDebugMode() {
        return DebugSettings.isDebugConsoleEnabled();
    }

    public final void setDebugMode(boolean isDebug) {
        DebugSettings.setDebugConsoleEnabled(isDebug);
    }

    public final void setShakeSwitch(boolean enable) {
        // Turning the switch off also disables Tracing; turning it on leaves Tracing as it is.
        if (!enable) {
            Tracing.getInstance().disable();
        }
        // The Pandora config is reached by reflection; any failure leaves it unchanged.
        try {
            // getMethod needs the exact parameter type. A setter declared with primitive boolean
            // would not match Boolean.class, and the call would land in the catch.
            Class.forName("tech.linjiang.pandora.util.Config").getMethod(
                    "setSHAKE_SWITCH", Boolean.class
            ).invoke(null, enable);
        } catch (Throwable throwable) {
            // Pandora is absent or has no such setter: the switch stays as it was.
        }
    }
}
