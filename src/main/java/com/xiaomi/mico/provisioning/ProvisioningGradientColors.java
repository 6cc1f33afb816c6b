/*
 * Color resource ids for the provisioning success gradients, as @ColorRes constants: two stops for
 * the background (start, end) and three for the title (start, middle, end).
 */
package com.xiaomi.mico.provisioning;

import androidx.annotation.ColorRes;

public abstract class ProvisioningGradientColors {

    @ColorRes
    public static final int provisioning_success_bg_gradient_end = 2131102270;

    @ColorRes
    public static final int provisioning_success_bg_gradient_start = 2131102271;

    @ColorRes
    public static final int provisioning_success_title_gradient_end = 2131102272;

    @ColorRes
    public static final int provisioning_success_title_gradient_middle = 2131102273;

    @ColorRes
    public static final int provisioning_success_title_gradient_start = 2131102274;

}
