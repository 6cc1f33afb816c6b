/*
 * Maps layout resource ids to generated binding classes for data binding. A static table turns
 * item_radio_title_desc's resource id into the local constant 1. The single-view getDataBinder
 * looks that constant up, checks the root view's tag and builds an ItemRadioTitleDescBinding.
 * Layouts not in the table yield null.
 */
package com.xiaomi.mico;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import binding.ItemRadioTitleDescBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMRADIOTITLEDESC = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radio_title_desc, LAYOUT_ITEMRADIOTITLEDESC);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so 0 means this mapper does not own the
    // layout; that is why the check is > 0 and the local constants start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMRADIOTITLEDESC: {
          // The tag must match exactly: a tag such as "layout/item_radio_title_desc_1" throws
          // IllegalArgumentException instead of returning null.
          if ("layout/item_radio_title_desc_0".equals(tag)) {
            return new ItemRadioTitleDescBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_radio_title_desc is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only views[0]'s tag is checked, and this overload returns null even when the layout id is
    // known.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tag of a root view that the app's binding layouts carry, e.g. "layout/item_radio_title_desc_0".
    if ("layout/item_radio_title_desc_0".equals(tag)) {
      return R.layout.item_radio_title_desc;
    }
    // 0 means the tag names no layout known here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The app's layouts bind no variables: the only BR id is _all (0).
    return localId == 0 ? "_all" : null;
  }
}
