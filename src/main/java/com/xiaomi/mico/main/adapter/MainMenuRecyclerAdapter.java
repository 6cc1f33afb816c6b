/*
 * Shows a grid of BaseMainMenu entries as icon-and-label cells, and tapping a cell's icon opens
 * that entry's screen. Binding asks each entry whether it is selectable, which string to use as
 * the label and which drawable to show. It then attaches a click handler that calls show and
 * reports the click. setItems swaps the whole list and redraws every cell.
 */
package com.xiaomi.mico.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.common.util.ContainerUtil;

import app.stats2.StatsReporter;

import menu.BaseMainMenu;

import java.util.List;

public class MainMenuRecyclerAdapter extends RecyclerView.Adapter<MainMenuRecyclerAdapter.MainMenuViewHolder> {

    private final Context context;
    private List<? extends BaseMainMenu> menuItems;

    public MainMenuRecyclerAdapter(Context context, List<? extends BaseMainMenu> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getItemCount() {
        return ContainerUtil.getSize(menuItems);
    }

    @Override
    public void onBindViewHolder(MainMenuViewHolder holder, int position) {
        bindMenuViewHolder(holder, position);
    }

    /**
     * Public so that code holding a holder can bind a position outside RecyclerView's own
     * callback; position must lie within the current list.
     */
    public void bindMenuViewHolder(MainMenuViewHolder holder, int position) {
        holder.bindMenuItem(menuItems.get(position));
    }

    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131559554, parent, false);
        MainMenuViewHolder viewHolder = new MainMenuViewHolder(itemView);
        return viewHolder;
    }

    public void setItems(List<? extends BaseMainMenu> menuItems) {
        this.menuItems = menuItems;
        // Every cell is redrawn because no per-item difference is computed.
        notifyDataSetChanged();
    }

    // The extra argument is ignored.
    public MainMenuRecyclerAdapter(Context context, List<? extends BaseMainMenu> menuItems, int extra) {
        this(context, menuItems);
    }

    class MainMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131363716)
        TextView title;

        @BindView(2131363713)
        ImageView icon;

        @BindView(2131363712)
        ImageView edit;

        @BindView(2131363711)
        View append;


        MainMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMenuItem(BaseMainMenu menuItem) {
            // Unselectable entries are collapsed with GONE rather than removed, so they keep their
            // list position but take no space.
            itemView.setVisibility(menuItem.isSelectable() ? View.VISIBLE : View.GONE);

            // These two views are hidden on every bind regardless of the entry.
            append.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);

            int iconRes = menuItem.getIconRes();
            // getIconRes supplies a string resource for the label. 0 means no label, and a single
            // space is set instead of calling getString(0), which would throw
            // Resources.NotFoundException.
            title.setText(iconRes == 0 ? " " : context.getString(iconRes));
            // getSortOrder supplies the drawable resource for the icon; an entry returning 0 gets
            // a fixed fallback drawable.
            icon.setImageResource(menuItem.getSortOrder() == 0 ? 2131231792 : menuItem.getSortOrder());

            // Only the icon is clickable. The listener captures this bind's entry and label id, so
            // a recycled holder is rewired on each bind.
            icon.setOnClickListener(view -> onItemClick(menuItem, iconRes, view));
        }

        private void onItemClick(BaseMainMenu menuItem, int iconRes, View view) {
            menuItem.show(context);
            // The click is reported with the label text, and only when the entry has a label.
            if (iconRes != 0)
                StatsReporter.clickFunctionIcon(context.getString(iconRes));
        }
    }
}
