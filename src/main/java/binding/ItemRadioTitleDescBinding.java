package binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xiaomi.mico.R;

/**
 * Data binding of R.layout.item_radio_title_desc (a radio button with a title and a description),
 * as the app's DataBinderMapperImpl builds it from an inflated, tagged layout. The layout binds no
 * variables, so there is never anything pending to execute.
 */
public class ItemRadioTitleDescBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  public ItemRadioTitleDescBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.radioButton = root.findViewById(R.id.radio_button);
    this.titleText = root.findViewById(R.id.title_text);
    this.descText = root.findViewById(R.id.desc_text);
    // The tag only told the mapper which binding to build; the views no longer need it.
    root.setTag(null);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
