/*
 * Returns the third argument when csn is null, empty or only whitespace, and returns the second
 * argument for any other csn.
 */
package com.xiaomi.mico.setting;

import kotlin.text.StringsKt;

import com.xiaomi.mico.api.model.Admin;

public final class AdminMicoSelector {

    private AdminMicoSelector() {

    }

    public static final AdminMicoSelector instance = new AdminMicoSelector();

    public static final Admin.Mico selectMico(final String csn, Admin.Mico orginalMico, Admin.Mico nullableMico) {
        if (csn == null || StringsKt.isBlank(csn)) {
            return nullableMico;
        }
        return orginalMico;
    }
}
