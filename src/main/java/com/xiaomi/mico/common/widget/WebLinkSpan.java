/*
 * A clickable text span that opens CommonWebActivity with its title and url, and draws the link
 * underlined in a fixed colour resource.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class WebLinkSpan extends ClickableSpan {
    private Context context;
    private final String title;
    private final String url;
    private final boolean showCloseOnTop;

    public WebLinkSpan(Context context, String title, String url) {
        this(context, title, url, false);
    }

    /**
     * The hide argument is stored as showCloseOnTop; when it is true, onClick adds
     * show_close_on_top as false, and when it is false that extra is left out.
     */
    public WebLinkSpan(Context context, String title, String url, boolean hide) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.showCloseOnTop = hide;
    }

    public void onClick(View widget) {
        Intent intent = new Intent(this.context, CommonWebActivity.class);
        intent.putExtra("common_web_title", this.title);
        intent.putExtra("common_web_url", this.url);
        // The title flag is sent as true on every click.
        intent.putExtra("show_title_on_the_top", true);
        if (this.showCloseOnTop) {
            intent.putExtra("show_close_on_top", false);
        }

        // No new-task flag is added, so context must be one that can start activities directly,
        // such as an Activity.
        this.context.startActivity(intent);
    }

    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour from the text's theme; the underline is forced on.
        ds.setColor(this.context.getResources().getColor(2131099681));
        ds.setUnderlineText(true);
    }
}
