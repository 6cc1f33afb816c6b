/*
 * Lets the user pick a city and returns it as the "selected_city" result. It shows the current
 * city from the intent extra or a default string, then builds a list from the bundled city JSON:
 * one hot-cities row first, then header and city rows for each sorted group. The letter side bar
 * scrolls to the first row of the chosen group. The search row opens CitySearchActivity with
 * request code 101, and a name it returns is passed on as "selected_city" before this screen
 * closes. The action bar's click listener closes with RESULT_CANCELED.
 */
package com.xiaomi.mico.setting.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xiaomi.mico.common.util.FileUtil;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.widget.LetterSideBar;
import com.xiaomi.mico.setting.city.adapter.CityRecyclerAdapter;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import model.CityItem;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import miuix.appcompat.app.ActionBar;

import kotlin.Unit;

import ui.decoration.DecorationFactory;

public class CitySelectActivity extends MiuixBaseActivity implements LetterSideBar.LetterSelectListener{
    @BindView(R.id.current_city)
    TextView currentCity;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.letterSideBar)
    LetterSideBar letterSideBar;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;

    private CityRecyclerAdapter adapter;

    @Override
    public void initActionBar(ActionBar supportActionBar) {
        super.initActionBar(supportActionBar);
        supportActionBar.setTitle(R.string.choose_city_title);
        ActionBarUtilsKt.setUpClickListener(supportActionBar, this::cancelAndFinish);
    }

    /**
     * Returns Unit because the listener is passed as a Kotlin function.
     */
    private Unit cancelAndFinish(){
        setResult(RESULT_CANCELED);
        finish();
        return Unit.INSTANCE;
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A search closed without a city leaves this screen open.
        if(requestCode == 101 && data != null) {
            // Only the extra is checked, not resultCode, so any returned intent carrying
            // "city_search" selects that city.
            String city = data.getStringExtra("city_search");
            if(city != null) {
                Intent intent = new Intent();
                intent.putExtra("selected_city", city);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);

        String c = getString(R.string.weather_default_city);

        // An empty extra falls back to the default city as well.
        if (getIntent().hasExtra("current_city")
                && !TextUtils.isEmpty(getIntent().getStringExtra("current_city"))) {
            c = getIntent().getStringExtra("current_city");
        }

        currentCity.setText(getResources().getString(R.string.weather_current_city, c));

        InputStream inputStream = getResources().openRawResource(R.raw.city);
        ThirdPartyResponse.CityData cityData;
        try {
            cityData = new Gson().fromJson(new InputStreamReader(inputStream), ThirdPartyResponse.CityData.class);
        } finally {
            FileUtil.closeQuietly(inputStream);
        }
        HashMap<String, List<ThirdPartyResponse.CityDetail>> city = cityData.city.get(0);

        List<String> hotCity = new ArrayList<>();
        // The hot group is gathered into one list of names for a single combined row.
        List<ThirdPartyResponse.CityDetail> hot = city.get("热门");
        if(hot != null) {
            for (ThirdPartyResponse.CityDetail cityDetail : hot) {
                hotCity.add(cityDetail.name);
            }
        }

        List<String> keys = new ArrayList<>(city.keySet());
        // Same order as the search screen: "热门" first, other keys compared ignoring case.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                boolean hot1 = o1.equals("热门");
                boolean hot2 = o2.equals("热门");
                if (!hot1 && !hot2) {
                    return o1.compareToIgnoreCase(o2);
                } else if (hot1 && hot2) {
                    return 0;
                } else {
                    return hot1 ? -1 : 1;
                }
            }
        });
        List<CityItem> cities = new ArrayList<>();
        // The hot row is added only when the hot group has names, and always at index 0.
        if (!hotCity.isEmpty()) {
            cities.add(new CityItem(hotCity));
        }
        for (String key : keys) {
            if (key.equals("热门")) continue;
            cities.add(new CityItem(key, true, key));

            List<ThirdPartyResponse.CityDetail> cityDetails = city.get(key);
            if (cityDetails != null) {
                for(ThirdPartyResponse.CityDetail cityDetail : cityDetails){
                    cities.add(new CityItem(cityDetail.name, false, key));
                }
            }
        }
        adapter = new CityRecyclerAdapter(cities);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(DecorationFactory.createDefaultVerticalDivider(this, 15, 15));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityItem cityItem, int position) {
                // Header rows are not selectable.
                if(cityItem.isIndex) return;

                Intent intent = new Intent();
                intent.putExtra("selected_city", cityItem.name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        letterSideBar.setOnTouchLetterListener(this);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CitySelectActivity.this, CitySearchActivity.class);
                // Request code 101 must match the check in onActivityResult.
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onLetterSelected(String letter) {
        int position = -1;
        if(adapter == null){
            return;
        }
        List<CityItem> cities = adapter.getCities();
        if(cities == null){
            return;
        }
        for(int i=0; i<cities.size(); i++){
            if(cities.get(i).group == null){
                continue;
            }
            if(cities.get(i).group.equalsIgnoreCase(letter)){
                position = i;
                break;
            }
        }
        if(position > -1) {
            recyclerview.scrollToPosition(position);
        }
    }
}
