/*
 * Wraps a call_view hierarchy in one object that holds its FrameLayout root and a typed reference
 * to each of twenty-nine named child views. Callers get an instance from inflate, which inflates
 * the layout and can add it to a parent, or from bind on a view they already have. Both paths end
 * in bind, which looks up every ID in a fixed order and only then calls the private constructor.
 * So either every reference is set and non-null, or bind throws before any binding exists, and no
 * caller ever holds a half-filled instance.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/**
 * The views of the call screen (R.layout.call_view): the video and voice call layouts with the caller's
 * avatar, names and status, and the control panels of a call in progress, an incoming and an outgoing call.
 */
public final class CallViewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the view it receives to FrameLayout, so a
   * call_view whose top element is some other class fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields from here through videoHangUp are the video-call group, each found under the root
   * by its matching R.id (videoCallLayout from R.id.video_call_layout, and so on). Each declared
   * type must match the layout element, or bind fails with a ClassCastException at that lookup.
   */
  @NonNull
  public final RelativeLayout videoCallLayout;

  @NonNull
  public final ImageView videoAvatar;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final TextView videoCallName;

  @NonNull
  public final TextView videoCallStatus;

  @NonNull
  public final TextView videoCallDuration;

  @NonNull
  public final LinearLayout videoControlPanel;

  @NonNull
  public final TextView videoMute;

  @NonNull
  public final TextView videoSwitchCamera;

  @NonNull
  public final TextView videoCameraToggle;

  @NonNull
  public final TextView videoHangUp;

  /**
   * The fields from voiceCallLayout through voiceHangUp are the voice-call group. It has the same
   * shape as the video group, but a speaker control takes the place of the two camera controls and
   * there is no duration view.
   */
  @NonNull
  public final RelativeLayout voiceCallLayout;

  @NonNull
  public final ImageView voiceAvatar;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final TextView voiceName;

  @NonNull
  public final TextView voiceCallName;

  @NonNull
  public final TextView voiceCallStatus;

  @NonNull
  public final LinearLayout voiceControlPanel;

  @NonNull
  public final TextView voiceMute;

  @NonNull
  public final TextView voiceSpeaker;

  @NonNull
  public final TextView voiceHangUp;

  /**
   * The panel found by R.id.call_in_control_panel, which comes with the three incoming-call
   * buttons declared after it.
   */
  @NonNull
  public final LinearLayout callInControlPanel;

  @NonNull
  public final TextView incomingVoiceAnswer;

  @NonNull
  public final TextView incomingHangUp;

  @NonNull
  public final TextView incomingAnswer;

  /**
   * The outgoing panel and its two buttons, whose IDs are the last ones bind checks.
   */
  @NonNull
  public final LinearLayout callOutControlPanel;

  @NonNull
  public final TextView outgoingVoiceSwitch;

  @NonNull
  public final TextView outgoingHangUp;

  /**
   * Private, so instances come only from bind after all twenty-nine lookups succeed. Arguments
   * arrive in field order, and swapping two of the same type, such as two TextViews, would still
   * compile but would bind the wrong view.
   */
  private CallViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout videoCallLayout,
      @NonNull ImageView videoAvatar,
      @NonNull ImageView videoIcon,
      @NonNull TextView videoName,
      @NonNull TextView videoCallName,
      @NonNull TextView videoCallStatus,
      @NonNull TextView videoCallDuration,
      @NonNull LinearLayout videoControlPanel,
      @NonNull TextView videoMute,
      @NonNull TextView videoSwitchCamera,
      @NonNull TextView videoCameraToggle,
      @NonNull TextView videoHangUp,
      @NonNull RelativeLayout voiceCallLayout,
      @NonNull ImageView voiceAvatar,
      @NonNull ImageView voiceIcon,
      @NonNull TextView voiceName,
      @NonNull TextView voiceCallName,
      @NonNull TextView voiceCallStatus,
      @NonNull LinearLayout voiceControlPanel,
      @NonNull TextView voiceMute,
      @NonNull TextView voiceSpeaker,
      @NonNull TextView voiceHangUp,
      @NonNull LinearLayout callInControlPanel,
      @NonNull TextView incomingVoiceAnswer,
      @NonNull TextView incomingHangUp,
      @NonNull TextView incomingAnswer,
      @NonNull LinearLayout callOutControlPanel,
      @NonNull TextView outgoingVoiceSwitch,
      @NonNull TextView outgoingHangUp) {
    this.rootView = rootView;
    this.videoCallLayout = videoCallLayout;
    this.videoAvatar = videoAvatar;
    this.videoIcon = videoIcon;
    this.videoName = videoName;
    this.videoCallName = videoCallName;
    this.videoCallStatus = videoCallStatus;
    this.videoCallDuration = videoCallDuration;
    this.videoControlPanel = videoControlPanel;
    this.videoMute = videoMute;
    this.videoSwitchCamera = videoSwitchCamera;
    this.videoCameraToggle = videoCameraToggle;
    this.videoHangUp = videoHangUp;
    this.voiceCallLayout = voiceCallLayout;
    this.voiceAvatar = voiceAvatar;
    this.voiceIcon = voiceIcon;
    this.voiceName = voiceName;
    this.voiceCallName = voiceCallName;
    this.voiceCallStatus = voiceCallStatus;
    this.voiceControlPanel = voiceControlPanel;
    this.voiceMute = voiceMute;
    this.voiceSpeaker = voiceSpeaker;
    this.voiceHangUp = voiceHangUp;
    this.callInControlPanel = callInControlPanel;
    this.incomingVoiceAnswer = incomingVoiceAnswer;
    this.incomingHangUp = incomingHangUp;
    this.incomingAnswer = incomingAnswer;
    this.callOutControlPanel = callOutControlPanel;
    this.outgoingVoiceSwitch = outgoingVoiceSwitch;
    this.outgoingHangUp = outgoingHangUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view inflate produced or the one handed to bind, typed as FrameLayout so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_width and layout_height are ignored until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. That way parent only supplies
    // the root's layout params, and the returned view is the layout root rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.call_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing ID throws while the view is already inside parent.
    return bind(root);
  }

  @NonNull
  public static CallViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a check breaks out of the labeled block, id
    // still names the view that was not found, and the code after the block turns it into the
    // error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw without nesting. The
    // success path leaves only through the return inside the block.
    missingId: {
      id = R.id.video_call_layout;
      // findChildViewById searches the views beneath rootView for the ID and returns null when
      // none matches. Lookups run in the order written here, so only the first absent view is
      // reported: if both video_avatar and voice_name are missing, the message names video_avatar.
      RelativeLayout videoCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCallLayout == null) {
        break missingId;
      }

      id = R.id.video_avatar;
      ImageView videoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (videoAvatar == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.video_call_name;
      TextView videoCallName = ViewBindings.findChildViewById(rootView, id);
      if (videoCallName == null) {
        break missingId;
      }

      id = R.id.video_call_status;
      TextView videoCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoCallStatus == null) {
        break missingId;
      }

      id = R.id.video_call_duration;
      TextView videoCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoCallDuration == null) {
        break missingId;
      }

      id = R.id.video_control_panel;
      LinearLayout videoControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (videoControlPanel == null) {
        break missingId;
      }

      id = R.id.video_mute;
      TextView videoMute = ViewBindings.findChildViewById(rootView, id);
      if (videoMute == null) {
        break missingId;
      }

      id = R.id.video_switch_camera;
      TextView videoSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitchCamera == null) {
        break missingId;
      }

      id = R.id.video_camera_toggle;
      TextView videoCameraToggle = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraToggle == null) {
        break missingId;
      }

      id = R.id.video_hang_up;
      TextView videoHangUp = ViewBindings.findChildViewById(rootView, id);
      if (videoHangUp == null) {
        break missingId;
      }

      // The voice-group lookups start here, so by this point all twelve video views have been
      // found.
      id = R.id.voice_call_layout;
      RelativeLayout voiceCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallLayout == null) {
        break missingId;
      }

      id = R.id.voice_avatar;
      ImageView voiceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (voiceAvatar == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voice_name;
      TextView voiceName = ViewBindings.findChildViewById(rootView, id);
      if (voiceName == null) {
        break missingId;
      }

      id = R.id.voice_call_name;
      TextView voiceCallName = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallName == null) {
        break missingId;
      }

      id = R.id.voice_call_status;
      TextView voiceCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallStatus == null) {
        break missingId;
      }

      id = R.id.voice_control_panel;
      LinearLayout voiceControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlPanel == null) {
        break missingId;
      }

      id = R.id.voice_mute;
      TextView voiceMute = ViewBindings.findChildViewById(rootView, id);
      if (voiceMute == null) {
        break missingId;
      }

      id = R.id.voice_speaker;
      TextView voiceSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (voiceSpeaker == null) {
        break missingId;
      }

      id = R.id.voice_hang_up;
      TextView voiceHangUp = ViewBindings.findChildViewById(rootView, id);
      if (voiceHangUp == null) {
        break missingId;
      }

      // The incoming-panel lookups follow the ten voice views, in the same one-at-a-time pattern.
      id = R.id.call_in_control_panel;
      LinearLayout callInControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (callInControlPanel == null) {
        break missingId;
      }

      id = R.id.incoming_voice_answer;
      TextView incomingVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
      if (incomingVoiceAnswer == null) {
        break missingId;
      }

      id = R.id.incoming_hang_up;
      TextView incomingHangUp = ViewBindings.findChildViewById(rootView, id);
      if (incomingHangUp == null) {
        break missingId;
      }

      id = R.id.incoming_answer;
      TextView incomingAnswer = ViewBindings.findChildViewById(rootView, id);
      if (incomingAnswer == null) {
        break missingId;
      }

      id = R.id.call_out_control_panel;
      LinearLayout callOutControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (callOutControlPanel == null) {
        break missingId;
      }

      id = R.id.outgoing_voice_switch;
      TextView outgoingVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (outgoingVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.outgoing_hang_up;
      TextView outgoingHangUp = ViewBindings.findChildViewById(rootView, id);
      if (outgoingHangUp == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null. The cast is not checked
      // beforehand, so the root must be a FrameLayout.
      return new CallViewBinding((FrameLayout) rootView, videoCallLayout, videoAvatar, videoIcon, videoName, videoCallName, videoCallStatus, videoCallDuration, videoControlPanel, videoMute, videoSwitchCamera, videoCameraToggle, videoHangUp, voiceCallLayout, voiceAvatar, voiceIcon, voiceName, voiceCallName, voiceCallStatus, voiceControlPanel, voiceMute, voiceSpeaker, voiceHangUp, callInControlPanel, incomingVoiceAnswer, incomingHangUp, incomingAnswer, callOutControlPanel, outgoingVoiceSwitch, outgoingHangUp);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking voice_speaker, for example, fails here with that view's full resource name
    // appended to the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
