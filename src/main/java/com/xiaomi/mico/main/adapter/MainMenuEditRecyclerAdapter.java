/*
 * Renders a list of menu sections, each as a row with a title and a nested five-column grid of
 * menu entries. onCreateViewHolder inflates a row layout, and ButterKnife fills in the holder's
 * views. onBindViewHolder passes the section at the position to bindMenuItem, which builds a fresh
 * MainMenuRecyclerAdapter over that section's menus. The list given to the constructor is stored
 * as-is, and nothing here replaces it afterwards.
 */
package com.xiaomi.mico.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.NoScrollRecyclerView;

import section.MenuSection;

import java.util.List;

public class MainMenuEditRecyclerAdapter extends RecyclerView.Adapter<MainMenuEditRecyclerAdapter.MainMenuEditViewHolder> {

    private Context context;
    private List<MenuSection> menuItems;

    public MainMenuEditRecyclerAdapter(Context context, List<MenuSection> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getItemCount() {
        return ContainerUtil.getSize(menuItems);
    }

    @Override
    public void onBindViewHolder(MainMenuEditViewHolder holder, int position) {
        holder.bindMenuItem(menuItems.get(position));
    }

    @Override
    public MainMenuEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(2131559555, parent, false);
        MainMenuEditViewHolder viewHolder = new MainMenuEditViewHolder(itemView);
        return viewHolder;
    }

    class MainMenuEditViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131365231)
        TextView title;

        @BindView(2131365055)
        TextView subTitle;

        @BindView(2131361873)
        TextView action;

        @BindView(2131363559)
        NoScrollRecyclerView recyclerView;


        public MainMenuEditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each bind creates a new inner adapter and layout manager, so a recycled row never keeps
         * the grid of the section it showed before.
         */
        public void bindMenuItem(MenuSection menuItem) {
            title.setText(menuItem.getTitle());
            MainMenuRecyclerAdapter adapter = new MainMenuRecyclerAdapter(context, menuItem.getMenus());
            // The grid always has five columns; for example, a section with seven menus fills one
            // full row and two cells of a second.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerView.setAdapter(adapter);

            // Both extra views are hidden on every bind: GONE removes the subtitle's space, while
            // INVISIBLE keeps the action's space in the row.
            subTitle.setVisibility(View.GONE);
            action.setVisibility(View.INVISIBLE);
        }
    }
}
