/*
 * Three int constants named for button text selectors, read statically because the class is
 * abstract.
 */
package com.xiaomi.mico.widget;

public abstract class ButtonTextColors {

    public static final int selector_base_button_text_destructive = 2131102323;

    public static final int selector_base_button_text_primary = 2131102324;

    public static final int selector_base_button_text_secondary = 2131102325;
}
