package com.xiaomi.mico.music.jalberen;

import com.xiaomi.mico.base.BaseActivity;

/**
 * The music wall's own block detail page (not flow.ui's BlockDetailActivity). ActivityStackManager keeps the page
 * source while it is on top; nothing in the tree opens it or gives its content.
 */
public class BlockDetailActivity extends BaseActivity {
}
