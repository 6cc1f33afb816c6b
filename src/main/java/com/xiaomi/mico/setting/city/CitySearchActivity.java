/*
 * Lets the user find a city by typing part of its name and returns the chosen name as the
 * "city_search" result. It loads the bundled city JSON, flattens it into header and city rows
 * grouped by key, and shows them in a ListView. Each text change filters the full list into a new
 * list handed to the adapter, while the cities field keeps the full list so clear can restore it.
 */
package com.xiaomi.mico.setting.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xiaomi.mico.common.util.FileUtil;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.widget.CitySearchBar;
import com.xiaomi.mico.setting.city.adapter.CityListAdapter;

import model.CityItem;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CitySearchActivity extends MiuixBaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.city_search_bar)
    CitySearchBar citySearchBar;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    List cities;
    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        ButterKnife.bind(this);

        // The stream is closed in finally even when Gson fails to parse it.
        InputStream inputStream = getResources().openRawResource(R.raw.city);
        ThirdPartyResponse.CityData cityData;
        try {
            cityData = new Gson().fromJson(new InputStreamReader(inputStream), ThirdPartyResponse.CityData.class);
        } finally {
            FileUtil.closeQuietly(inputStream);
        }
        // Only the first map is used; its keys are group names and its values the cities in each
        // group.
        HashMap<String, List<ThirdPartyResponse.CityDetail>> city = cityData.city.get(0);

        List<String> keys = new ArrayList<>(city.keySet());
        // Puts the "热门" key first and sorts the rest case-insensitively, so keys "b", "A" and "热门"
        // become "热门", "A", "b".
        Collections.sort(keys, (o1, o2) -> {
            if (!o1.equals("热门") && !o2.equals("热门")) {
                return o1.compareToIgnoreCase(o2);
            } else {
                return o1.equals("热门") ? (o2.equals("热门") ? 0 : -1) : 1;
            }
        });
        cities = new ArrayList<>();
        for (String key : keys) {
            // The hot group is skipped here, so the list starts with the first sorted group.
            if (key.equals("热门")) continue;
            // Header rows use the key as both name and group.
            cities.add(new CityItem(key, true, key));

            List<ThirdPartyResponse.CityDetail> cityDetails = city.get(key);
            if (cityDetails != null) {
                for(ThirdPartyResponse.CityDetail cityDetail : cityDetails){
                    cities.add(new CityItem(cityDetail.name, false, key));
                }
            }
        }
        adapter = new CityListAdapter(this, cities);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityItem cityItem = (CityItem) parent.getItemAtPosition(position);
                // Header rows are not selectable.
                if(cityItem.isIndex) return;

                Intent intent = new Intent();
                intent.putExtra("city_search", cityItem.name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        citySearchBar.setListener(new CitySearchBar.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                search(keyword);
            }

            @Override
            public void onTextCleared() {
                clear();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        citySearchBar.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searching on every edit keeps the list in step with the field; onSearch runs the
                // same filter.
                search(s.toString());
            }
        });
    }

    /**
     * Restores the full list but leaves view visibility as it is.
     */
    public void clear(){
        adapter.setCities(cities);
    }

    /**
     * An empty keyword hides both the list and the empty view rather than showing all cities.
     */
    public void initView(){
        noDataLayout.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
    }

    public void showList(){
        noDataLayout.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

    public void showEmptyState(){
        noDataLayout.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

    /**
     * Matching is a case-sensitive substring test over every row, headers included, so "A" also
     * matches the header row "A".
     */
    public void search(String keyword){
        if(keyword.isEmpty()){
            initView();
            return;
        }

        List<CityItem> result = new ArrayList<>();
        for(Object c : cities){
            CityItem cityItem = (CityItem) c;
            if(cityItem.name.contains(keyword)){
                result.add(cityItem);
            }
        }
        // Without a match the adapter keeps its previous rows while the empty view replaces the
        // list.
        if(result.isEmpty()){
            showEmptyState();
        }else {
            showList();
            adapter.setCities(result);
        }
    }

}
