/*
 * Lets the user type a keyword, narrows a list of entities handed in through the launching intent,
 * and opens the next screen for the tapped entry. onCreate reads the category, city id, lineup id
 * and entity list from the extras, and initViews wires the search bar and the editor so that every
 * text change calls search. search stores the lowercased keyword in currentKeyword and runs a new
 * Filter from EntityAdapter. publishResults copies the matches into the adapter only when they
 * belong to that same keyword. A click reads the entity from the row's tag and picks the
 * destination by the entity's type.
 */
package com.xiaomi.mico.infrared.activity;

import skill.DeviceUtils;

import app.infrared.ui.CommonViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SearchBarV2;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;
import com.xiaomi.mico.infrared.bean.LineupEntity;

import java.util.ArrayList;
import java.util.List;

public class IRSearchActivity extends IRBaseActivity {
    @BindView(R.id.searchEditor)
    EditText mSearchEditor;
    @BindView(R.id.searchBar)
    SearchBarV2 mSearchBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    /**
     * Full list from the intent. The filter always searches this list, never the adapter's current
     * items, so both narrowing and widening a keyword work.
     */
    private List<CommonEntity> entities;
    private CategoryEntity category;
    /**
     * Read with a default of 0 when the extra is absent, and passed on unchanged to the screens
     * opened from onClick.
     */
    private long cityId;
    private String lineupId;
    private EntityAdapter adapter;
    /**
     * Keyword of the latest search, or null once the field is cleared. Only results for it are
     * shown.
     */
    private String currentKeyword;

    /**
     * Shows the current matches in items and acts as the click listener for every row it inflates;
     * each accepted filter result replaces items wholesale.
     */
    private class EntityAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
        private List<CommonEntity> items = new ArrayList<>();

