/*
 * Connects a DebugAdapter.MyViewHolder to the views inside one item layout. Each required view is
 * found by id and stored in a field of the holder. The three action buttons get click listeners
 * that forward to the holder's onBtnClick. The constructor does all of this once per holder, and
 * unbind reverses it by nulling those fields and detaching the listeners.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class DebugAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value means this binding has already been released.
     */
    private DebugAdapter.MyViewHolder target;

    /**
     * This view and the two below are kept so unbind can detach listeners from the exact views
     * they were set on, after the holder's own fields are gone.
     */
    private View reportQueryView;

    private View reportSpeakerView;

    private View modifyLocationView;

    public DebugAdapter$MyViewHolder_ViewBinding(final DebugAdapter.MyViewHolder target,
                                                 View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws if the id is missing from source, so a layout without any
        // of these ids fails here when the holder is built, not later during bind.
        target.timeContainer = Utils.findRequiredView(source, R.id.timeContainer, "field 'timeContainer'");
        target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", TextView.class);
        target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
        target.toSpeak = Utils.findRequiredViewAsType(source, R.id.toSpeak, "field 'toSpeak'", TextView.class);
        // The same view backs both a field and the click method, so it is looked up once, cast for
        // the field, and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.reportQuery, "field 'reportQuery' and method 'onBtnClick'");
        target.reportQuery = Utils.castView(view, R.id.reportQuery, "field 'reportQuery'", TextView.class);
        reportQueryView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap reaches
        // onBtnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reportSpeaker, "field 'reportSpeaker' and method 'onBtnClick'");
        target.reportSpeaker = Utils.castView(view, R.id.reportSpeaker, "field 'reportSpeaker'", TextView.class);
        reportSpeakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.playlistContainer = Utils.findRequiredView(source, R.id.playlistContainer, "field 'playlistContainer'");
        target.recordContainer = Utils.findRequiredView(source, R.id.recordContainer, "field 'recordContainer'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.modifyLocation, "field 'modifyLocation' and method 'onBtnClick'");
        target.modifyLocation = Utils.castView(view, R.id.modifyLocation, "field 'modifyLocation'", TextView.class);
        modifyLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied to a local so the field can be nulled first while the holder's
        // fields stay reachable through the copy.
        DebugAdapter.MyViewHolder target = this.target;
        if (target == null) {
            // A second call to unbind throws rather than doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.timeContainer = null;
            target.query = null;
            target.timestamp = null;
            target.toSpeak = null;
            target.reportQuery = null;
            target.reportSpeaker = null;
            target.playlistContainer = null;
            target.recordContainer = null;
            target.recyclerView = null;
            target.avatar = null;
            target.modifyLocation = null;
            // The listeners are removed through the views saved in the constructor, because the
            // holder's matching fields were nulled just above.
            this.reportQueryView.setOnClickListener(null);
            this.reportQueryView = null;
            this.reportSpeakerView.setOnClickListener(null);
            this.reportSpeakerView = null;
            this.modifyLocationView.setOnClickListener(null);
            this.modifyLocationView = null;
        }
    }
}
