/*
 * Feeds a ListView from a list of CityItem rows, giving index rows (isIndex true) and ordinary
 * city rows separate layouts. getItemViewType picks the type, and getView inflates the matching
 * layout once per recycled row and caches an ItemViewHolder in the view's tag. setCities swaps the
 * whole list and makes the list redraw.
 */
package com.xiaomi.mico.setting.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import model.CityItem;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    /**
     * Read on every getCount, getItem and getView call, so it must be non-null while the adapter
     * is attached.
     */
    private List<CityItem> cities;

    private Context context;

    public CityListAdapter(Context context, List<CityItem> cities) {
        this.cities = cities;
        this.context = context;
    }

    /**
     * notifyDataSetChanged makes the ListView query getCount and getView again for the new list.
     */
    public void setCities(List<CityItem> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType returns, 0 and 1, because ListView keeps
        // one recycling pool per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CityItem city = (CityItem) getItem(position);
        return city.isIndex ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // ListView only passes back a convertView of the same view type, so the layout chosen here
        // stays correct when the row is reused at another position of that type.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(2131558662, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(2131558661, null);
            }

            convertView.setTag(new ItemViewHolder(convertView));
        }
        CityItem city = (CityItem) getItem(position);
        ((ItemViewHolder) convertView.getTag()).textView.setText(city.name);

        return convertView;
    }
}
