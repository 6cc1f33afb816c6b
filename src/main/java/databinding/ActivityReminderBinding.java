package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SegmentedControlsView;

/**
 * Binding for the reminder screen: the segment tabs (in their container) over the pager.
 */
public final class ActivityReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout segmentContainer;

  @NonNull
  public final SegmentedControlsView segmentedControls;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityReminderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout segmentContainer, @NonNull SegmentedControlsView segmentedControls,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.segmentContainer = segmentContainer;
    this.segmentedControls = segmentedControls;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.segment_container;
      FrameLayout segmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentContainer == null) {
        break missingId;
      }
      id = R.id.segmented_controls;
      SegmentedControlsView segmentedControls = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControls == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityReminderBinding((LinearLayout) rootView, segmentContainer,
          segmentedControls, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
