/*
 * Draws a clickable, underlined span of text. Tapping it opens a web page screen with the title
 * and URL given at construction.
 */
package app.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class WebLinkSpan extends ClickableSpan {
     private final String title;
     private final String url;
     private Context context;

     public WebLinkSpan(Context context, String title, String url) {
         this.title = title;
         this.url = url;
         this.context = context;
     }

     @Override
     public void onClick(View widget) {
         // Starts the activity from the context saved in the constructor. The extras carry the
         // title and URL, turn the top title on and turn the top close button off.
         Intent intent = new Intent(context, CommonWebActivity.class);
         intent.putExtra("common_web_title", title);
         intent.putExtra("common_web_url", url);
         intent.putExtra("show_title_on_the_top", true);
         intent.putExtra("show_close_on_top", false);
         context.startActivity(intent);
     }

     @Override
     public void updateDrawState(TextPaint ds) {
         // The link color comes from a resource of that same context and replaces the paint's
         // default link color.
         ds.setColor(context.getResources().getColor(2131099899));
         ds.setUnderlineText(true);
     }
}
