/*
 * Binds activity_time_setting_for_timer to its LinearLayout root and five child views, some of
 * them custom widget classes. inflate inflates unattached, adds the view to parent if asked, and
 * then binds. bind checks each ID in order and throws naming the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.widget.MicoNumberPicker;

/**
 * Binds the timer editor (R.layout.activity_time_setting_for_timer): the title bar, the minute
 * picker, the volume row with its seek bar and the description row.
 */
public final class TimeSettingBinding implements ViewBinding {
  /**
   * Named root, unlike rootView in the constructor and in bind. getRoot returns it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MicoNumberPicker minutePicker;

  /**
   * Typed as plain View, so any element under R.id.volume_container binds. Callers that need
   * layout-specific methods must cast it themselves.
   */
  @NonNull
  public final View volumeContainer;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TitleDesAndMore descriptionView;

  private TimeSettingBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull MicoNumberPicker minutePicker, @NonNull View volumeContainer,
      @NonNull SeekBar volumeSeekBar, @NonNull TitleDesAndMore descriptionView) {
    this.root = rootView;
    this.titleBar = titleBar;
    this.minutePicker = minutePicker;
    this.volumeContainer = volumeContainer;
    this.volumeSeekBar = volumeSeekBar;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, and parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_time_setting_for_timer, parent, false);
    // Needs a non-null parent when true. The view is added before bind runs, so it stays in parent
    // even if binding throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Field names do not follow the IDs here: minutePicker comes from R.id.minute, volumeSeekBar
      // from R.id.seekBar, and descriptionView from R.id.comment_setting. Renaming an ID in the
      // layout means editing these lookups.
      id = R.id.minute;
      MicoNumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }
      id = R.id.volume_container;
      View volumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeContainer == null) {
        break missingId;
      }
      id = R.id.seekBar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }
      id = R.id.comment_setting;
      TitleDesAndMore descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout, or it throws a
      // ClassCastException.
      return new TimeSettingBinding((LinearLayout) rootView, titleBar, minutePicker,
          volumeContainer, volumeSeekBar, descriptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
