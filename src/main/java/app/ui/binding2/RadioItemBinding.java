/*
 * Declares the data-binding class for radio_item. Unlike the other bindings in this package, it
 * extends ViewDataBinding and is abstract. Instances come from ViewDataBinding.inflateInternal
 * rather than from a constructor call here, and no bind method checks the ids.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

public abstract class RadioItemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so the header's own children are not exposed as a nested binding.
   */
  @NonNull
  public final View includeHeader;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tabsText;

  @NonNull
  public final TextView titleText;

  /**
   * The binding component, root and _localFieldCount go straight to the ViewDataBinding
   * constructor; this class only stores the four child views.
   */
  protected RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View includeHeader, RadioButton radioButton, TextView tabsText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeHeader = includeHeader;
    this.radioButton = radioButton;
    this.tabsText = tabsText;
    this.titleText = titleText;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default binding component. Use the four-argument form to supply another.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.radio_item through the data-binding machinery with the given component.
    // The cast to RadioItemBinding is supplied by the explicit type argument.
    return ViewDataBinding.<RadioItemBinding>inflateInternal(inflater, R.layout.radio_item, parent, attachToParent, component);
  }
}
