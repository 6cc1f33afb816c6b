package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SliderView;

/**
 * Binding for the alarm volume screen: the volume slider and the "more" group with the preview
 * switch.
 */
public final class AlarmVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SliderView volumeSlider;

  @NonNull
  public final LinearLayout groupMoreSection;

  @NonNull
  public final SwitchCompat previewSwitch;

  private AlarmVolumeBinding(@NonNull LinearLayout rootView, @NonNull SliderView volumeSlider,
      @NonNull LinearLayout groupMoreSection, @NonNull SwitchCompat previewSwitch) {
    this.rootView = rootView;
    this.volumeSlider = volumeSlider;
    this.groupMoreSection = groupMoreSection;
    this.previewSwitch = previewSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarm_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmVolumeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.volume_slider;
      SliderView volumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (volumeSlider == null) {
        break missingId;
      }
      id = R.id.group_more_section;
      LinearLayout groupMoreSection = ViewBindings.findChildViewById(rootView, id);
      if (groupMoreSection == null) {
        break missingId;
      }
      id = R.id.preview_switch;
      SwitchCompat previewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (previewSwitch == null) {
        break missingId;
      }
      return new AlarmVolumeBinding((LinearLayout) rootView, volumeSlider, groupMoreSection,
          previewSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
