/*
 * Holds int resource IDs for three button text selectors: destructive, primary and secondary.
 */
package com.xiaomi.mico.widget;

public abstract class ButtonTextColorRes
{
	public static final int selector_base_button_text_destructive = 2131102323;
	public static final int selector_base_button_text_primary = 2131102324;
	public static final int selector_base_button_text_secondary = 2131102325;
}
