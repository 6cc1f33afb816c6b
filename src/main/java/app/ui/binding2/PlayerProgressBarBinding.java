/*
 * Binds a PlayerProgressBar root to its three children: current-time text, total-time text and a
 * TwoStageSeekBar. bind finds them by ID in that order, builds the object only when all three
 * exist, and otherwise throws a NullPointerException naming the first missing one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xiaomi.mico.music.player.PlayerProgressBar;
import com.xiaomi.mico.ui.widget.TwoStageSeekBar;

public final class PlayerProgressBarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final PlayerProgressBar root;
    @NonNull
    public final TextView currentTimeText;
    @NonNull
    public final TextView totalTimeText;
    @NonNull
    public final TwoStageSeekBar progressSeekBar;

    /**
     * Private; instances come only from bind once all three children have been found.
     */
    private PlayerProgressBarBinding(@NonNull PlayerProgressBar root, @NonNull TextView currentTimeText, @NonNull TextView totalTimeText, @NonNull TwoStageSeekBar progressSeekBar) {
        this.root = root;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
        this.progressSeekBar = progressSeekBar;
    }

    @NonNull
    @Override
    public PlayerProgressBar getRoot() {
        return root;
    }

    /**
     * Lookups search below view, so view must be the progress bar itself. Example: if current_time
     * is found but total_time is not, viewId stays R.id.total_time and progress_seek_bar is never
     * searched. The root cast runs last.
     */
    @NonNull
    public static PlayerProgressBarBinding bind(@NonNull View view) {
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            viewId = R.id.current_time;
            TextView currentTimeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (currentTimeText == null) {
                break missing_view;
            }
            viewId = R.id.total_time;
            TextView totalTimeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (totalTimeText == null) {
                break missing_view;
            }
            viewId = R.id.progress_seek_bar;
            // A view with this ID of another class fails with ClassCastException rather than the
            // missing-view message.
            TwoStageSeekBar progressSeekBar = (TwoStageSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (progressSeekBar == null) {
                break missing_view;
            }
            return new PlayerProgressBarBinding((PlayerProgressBar) view, currentTimeText, totalTimeText, progressSeekBar);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
