/*
 * Connects a DebugAdapterV3.MyViewHolder to its row layout. The constructor finds each required
 * child view in source, stores it in the matching holder field and attaches debounced click
 * listeners to three buttons: the query feedback button, the speaker feedback button and the
 * location button. Each listener forwards to the holder's onBtnClick. unbind undoes this a single
 * time by clearing the holder's fields and removing those three listeners, and it throws if it is
 * called again.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class DebugAdapterV3$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private DebugAdapterV3.MyViewHolder target;

  /**
   * The clickable views are kept here as well so that unbind can remove their listeners after the
   * holder's own fields have been cleared.
   */
  private View reportQueryView;

  private View reportSpeakerView;

  private View modifyLocationView;

  public DebugAdapterV3$MyViewHolder_ViewBinding(final DebugAdapterV3.MyViewHolder target,
                                                 View source) {
    this.target = target;

    target.timeContainer = Utils.findRequiredView(source, R.id.timeContainer, "field 'timeContainer'");
    target.query = Utils.findRequiredViewAsType(source, R.id.result_query, "field 'query'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.toSpeak = Utils.findRequiredViewAsType(source, R.id.to_speak, "field 'toSpeak'", TextView.class);
    View view;
    // The view is looked up once as a plain View and then cast to TextView for the field, while
    // the uncast reference keeps the listener. A missing id makes the lookup throw with the quoted
    // field description.
    view = Utils.findRequiredView(source, R.id.btn_feedback_query, "field 'reportQuery' and method 'onBtnClick'");
    target.reportQuery = Utils.castView(view, R.id.btn_feedback_query, "field 'reportQuery'", TextView.class);
    reportQueryView = view;
    // A DebouncingOnClickListener ignores clicks that come right after one it has just handled, so
    // rapid taps do not open several feedback dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so that onBtnClick can tell the buttons apart by id.
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback_speaker, "field 'reportSpeaker' and method 'onBtnClick'");
    target.reportSpeaker = Utils.castView(view, R.id.btn_feedback_speaker, "field 'reportSpeaker'", TextView.class);
    reportSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.playlistContainer = Utils.findRequiredView(source, R.id.playlistContainer, "field 'playlistContainer'");
    target.recordContainer = Utils.findRequiredView(source, R.id.single_conversation_view, "field 'recordContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.modifyLocation, "field 'modifyLocation' and method 'onBtnClick'");
    target.modifyLocation = Utils.castView(view, R.id.modifyLocation, "field 'modifyLocation'", TextView.class);
    modifyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local so that the null check and all the clearing below use the
    // same holder.
    DebugAdapterV3.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The anonymous listeners capture target, so removing them releases the holder from these
    // views.
    reportQueryView.setOnClickListener(null);
    reportQueryView = null;
    reportSpeakerView.setOnClickListener(null);
    reportSpeakerView = null;
    modifyLocationView.setOnClickListener(null);
    modifyLocationView = null;
  }
}
