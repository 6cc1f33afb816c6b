/*
 * Copies the three views bound in CitySearchActivity from the given root view into its fields, and
 * nulls them again on unbind.
 */
package com.xiaomi.mico.setting.city;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.CitySearchBar;

public class CitySearchActivity_ViewBinding implements Unbinder {
  private CitySearchActivity target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is missing or the view has another type.
   */
  public CitySearchActivity_ViewBinding(CitySearchActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.citySearchBar = Utils.findRequiredViewAsType(source, R.id.city_search_bar, "field 'citySearchBar'", CitySearchBar.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CitySearchActivity target = this.target;
    // A second unbind throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.citySearchBar = null;
    target.noDataLayout = null;
  }
}
