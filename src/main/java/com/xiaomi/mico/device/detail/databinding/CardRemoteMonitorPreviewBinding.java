/*
 * Binds the card_remote_monitor_preview layout, a FrameLayout root holding 24 required views, to
 * typed public fields. These cover a video frame, a call icon, pause, audio, fullscreen and
 * telephone-style controls, motor and direction controls, a quality icon, and a stop-state panel
 * with an icon and text. Several fields use custom view classes, so the layout must declare those
 * exact classes at those ids. The two inflate overloads inflate the layout and defer to bind. bind
 * checks each id in the order the fields are declared and either returns a fully populated
 * instance or throws NullPointerException naming the first absent view.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mico.device.detail.AppResources;
import com.xiaomi.mico.device.detail.widget.AnimatedPressImageView;
import com.xiaomi.mico.device.detail.widget.RemoteMonitorCardLayout;
import com.xiaomi.mico.device.detail.widget.RemoteMonitorQualityImageView;
import com.xiaomi.mico.device.detail.widget.RemoteMonitorVideoFrameLayout;
import com.xiaomi.mico.widget.MiniButton;

public final class CardRemoteMonitorPreviewBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView call;

  /**
   * Seven fields share the AnimatedPressImageView class. A view with one of these ids but a
   * different class makes bind throw ClassCastException at the lookup, not the missing-view error.
   */
  @NonNull
  public final AnimatedPressImageView controlMotorLeft;

  @NonNull
  public final AnimatedPressImageView controlMotorRight;

  @NonNull
  public final AnimatedPressImageView controlTel;

  @NonNull
  public final LinearLayout directionControlGroup;

  @NonNull
  public final AnimatedPressImageView fullScreen;

  @NonNull
  public final FrameLayout llBottomCtrl;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final MiniButton offlineHelp;

  @NonNull
  public final AnimatedPressImageView pause;

  @NonNull
  public final ImageView pauseBackground;

  /**
   * Typed as plain View, so any view class at this id satisfies the lookup; only its absence fails
   * bind.
   */
  @NonNull
  public final View pauseScrim;

  @NonNull
  public final LinearLayout ptzControlContainer;

  /**
   * Like the video frame and the offline help button, this field's declared class must match the
   * layout exactly, or the typed lookup fails with a cast error.
   */
  @NonNull
  public final RemoteMonitorQualityImageView qualityPtz;

  /**
   * A descendant found by id, not the root. The root is held separately in rootView and is a
   * FrameLayout.
   */
  @NonNull
  public final RemoteMonitorCardLayout remoteMonitorCard;

  @NonNull
  public final AnimatedPressImageView sleepPtz;

  @NonNull
  public final LinearLayout stopContent;

  @NonNull
  public final ImageView stopIcon;

  /**
   * The stop-state panel is bound as four separate fields: the ConstraintLayout container plus its
   * content row, icon and tip text. Each is required even though they form one group.
   */
  @NonNull
  public final ConstraintLayout stopState;

  @NonNull
  public final TextView stopTip;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final LinearLayout tipToVelvavio;

  @NonNull
  public final AnimatedPressImageView toggleAudio;

  @NonNull
  public final RemoteMonitorVideoFrameLayout videoFrame;

  /**
   * Private, so bind is the only entry point and all 24 arguments have already been null-checked.
   * The fields stay final and are assigned exactly once here.
   */
  private CardRemoteMonitorPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView call,
      @NonNull AnimatedPressImageView controlMotorLeft,
      @NonNull AnimatedPressImageView controlMotorRight,
      @NonNull AnimatedPressImageView controlTel,
      @NonNull LinearLayout directionControlGroup,
      @NonNull AnimatedPressImageView fullScreen, @NonNull FrameLayout llBottomCtrl,
      @NonNull ProgressBar loadingProgress, @NonNull MiniButton offlineHelp,
      @NonNull AnimatedPressImageView pause, @NonNull ImageView pauseBackground,
      @NonNull View pauseScrim, @NonNull LinearLayout ptzControlContainer,
      @NonNull RemoteMonitorQualityImageView qualityPtz,
      @NonNull RemoteMonitorCardLayout remoteMonitorCard,
      @NonNull AnimatedPressImageView sleepPtz, @NonNull LinearLayout stopContent,
      @NonNull ImageView stopIcon, @NonNull ConstraintLayout stopState, @NonNull TextView stopTip,
      @NonNull ImageView tipClose, @NonNull LinearLayout tipToVelvavio,
      @NonNull AnimatedPressImageView toggleAudio,
      @NonNull RemoteMonitorVideoFrameLayout videoFrame) {
    this.rootView = rootView;
    this.call = call;
    this.controlMotorLeft = controlMotorLeft;
    this.controlMotorRight = controlMotorRight;
    this.controlTel = controlTel;
    this.directionControlGroup = directionControlGroup;
    this.fullScreen = fullScreen;
    this.llBottomCtrl = llBottomCtrl;
    this.loadingProgress = loadingProgress;
    this.offlineHelp = offlineHelp;
    this.pause = pause;
    this.pauseBackground = pauseBackground;
    this.pauseScrim = pauseScrim;
    this.ptzControlContainer = ptzControlContainer;
    this.qualityPtz = qualityPtz;
    this.remoteMonitorCard = remoteMonitorCard;
    this.sleepPtz = sleepPtz;
    this.stopContent = stopContent;
    this.stopIcon = stopIcon;
    this.stopState = stopState;
    this.stopTip = stopTip;
    this.tipClose = tipClose;
    this.tipToVelvavio = tipToVelvavio;
    this.toggleAudio = toggleAudio;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRemoteMonitorPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no layout params from a container, and the
    // caller must add getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRemoteMonitorPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the card's root rather than parent.
    // Attaching is done afterwards with addView, which throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(AppResources.layout.card_remote_monitor_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRemoteMonitorPreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // After a break the code below this block runs with id set to the first missing view's id. A
    // full pass ends in the return at the bottom instead.
    missingId: {
      id = AppResources.Id.call;
      ImageView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = AppResources.Id.control_motor_left;
      AnimatedPressImageView controlMotorLeft = ViewBindings.findChildViewById(rootView, id);
      if (controlMotorLeft == null) {
        break missingId;
      }

      id = AppResources.Id.control_motor_right;
      AnimatedPressImageView controlMotorRight = ViewBindings.findChildViewById(rootView, id);
      if (controlMotorRight == null) {
        break missingId;
      }

      id = AppResources.Id.control_tel;
      AnimatedPressImageView controlTel = ViewBindings.findChildViewById(rootView, id);
      if (controlTel == null) {
        break missingId;
      }

      id = AppResources.Id.direction_control_group;
      LinearLayout directionControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (directionControlGroup == null) {
        break missingId;
      }

      id = AppResources.Id.full_screen;
      AnimatedPressImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = AppResources.Id.ll_bottom_ctrl;
      FrameLayout llBottomCtrl = ViewBindings.findChildViewById(rootView, id);
      if (llBottomCtrl == null) {
        break missingId;
      }

      id = AppResources.Id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = AppResources.Id.offline_help;
      MiniButton offlineHelp = ViewBindings.findChildViewById(rootView, id);
      if (offlineHelp == null) {
        break missingId;
      }

      id = AppResources.Id.pause;
      AnimatedPressImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = AppResources.Id.pause_background;
      ImageView pauseBackground = ViewBindings.findChildViewById(rootView, id);
      if (pauseBackground == null) {
        break missingId;
      }

      id = AppResources.Id.pause_scrim;
      // Because the target type is View, this lookup cannot fail by cast.
      View pauseScrim = ViewBindings.findChildViewById(rootView, id);
      if (pauseScrim == null) {
        break missingId;
      }

      id = AppResources.Id.ptz_control_container;
      LinearLayout ptzControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (ptzControlContainer == null) {
        break missingId;
      }

      id = AppResources.Id.quality_ptz;
      RemoteMonitorQualityImageView qualityPtz = ViewBindings.findChildViewById(rootView, id);
      if (qualityPtz == null) {
        break missingId;
      }

      // Found like every other child. If it sits at the root itself rather than below it, the
      // lookup does not return it and bind reports it as missing.
      id = AppResources.Id.remote_monitor_card;
      RemoteMonitorCardLayout remoteMonitorCard = ViewBindings.findChildViewById(rootView, id);
      if (remoteMonitorCard == null) {
        break missingId;
      }

      id = AppResources.Id.sleep_ptz;
      AnimatedPressImageView sleepPtz = ViewBindings.findChildViewById(rootView, id);
      if (sleepPtz == null) {
        break missingId;
      }

      id = AppResources.Id.stop_content;
      LinearLayout stopContent = ViewBindings.findChildViewById(rootView, id);
      if (stopContent == null) {
        break missingId;
      }

      id = AppResources.Id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = AppResources.Id.stop_state;
      ConstraintLayout stopState = ViewBindings.findChildViewById(rootView, id);
      if (stopState == null) {
        break missingId;
      }

      id = AppResources.Id.stop_tip;
      TextView stopTip = ViewBindings.findChildViewById(rootView, id);
      if (stopTip == null) {
        break missingId;
      }

      id = AppResources.Id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      // The lookup order follows the field order, so when several views are absent, the reported
      // id is the earliest in this sequence.
      id = AppResources.Id.tip_to_velvavio;
      LinearLayout tipToVelvavio = ViewBindings.findChildViewById(rootView, id);
      if (tipToVelvavio == null) {
        break missingId;
      }

      id = AppResources.Id.toggle_audio;
      AnimatedPressImageView toggleAudio = ViewBindings.findChildViewById(rootView, id);
      if (toggleAudio == null) {
        break missingId;
      }

      id = AppResources.Id.video_frame;
      RemoteMonitorVideoFrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      // All 24 views are present here. The FrameLayout cast throws ClassCastException if the
      // layout's top element is a different class.
      return new CardRemoteMonitorPreviewBinding((FrameLayout) rootView, call, controlMotorLeft,
          controlMotorRight, controlTel, directionControlGroup, fullScreen, llBottomCtrl,
          loadingProgress, offlineHelp, pause, pauseBackground, pauseScrim, ptzControlContainer,
          qualityPtz, remoteMonitorCard, sleepPtz, stopContent, stopIcon, stopState, stopTip,
          tipClose, tipToVelvavio, toggleAudio, videoFrame);
    }
    // Converts the int id to its package:type/entry resource name for the message, e.g. one ending
    // in id/video_frame, so the failure names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
