/*
 * Wraps an AudioRecordView and its seven required children in typed final fields. The static bind
 * method is the only way to build one: it looks up each child by an ID from RecordIds and throws
 * at the first one it cannot find. It then hands the children and the root to the private
 * constructor. Callers read the public fields directly, or get the root back through getRoot.
 */
package app.audiorecord;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import sound.RecordIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.common.widget.AudioRecordView;

// View binding for com.xiaomi.mico.common.widget.AudioRecordView
public final class AudioRecordViewBinding implements ViewBinding {
    public final TextView cancelBtn;
    public final TextView hint;
    public final ImageView play;
    public final ImageView recordBtn;
    public final LinearLayout timeContainer;
    public final TextView timer;
    public final TextView uploadBtn;
    /**
     * Kept private and exposed through getRoot, whose override narrows ViewBinding's View return
     * type to AudioRecordView.
     */
    private final AudioRecordView root;

    private AudioRecordViewBinding(AudioRecordView root, TextView cancelBtn, TextView hint, ImageView play, ImageView recordBtn, LinearLayout timeContainer, TextView timer, TextView uploadBtn) {
        this.root = root;
        this.cancelBtn = cancelBtn;
        this.hint = hint;
        this.play = play;
        this.recordBtn = recordBtn;
        this.timeContainer = timeContainer;
        this.timer = timer;
        this.uploadBtn = uploadBtn;
    }

    @Override
    public AudioRecordView getRoot() { return this.root; }

    /**
     * The view passed in must itself be the AudioRecordView. The cast on the last line runs only
     * after every child lookup has succeeded, so a wrong root type shows up as a
     * ClassCastException rather than a missing-view error.
     */
    public static AudioRecordViewBinding bind(View view) {
        // Reassigned before each lookup so the failure message names the ID that just failed; if
        // hint is absent, id still holds RecordIds.hint when the message is built.
        int id;
        // A child with the right ID but a different widget type fails this cast with
        // ClassCastException; a null result passes the cast and is caught on the next line.
        TextView cancelBtn = (TextView) ViewBindings.findChildViewById(view, (id = RecordIds.cancel_btn));
        if (cancelBtn == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TextView hint = (TextView) ViewBindings.findChildViewById(view, (id = RecordIds.hint));
        if (hint == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        ImageView play = (ImageView) ViewBindings.findChildViewById(view, (id = RecordIds.play));
        if (play == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        ImageView recordBtn = (ImageView) ViewBindings.findChildViewById(view, (id = RecordIds.record_btn));
        if (recordBtn == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        LinearLayout timeContainer = (LinearLayout) ViewBindings.findChildViewById(view, (id = RecordIds.time_container));
        if (timeContainer == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TextView timer = (TextView) ViewBindings.findChildViewById(view, (id = RecordIds.timer));
        if (timer == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TextView uploadBtn = (TextView) ViewBindings.findChildViewById(view, (id = RecordIds.upload_btn));
        if (uploadBtn == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return new AudioRecordViewBinding((AudioRecordView) view, cancelBtn, hint, play, recordBtn, timeContainer, timer, uploadBtn);
    }
}
