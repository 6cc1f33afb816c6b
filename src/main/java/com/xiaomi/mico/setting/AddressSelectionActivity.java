/*
 * Lets the user pick a place and hands it back to the caller. On start it asks for coarse location
 * permission and, once granted, fills a header row with the current place from a
 * LocationViewModel. Typing in the search box runs a provider search scoped to a city and lists
 * the result labels. The city comes from the previously selected address passed in, or otherwise
 * from the located place. Tapping the header or a result passes that item's origin object to
 * select, which sets RESULT_OK and finishes.
 */
package com.xiaomi.mico.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.setting.address.POIProvider;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import poi.IPoiItem;
import poi.IPoiProvider;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Picks a place (home, office or the speaker's address): the phone's current location, or one
 * found by searching in the city of the current or given address. The caller passes the page title
 * ("custome_title"), the reason shown when asking for the location permission ("custome_permission",
 * a string id), the address chosen before ("SELECTED_ADDRESS") and the search backend ("pod_provider");
 * the chosen place, as that backend keeps it ({@link ThirdPartyResponse.POIResponse} for Baidu),
 * comes back under "SELECTED_ADDRESS" with RESULT_OK.
 */
@RouterUri(path = "mico://common/address_selection")
public class AddressSelectionActivity extends MiuixBaseActivity {
    public static final String EXTRA_TITLE = "custome_title";
    public static final String EXTRA_PERMISSION = "custome_permission";
    public static final String EXTRA_SELECTED_ADDRESS = "SELECTED_ADDRESS";

    /** The search backend the caller names under "pod_provider" (a POIProvider), Baidu when none. */
    public static final String EXTRA_PROVIDER = "pod_provider";

    /**
     * Replaced in onCreate when the caller names a provider. Every search, every label and every
     * origin conversion on this page goes through it.
     */
    private IPoiProvider provider = POIProvider.BAIDU;
    /**
     * Holds the items behind the list rows, in the same order as the adapter's labels, so a
     * clicked position maps straight to its item.
     */
    private final List<IPoiItem> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView currentView;
    private TextView emptyView;
    private PermissionHelper permissionHelper;
    private LocationViewModel locationViewModel;
    private Subscription searchSubscription;
    /**
     * Stays null until location succeeds, and the header click does nothing while it is null.
     */
    private ThirdPartyResponse.POIResponse currentPoi;
    /**
     * The search scope. It is set first from the passed address; the located city fills it only
     * while it is still empty, so a passed-in city wins.
     */
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selection);
        String providerName = getIntent().getStringExtra(EXTRA_PROVIDER);
        if (providerName != null) {
            // The name is looked up with POIProvider.valueOf, so the caller must pass a provider
            // constant's name.
            provider = POIProvider.valueOf(providerName);
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        miuix.appcompat.app.ActionBar actionBar = getAppCompatActionBar();
        if (actionBar != null) {
            // A missing or empty title falls back to the default location title.
            actionBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.setting_location_title) : title);
        }

        Serializable selected = getIntent().getSerializableExtra(EXTRA_SELECTED_ADDRESS);
        // Only a POIResponse seeds the city; any other or missing extra leaves it empty. A null
        // city on the response is stored as an empty string, so the later isEmpty check still
        // works.
        if (selected instanceof ThirdPartyResponse.POIResponse) {
            ThirdPartyResponse.POIResponse poi = (ThirdPartyResponse.POIResponse) selected;
            city = poi.city == null ? "" : poi.city;
        }

        currentView = findViewById(R.id.address_current);
        emptyView = findViewById(R.id.address_empty);
        ListView listView = findViewById(R.id.address_list);
        // Starts empty, and rows arrive only through showResults or are cleared by an empty query.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> select(results.get(position).getOrigin()));
        currentView.setOnClickListener(v -> {
            if (currentPoi != null) {
                // The located response is converted through the provider, so the returned object
                // has the same form as a search result's origin.
                select(provider.toItem(currentPoi).getOrigin());
            }
        });
        EditText searchView = findViewById(R.id.address_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, starts a new search with the trimmed text, so a
                // whitespace-only query counts as empty.
                search(s.toString().trim());
            }
        });

        // The view model must exist before requestLocation runs, because the granted callback uses
        // it.
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        requestLocation();
    }

    private void requestLocation() {
        // The caller's string id serves both as the rationale and as the denied message. Without
        // the extra, the default location privacy hint is used.
        int reason = getIntent().getIntExtra(EXTRA_PERMISSION, R.string.permission_privacy_hint_mico_location);
        // A locating placeholder stays until the listener replaces the text or hides the row.
        currentView.setText(R.string.address_locating);
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermission(Manifest.permission.ACCESS_COARSE_LOCATION, reason, reason)
                .setCallback(new PermissionHelper.AbsPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        locationViewModel.requestLocation(AddressSelectionActivity.this, new CurrentLocationListener(), true);
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        // Without permission there is no current place, so the header row is
                        // hidden and only search remains.
                        currentView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPermissionNeverAsk() {
                        currentView.setVisibility(View.GONE);
                    }
                });
        permissionHelper.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // Forwards the system result so the helper can fire its granted or denied callback.
            // Without this, location would never be requested after the dialog.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The current place heads the list; its city is where the search looks when none was given. */
    private class CurrentLocationListener implements ApiRequest.Listener<ThirdPartyResponse.POIResponse> {
        @Override
        public void onSuccess(ThirdPartyResponse.POIResponse poi) {
            // A null success is handled like a failure: the header row is hidden and currentPoi
            // stays null.
            if (poi == null) {
                currentView.setVisibility(View.GONE);
                return;
            }
            currentPoi = poi;
            if (TextUtils.isEmpty(city) && poi.city != null) {
                city = poi.city;
            }
            // The header shows the provider's label for the place inside the current-location
            // format string.
            currentView.setText(getString(R.string.address_current_location, provider.toItem(poi).getLabel()));
        }

        @Override
        public void onFailure(ApiError error) {
            currentView.setVisibility(View.GONE);
        }
    }

    private void search(String keyword) {
        if (searchSubscription != null) {
            // Cancels the previous query, so a slower, older response cannot overwrite the list
            // for newer text.
            searchSubscription.unsubscribe();
        }
        // An empty query clears both lists and hides the empty message, instead of showing that
        // nothing was found.
        if (keyword.isEmpty()) {
            results.clear();
            adapter.clear();
            emptyView.setVisibility(View.GONE);
            return;
        }
        searchSubscription = provider.search(this, keyword, city)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, error -> showResults(new ArrayList<>()));
    }

    private void showResults(List<IPoiItem> items) {
        // Refills results together with the adapter so positions line up on click. For example,
        // three items give labels at positions 0 to 2, and tapping position 1 selects
        // results.get(1).
        results.clear();
        results.addAll(items);
        List<String> labels = new ArrayList<>(items.size());
        for (IPoiItem item : items) {
            labels.add(item.getLabel());
        }
        adapter.clear();
        adapter.addAll(labels);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void select(Serializable poi) {
        // The origin object goes back under the same key the caller used to pass the earlier
        // selection.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_ADDRESS, poi));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Stops location updates so the listener gets no callback after the activity is gone.
        locationViewModel.stopLocationUpdates();
        super.onDestroy();
    }
}
