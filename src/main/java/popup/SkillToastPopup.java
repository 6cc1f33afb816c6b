/*
 * Shows a toast-style popup with a quoted line, a subtitle and an avatar loaded by URL. Each
 * instance registers itself with EventBus when it is built and unregisters in onDismiss. It closes
 * itself in two ways: when a SkillPopToastDismissEvent arrives, or three seconds after its views
 * are bound if a Handler was supplied. setContent and setHandler must come before binding, because
 * populateViews reads those fields at that time.
 */
package popup;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GlideUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillToastPopup extends BaseToast {

    private static final long AUTO_DISMISS_MS = TimeUnit.SECONDS.toMillis(3);
    /**
     * Set only by build(). The dismiss runnable and the event handler act on their own object,
     * so a later build() does not redirect them to the newest popup.
     */
    private static SkillToastPopup currentInstance;

    static SkillToastPopup getCurrentInstance() {
        return currentInstance;
    }

    private Handler handler;
    /**
     * The dismiss is checked against isShowing, so a timer that fires after the popup has already
     * closed does nothing.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (SkillToastPopup.this.isShowing()) {
                SkillToastPopup.this.dismiss();
            }
        }
    };

    private ImageView avatarView;
    private TextView quoteText;
    private TextView sourceText;

    private String quote;
    private String subtitle;
    private String imageUrl;

    private Context context;


    public SkillToastPopup(Context context) {
        init(context);
        this.context = context;
        // Registration happens here, so it is undone only through onDismiss. A popup that is built
        // but never dismissed stays registered.
        EventBus.getDefault().register(this);
    }

    public static SkillToastPopup newInstance(Context context) {
        return new SkillToastPopup(context);
    }

    /**
     * build is the only writer of currentInstance. Each call replaces the previous value, and
     * getCurrentInstance returns that replacement.
     */
    public static SkillToastPopup build(Context context) {
        currentInstance = (SkillToastPopup) newInstance(context)
                .setLayout(context, R.layout.view_skill_popup)
                .setWidth(DensityUtils.dp2px(context, 320.0F))
                .setHeight(DensityUtils.dp2px(context, 110.0F))
                .setCancelable(false);
        return currentInstance;
    }


    @Override
    protected void onInit() {
    }

    @Override
    protected void onBindView(View v, BaseToast toast) {
        populateViews(v, (SkillToastPopup) toast);
    }

    @Override
    protected void onDismiss() {
        // The popup unregisters first, so no dismiss event can arrive while it is tearing down.
        // Pending timer callbacks are then removed, so a stale runnable cannot run after the
        // dismiss.
        EventBus.getDefault().unregister(this);
        super.onDismiss();
        if (handler != null) handler.removeCallbacks(dismissRunnable);
    }

    protected void populateViews(View v, SkillToastPopup skillToastPopup) {
        avatarView = v.findViewById(R.id.iv_avatar);
        quoteText = v.findViewById(R.id.tv_quote);
        sourceText = v.findViewById(R.id.tv_title);

        // A quote that was never set is concatenated as the text "null", which shows as “null”.
        quoteText.setText("\u201C" + quote + "\u201D");
        sourceText.setText(subtitle);

        GlideUtils.loadUrl(context, avatarView, imageUrl);

        // The pending callback is removed before a new one is posted, so binding again restarts
        // the three-second timer instead of queuing a second dismiss. Without a handler, the popup
        // only closes on the event or an explicit dismiss.
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, AUTO_DISMISS_MS);
        }

    }

    public SkillToastPopup setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public SkillToastPopup setContent(String quote, String subtitle, String imageUrl) {
        this.quote = quote;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where dismissing is allowed. Every
     * instance still registered receives it, not just currentInstance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopToastDismissEvent(MicoEvent.SkillPopToastDismissEvent event) {
        if (isShowing()) {
            dismiss();
        }
    }

}
