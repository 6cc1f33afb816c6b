/*
 * Holds direct references to the views of one inflated layout whose root is a RelativeLayout, so
 * callers reach its 24 child views through final fields instead of repeated lookups. Callers
 * either inflate the layout through one of the two inflate overloads, both of which end in bind,
 * or pass an already inflated view straight to bind. bind looks each child up by its numeric id in
 * a fixed order. At the first child not found it throws, naming that id's resource. The private
 * constructor runs only after all 24 children are found, so every field of a constructed instance
 * is non-null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.widget.SwitchTabView;

public final class AccountFormBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it is given to RelativeLayout only after all
   * child lookups succeed, so a root of another type fails with a ClassCastException only once
   * every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final RelativeLayout relativeContainer2;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final RelativeLayout relativeContainer3;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final SwitchTabView switchTabView;

  @NonNull
  public final AppCompatImageView icon3;

  /**
   * Looked up with the same id value that ImageSettingsBinding and SettingsBinding2 use for their
   * own titleBar field.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView text8;

  @NonNull
  public final AppCompatImageView icon4;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The constructor just stores the references and does no lookup or validation of its own.
   */
  private AccountFormBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull EditText firstEditText, @NonNull TextView firstText,
      @NonNull AppCompatImageView firstIcon, @NonNull FrameLayout frameContainer,
      @NonNull EditText secondEditText, @NonNull LinearLayout linearContainer,
      @NonNull RelativeLayout relativeContainer, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull RelativeLayout relativeContainer2, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull RelativeLayout relativeContainer3, @NonNull TextView text6,
      @NonNull TextView text7, @NonNull AppCompatImageView icon2,
      @NonNull SwitchTabView switchTabView, @NonNull AppCompatImageView icon3,
      @NonNull TitleBar titleBar, @NonNull TextView text8, @NonNull AppCompatImageView icon4) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstEditText = firstEditText;
    this.firstText = firstText;
    this.firstIcon = firstIcon;
    this.frameContainer = frameContainer;
    this.secondEditText = secondEditText;
    this.linearContainer = linearContainer;
    this.relativeContainer = relativeContainer;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.relativeContainer2 = relativeContainer2;
    this.text4 = text4;
    this.text5 = text5;
    this.relativeContainer3 = relativeContainer3;
    this.text6 = text6;
    this.text7 = text7;
    this.icon2 = icon2;
    this.switchTabView = switchTabView;
    this.icon3 = icon3;
    this.titleBar = titleBar;
    this.text8 = text8;
    this.icon4 = icon4;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout and returns the same view that was
   * passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root is not attached and its layout attributes get no
   * parent to build params from. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root. attachToRoot stays false
    // so the call returns the inflated root itself rather than parent, and attaching is done by
    // hand below.
    View root = inflater.inflate(2131558494, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing a required id fails the same way
    // however it was inflated.
    return bind(root);
  }

  /**
   * Binds to a view that already holds this layout. Each step assigns id before its lookup, so
   * when a lookup returns null, break leaves the block with id still set to that view's value. For
   * example, if firstButton is found but secondButton is not, id keeps the value set just before
   * the secondButton lookup, and the message names that resource.
   */
  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and can be read
    // afterwards.
    int id;
    missingId: {
      id = 2131362488;
      // findChildViewById returns its result as the type of the variable it is assigned to. A view
      // with this id but of another class therefore throws ClassCastException here rather than
      // giving null.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several ids are missing only the first one in
      // this sequence is reported.
      id = 2131362489;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362522;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = 2131362569;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362947;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362948;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131362950;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = 2131362952;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131362954;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = 2131362955;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131362956;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131362958;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131362959;
      RelativeLayout relativeContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer2 == null) {
        break missingId;
      }

      id = 2131362960;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131362961;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131362962;
      RelativeLayout relativeContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer3 == null) {
        break missingId;
      }

      id = 2131362963;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131364275;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = 2131364515;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131365100;
      SwitchTabView switchTabView = ViewBindings.findChildViewById(rootView, id);
      if (switchTabView == null) {
        break missingId;
      }

      id = 2131365217;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = 2131365242;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365255;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = 2131365824;
      AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root cast happens here, after the
      // children, so a missing child is reported before a wrong root type.
      return new AccountFormBinding((RelativeLayout) rootView, firstButton, secondButton,
          firstEditText, firstText, firstIcon, frameContainer, secondEditText, linearContainer,
          relativeContainer, text1, text2, text3, relativeContainer2, text4, text5,
          relativeContainer3, text6, text7, icon2, switchTabView, icon3, titleBar, text8, icon4);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For an id
    // these resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resource name rather than the
    // raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
