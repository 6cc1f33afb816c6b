package presenter;

import app.ui2.LoadablePageView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.lockscreen.manager.LockScreenManager;

/**
 * The ambient-light screen's logic: remembers what the page showed when it opened, tells whether the user changed
 * it, and sends the light colour, text colour and text to the speaker.
 */
public class AmbientLightPresenter {
    private final LoadablePageView view;
    private String savedName = "";
    private int savedLight;
    private int savedText;
    private boolean destroyed;

    public AmbientLightPresenter(LoadablePageView view) {
        this.view = view;
    }

    public void start() {
        view.initView();
        remember();
    }

    public boolean hasChanges() {
        return !savedName.equals(view.getEventName()) || savedLight != view.getLimit() || savedText != view.getCount();
    }

    /**
     * Sends the page's settings. isSuccess tells the speaker whether the user saved (true) or left the page (false);
     * leaving sends without the loading state and messages, since the page is closing.
     */
    public void submit(String deviceId, boolean isSuccess, boolean leaving) {
        final String name = view.getEventName();
        final int light = view.getLimit();
        final int text = view.getCount();
        if (!leaving) {
            view.showLoading();
        }
        LockScreenManager.setAmbientLight(deviceId, isSuccess, name, light, text, new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                if (leaving || destroyed) {
                    return;
                }
                view.hideLoading();
                savedName = name;
                savedLight = light;
                savedText = text;
                view.showToast(R.string.cm_text_modify_success);
            }

            @Override
            public void onFailure(ApiError error) {
                if (leaving || destroyed) {
                    return;
                }
                view.hideLoading();
                view.showToast(R.string.cm_text_modify_failed);
            }
        });
    }

    /** The page is gone: answers that arrive later no longer reach it. */
    public void destroy() {
        destroyed = true;
    }

    private void remember() {
        savedName = view.getEventName();
        savedLight = view.getLimit();
        savedText = view.getCount();
    }
}
