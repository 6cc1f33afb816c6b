package app.binding.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.skeleton.SkeletonBinding2;

import com.xiaomi.mico.mine.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for mine_fragment_main. Two fields are nested bindings for included layouts rather than
 * plain views.
 */
public final class MineFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout opContainer;

  @NonNull
  public final MineSettingsBinding settingsList;

  @NonNull
  public final SkeletonBinding2 skeleton;

  @NonNull
  public final LinearLayout userInfoSection;

  @NonNull
  public final TextView usernameText;

  private MineFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull CircleImageView avatarImage, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout opContainer, @NonNull MineSettingsBinding settingsList,
      @NonNull SkeletonBinding2 skeleton, @NonNull LinearLayout userInfoSection,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.opContainer = opContainer;
    this.settingsList = settingsList;
    this.skeleton = skeleton;
    this.userInfoSection = userInfoSection;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params. Attachment, if requested, happens by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mine_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Plain views and included roots are checked in one sequence, and the first missing id ends
    // it.
    missingId: {
      id = R.id.mineArrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.mineAvatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.mineContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mineOpContainer;
      FrameLayout opContainer = ViewBindings.findChildViewById(rootView, id);
      if (opContainer == null) {
        break missingId;
      }

      id = R.id.mineSettingsList;
      // Found as a plain View and handed to MineSettingsBinding.bind. The field keeps the
      // resulting binding, not this view.
      View settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates out of this method before the remaining
      // lookups run.
      MineSettingsBinding binding_settingsList = MineSettingsBinding.bind(settingsList);

      id = R.id.mineSkeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // Same pattern for the skeleton include. A failure here also skips the userInfoSection and
      // username lookups.
      SkeletonBinding2 binding_skeleton = SkeletonBinding2.bind(skeleton);

      id = R.id.mineUserInfoSection;
      LinearLayout userInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSection == null) {
        break missingId;
      }

      id = R.id.mineUsername;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Stores the nested bindings, not the raw included views. The root must be a FrameLayout, or
      // the cast throws.
      return new MineFragmentBinding((FrameLayout) rootView, arrowIcon, avatarImage, contentLayout,
          opContainer, binding_settingsList, binding_skeleton, userInfoSection, usernameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
