/*
 * Gives typed access to seven views of the screen_setting layout under its NestedScrollView root:
 * a SwitchItemView, a SliderView, and two titled LinearLayout sections, the first followed by an
 * extra text view after its container. Both inflate overloads end in bind. bind looks the children
 * up one at a time in field order and throws on the first id not present. The constructor is
 * private and called only from bind after every check, so a binding is only ever built with all
 * fields non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.xiaomi.mico.widget.SliderView;
import com.xiaomi.mico.widget.SwitchItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/** View binding of {@code screen_setting}. */
public final class ScreenSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SwitchItemView autoBrightnessSwitch;

  @NonNull
  public final SliderView sliderBrightness;

  @NonNull
  public final TextView tvWatchfaceSectionTitle;

  @NonNull
  public final LinearLayout watchfaceContainer;

  @NonNull
  public final TextView tvWatchfaceMore;

  @NonNull
  public final TextView tvMusicVisualSectionTitle;

  @NonNull
  public final LinearLayout musicVisualContainer;

  private ScreenSettingBinding(@NonNull NestedScrollView rootView, @NonNull SwitchItemView autoBrightnessSwitch, @NonNull SliderView sliderBrightness, @NonNull TextView tvWatchfaceSectionTitle, @NonNull LinearLayout watchfaceContainer, @NonNull TextView tvWatchfaceMore, @NonNull TextView tvMusicVisualSectionTitle, @NonNull LinearLayout musicVisualContainer) {
    this.rootView = rootView;
    this.autoBrightnessSwitch = autoBrightnessSwitch;
    this.sliderBrightness = sliderBrightness;
    this.tvWatchfaceSectionTitle = tvWatchfaceSectionTitle;
    this.watchfaceContainer = watchfaceContainer;
    this.tvWatchfaceMore = tvWatchfaceMore;
    this.tvMusicVisualSectionTitle = tvMusicVisualSectionTitle;
    this.musicVisualContainer = musicVisualContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is created unattached so parent, when given, only supplies layout params;
    // attachToParent true then adds it once and requires parent to be non-null.
    View root = inflater.inflate(R.layout.screen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single error exit: id is reassigned before every lookup, so if
    // autoBrightnessSwitch and sliderBrightness are found but tvWatchfaceSectionTitle is not, the
    // break leaves id at R.id.tvWatchfaceSectionTitle and that name goes into the exception.
    missingId: {
      id = R.id.autoBrightnessSwitch;
      SwitchItemView autoBrightnessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBrightnessSwitch == null) {
        break missingId;
      }
      id = R.id.sliderBrightness;
      // findChildViewById searches below rootView and its generic result is cast on assignment, so
      // a view with this id but another class fails with ClassCastException rather than the
      // missing-id message.
      SliderView sliderBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sliderBrightness == null) {
        break missingId;
      }
      id = R.id.tvWatchfaceSectionTitle;
      TextView tvWatchfaceSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchfaceSectionTitle == null) {
        break missingId;
      }
      id = R.id.watchfaceContainer;
      LinearLayout watchfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (watchfaceContainer == null) {
        break missingId;
      }
      id = R.id.tvWatchfaceMore;
      TextView tvWatchfaceMore = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchfaceMore == null) {
        break missingId;
      }
      id = R.id.tvMusicVisualSectionTitle;
      TextView tvMusicVisualSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicVisualSectionTitle == null) {
        break missingId;
      }
      id = R.id.musicVisualContainer;
      LinearLayout musicVisualContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicVisualContainer == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeed; rootView must be a NestedScrollView for the
      // cast to hold.
      return new ScreenSettingBinding((NestedScrollView) rootView, autoBrightnessSwitch, sliderBrightness, tvWatchfaceSectionTitle, watchfaceContainer, tvWatchfaceMore, tvMusicVisualSectionTitle, musicVisualContainer);
    }
    // getResourceName turns the failing id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