        /**
         * Starts with a copy of the full list, but initViews hides the list until a search
         * publishes non-empty results.
         */
        public EntityAdapter() {
            items.clear();
            if (entities != null) {
                items.addAll(entities);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(CommonViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public void onClick(View v) {
            // bindItem stores the row's entity under this key, so a row with no tag, or with some
            // other kind of object, is ignored.
            Object object = v.getTag(R.id.nameText);
            if (object == null || !(object instanceof CommonEntity)) {
                return;
            }

            // Closes the keyboard before the next screen is started.
            hideSoftInput();
            CommonEntity entity = (CommonEntity) object;
            // The entity type decides which screen opens next
            switch (entity.getType()) {
                case 0:
                    // Passes the entity's id and name plus this screen's lineupId. The two zero
                    // arguments fill the positions that type 3 fills with cityId and the lineup
                    // entity's id.
                    AddIRDeviceActivity.start(getContext(), category, entity.getId(), entity.getName(),
                            0, 0, lineupId, true);
                    break;
                case 1:
                    AreaListActivity.start(getContext(), category, cityId);
                    break;
                case 2:
                    SpsListActivity.launchSpsList(getContext(), category, cityId, entity.getId());
                    break;
                case 3:
                    // Types 3 and 4 need the LineupEntity subclass for its lineup id; a plain
                    // CommonEntity with either type does nothing.
                    if (entity instanceof LineupEntity) {
                        LineupEntity lineupEntity = (LineupEntity) entity;
                        AddIRDeviceActivity.start(getContext(), category, 0,
                                lineupEntity.getName(), cityId, lineupEntity.getId(), lineupEntity.getLineupId(), true);
                    }
                    break;
                case 4:
                    if (entity instanceof LineupEntity) {
                        LineupEntity lineupEntity = (LineupEntity) entity;
                        BrandListActivity.start(getContext(), category, lineupEntity.getLineupId());
                    }
                    break;
                case 5:
                    CityListActivity.start(getContext(), category, entity.getId());
                    break;
            }
        }

        public Filter createFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence keyword) {
                    ArrayList<CommonEntity> list = new ArrayList<>();
                    // An empty keyword or a missing list yields zero results rather than the whole
                    // list.
                    if (!TextUtils.isEmpty(keyword) && entities != null) {
                        for (CommonEntity entity : entities) {
                            if (!TextUtils.isEmpty(entity.getPinyin()) && entity.getPinyin().startsWith(keyword.toString())
                                    || !TextUtils.isEmpty(entity.getEnName()) && entity.getEnName().toLowerCase().startsWith(keyword.toString())
                                    || !TextUtils.isEmpty(entity.getName()) && entity.getName().contains(keyword)) {
                                list.add(entity);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = list.size();
                    filterResults.values = list;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    if (!TextUtils.equals(charSequence, currentKeyword)) {
                        return;
                    }
                    ArrayList<CommonEntity> filterList = (ArrayList<CommonEntity>) filterResults.values;
                    items.clear();
                    items.addAll(filterList);
                    notifyDataSetChanged();
                    // With no matches only the empty view is made visible; the list's visibility
                    // is left as it was.
                    if (filterResults.count == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
            };
        }

        /**
         * Kept as a tag so onClick can recover the entity without a position lookup.
         */
        public void bindItem(CommonViewHolder holder, int position) {
            CommonEntity entity = items.get(position);
            holder.itemView.setTag(R.id.nameText, entity);
            holder.nameText.setText(entity.getName());
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ir_item_lineup, parent, false);
            itemView.setOnClickListener(this);
            return new CommonViewHolder(itemView);
        }
    }

    /**
     * Must run after ButterKnife.bind and after the extras are read, since it uses the bound views
     * and entities.
     */
    private void initViews() {
        mSearchBar.setLeftIcon();
        adapter = new EntityAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.GONE);

        // The hint is chosen from the first entity's type alone; an empty or missing list leaves
        // the hint unset here.
        if (entities != null && entities.size() > 0) {
            CommonEntity entity = entities.get(0);

            if (entity == null) {
                return;
            }

            switch (entity.getType()) {
                case 0:
                    mSearchBar.setHint(R.string.ir_search_hint_category);
                    break;
                case 1:
                    mSearchBar.setHint(R.string.ir_search_hint_lineup);
                    break;
                case 2:
                    mSearchBar.setHint(R.string.ir_search_hint_city);
                    break;
                case 3:
                case 4:
                    mSearchBar.setHint(R.string.ir_search_hint_provider);
                    break;
                case 5:
                    mSearchBar.setHint(R.string.ir_search_hint_brand);
                    break;
                default:
                    mSearchBar.setHint(R.string.ir_search_hint);
                    break;
            }
        }

        // The search bar's own search action and every text change both go through search.
        mSearchBar.setListener(new SearchBarV2.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                search(keyword);
            }
            @Override
            public void onTextCleared() {

            }
            @Override
            public void onBack() {
                finish();
            }
        });

        mSearchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = mSearchEditor.getText().toString();
                search(keyword);
            }
        });
    }

    /**
     * Lowercasing here is what lets the filter compare against lowercased English names. Setting
     * currentKeyword before filtering is what lets publishResults accept this run. An empty
     * keyword clears currentKeyword and hides both the list and the empty view.
     */
    private void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            currentKeyword = keyword.toLowerCase();
            adapter.createFilter().filter(currentKeyword);
        } else {
            currentKeyword = null;
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard is hidden through the focused view's window token; when no view has focus there
     * is no token to use, so the method returns.
     */
    private void hideSoftInput() {
        if (getCurrentFocus() == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Packs the category, city id, lineup id and entity list into one Bundle and starts this
     * screen with the device id added by DeviceUtils.putDeviceId; the keys must match those read
     * in onCreate.
     */
    public static void launch(Context context, CategoryEntity category, long cityId, String lineupId, ArrayList<CommonEntity> entities) {
        Intent intent = new Intent(context, IRSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_CATEGORY", category);
        bundle.putLong("EXTRA_CITY_ID", cityId);
        bundle.putString("EXTRA_LINEUP_ID", lineupId);
        bundle.putParcelableArrayList("EXTRA_SEARCH_DATA", entities);
        intent.putExtras(bundle);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ir_activity_search);
        ButterKnife.bind(this);

        // Missing extras leave category and lineupId null and cityId 0.
        Intent intent = getIntent();
        if (intent != null) {
            category = (CategoryEntity) intent.getSerializableExtra("EXTRA_CATEGORY");
            cityId = intent.getLongExtra("EXTRA_CITY_ID", 0);
            entities = (List<CommonEntity>) intent.getSerializableExtra("EXTRA_SEARCH_DATA");
            lineupId = intent.getStringExtra("EXTRA_LINEUP_ID");
        }

        initViews();
    }
}
