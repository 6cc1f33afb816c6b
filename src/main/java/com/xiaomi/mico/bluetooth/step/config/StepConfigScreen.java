/*
 * Shows the screen modes as a two-column grid and lets the user pick one. The modes come from the
 * caller, or from the server when none are passed in. The step, holder and adapter share
 * selectedMode: binding a row flagged selected writes it, and so does tapping a row, which also
 * makes the adapter move the selected flag and redraw. Continue sends the chosen mode to the
 * server and stores it in the step params under SELECTED_MODE_KEY only if the server accepts it.
 * The server reply, not the tap, is what ends the step in that case.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import flow.StepListener;
import com.xiaomi.mico.bluetooth.step.BaseConfigStep;
import com.xiaomi.mico.common.util.ImageLoader;
import com.xiaomi.mico.common.util.DensityUtils;

import java.util.List;

/**
 * Setup step for picking a screen mode from a two-column grid. Every path ends in onExit(),
 * whether the user saves, skips, or the server call fails.
 */
public class StepConfigScreen extends BaseConfigStep {
    private ScreenModeAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Stays empty until a row flagged selected is bound or a row is tapped; continue treats empty
     * as nothing chosen.
     */
    private String selectedMode;

    public static String MODES_KEY = "screen_modes";
    public static String SELECTED_MODE_KEY = "selcetd_mode";
    public static String DEFAULT_MODE_VALUE = "4";

    public StepConfigScreen(StepListener context, ViewGroup viewGroup, List<Remote.Response.ScreenMode> modes) {
        super(context, viewGroup);
        inflateView(R.id.step_config_screen, R.layout.step_config_screen);
        ButterKnife.bind(this, getView());

        adapter = new ScreenModeAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        // The 20 dp spacing becomes the bottom gap under every cell, and a third of it becomes the
        // gap to the right of left-column cells.
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dp2px(getContext(), 20)));
        recyclerView.setAdapter(adapter);

        // Without preloaded modes, fetch them from the server
        if(modes == null || modes.isEmpty()){
            // A null list and an empty list both take this path, so an empty preload still
            // triggers a fetch.
            loadScreenModes();
        }else{
            adapter.setModes(modes);
        }
    }

    private void loadScreenModes(){
        showLoading();
        ApiHelper.getScreenMode(new ApiRequest.Listener<Remote.Response.ScreenModes>() {
            @Override
            public void onSuccess(Remote.Response.ScreenModes data) {
                hideLoading();
                // An empty server list leaves nothing to pick, so the step ends at once.
                if(data.modes == null || data.modes.isEmpty()){
                    onExit();
                }else{
                    adapter.setModes(data.modes);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                hideLoading();
                onExit();
            }
        });
    }

    private void saveScreenMode(String mode){
        showLoading();
        ApiHelper.setScreenMode(mode, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo data) {
                hideLoading();
                // The mode reaches the params only after the server accepts it; on failure the
                // step still ends, but without the key.
                getParams().put(SELECTED_MODE_KEY, mode);
                onExit();
            }

            @Override
            public void onFailure(ApiError error) {
                hideLoading();
                onExit();
            }
        });
    }

    @Override
    public String getPageName() {
        return "StepConfigScreen";
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.continue_btn, R.id.skip_btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.continue_btn:
                if(!TextUtils.isEmpty(selectedMode)){
                    saveScreenMode(selectedMode);
                }else {
                    onExit();
                }
                break;
            case R.id.skip_btn:
                onExit();
                break;
        }
    }

    class ScreenModeViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.screen_photo)
        ImageView icon;
        @BindView(R.id.selected_tag)
        View selected;

        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.sub_title)
        TextView subTitle;
        private Remote.Response.ScreenMode mode;

        /**
         * Image size for each cell, fixed when the holder is created: half of the screen width
         * less 31 dp, with height at 0.6 of width. For example, a 1080 px screen at 3x density
         * gives (1080 - 93) / 2 = 493 px wide and (int) 295.8 = 295 px high.
         */
        private int itemWidth;
        private int itemHeight;

        public ScreenModeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemWidth = (int)(DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(),31)) / 2;
            itemHeight =(int)(itemWidth * 0.6);
        }

        public void bind(Remote.Response.ScreenMode mode){
            this.mode = mode;
            if(!TextUtils.isEmpty(mode.title)){
                textTitle.setText(mode.title);
                textTitle.setVisibility(View.VISIBLE);
            }else{
                textTitle.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(mode.subTitle)){
                subTitle.setText(mode.subTitle);
                subTitle.setVisibility(View.VISIBLE);
            } else {
                subTitle.setVisibility(View.GONE);
            }
            // Binding a preselected row also records it as the current choice, so continue works
            // without a tap. The other rows use INVISIBLE rather than GONE, so the tag keeps its
            // layout space.
            if(mode.selected){
                selectedMode = mode.mode;
                selected.setVisibility(View.VISIBLE);
            }else{
                selected.setVisibility(View.INVISIBLE);
            }

            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            icon.setLayoutParams(params);

            ImageLoader.load(getContext(),mode.url ,icon, itemWidth, itemHeight);
        }

        @OnClick(R.id.item_root)
        public void onViewClicked() {
            // Records the choice directly, then moves the selected flags so that the rebind shows
            // the tag on this row.
            selectedMode = mode.mode;
            adapter.selectMode(mode);
        }
    }

    class ScreenModeAdapter extends RecyclerView.Adapter<ScreenModeViewHolder> {

        List<Remote.Response.ScreenMode> modes;

        @Override
        public int getItemCount() {
            // Null modes, before setModes is called, count as an empty grid.
            return modes == null ? 0 : modes.size();
        }

        @Override
        public void onBindViewHolder(ScreenModeViewHolder holder, int position) {
            holder.bind(modes.get(position));
        }

        @Override
        public ScreenModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_config_screen,null);
            return new ScreenModeViewHolder(view);
        }

        public void setModes(List<Remote.Response.ScreenMode> modes){
            this.modes = modes;
            notifyDataSetChanged();
        }

        public void selectMode(Remote.Response.ScreenMode mode){
            for(int i=0; i < modes.size(); i++){
                Remote.Response.ScreenMode item = modes.get(i);
                // Matching is by mode value, so every entry with the tapped value is flagged and
                // all others are cleared; notifyDataSetChanged then rebinds every row.
                if(item.mode.equals(mode.mode)){
                    item.selected = true;
                }else {
                    item.selected = false;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

    }

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;
        public SpacingDecoration(int spacing){
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Only the left column gets a right gap
            if(pos % 2 == 0){
                outRect.right = spacing / 3;
            } else {
                outRect.right = 0;
            }
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = spacing;
        }
    }
}
