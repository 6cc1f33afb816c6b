/*
 * Shows the subscribed and unsubscribed content skills in one list, lets the user toggle a
 * subscription, and lets them reorder the subscribed ones by drag. Data comes from
 * ApiHelper.getRssSkills into handleSkills, which keeps it in rssSkills and flattens it through
 * populateSkills into a mixed list of header strings and skill objects for SkillListAdapter. The
 * title bar is borrowed from the host activity through TitleBarProvider in onAttach. A double
 * click on the title sets the editing flag, which limits the list to enabled skills, swaps each
 * row's switch for the softFlag image and unlocks ItemTouchHelper drags. Saving sends the current
 * order of enabled skills and then reloads.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.common.widget.TitleBar;

import ui.decoration.DecorationFactory;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class RssFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView and released by the unbinder in onDestroyView.
     */
    @BindView(R.id.listview)
    RecyclerView listview;
    private SkillListAdapter adapter;
    private Unbinder unbinder;
    private TitleBar titleBar;
    /**
     * True only between onEditClick and the next setEditState. While it is true, populateSkills
     * omits disabled skills, rows show softFlag instead of the switch, and drag flags are granted.
     */
    private boolean editing;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Last server response. The title bar callbacks rebuild the list from it, so edit mode is
     * refused until the first load succeeds.
     */
    private GarvoNor.RssSkills rssSkills;

    /**
     * Configures the shared title bar once, on attach. The left button returns to view mode, the
     * right button saves the order, and a double click on the title enters edit mode after a 300
     * ms delay. The extra buttons start hidden until data arrives.
     */
    private void initTitleBar() {
        titleBar.setLeftButtonIcon(R.drawable.baseui_titlebar_bt_edit);
        titleBar.setLeftButtonText(getText(R.string.tag_manager_edit_text));
        titleBar.setRightText(getText(R.string.tag_manager_save_text));
        titleBar.getLeftButton().setBackground(null);
        titleBar.getRightButton().setBackground(null);
        titleBar.setOnLeftButtonClickListener(new TitleBar.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                // The save button is offered only when more than one skill is enabled; with a
                // single enabled skill there is nothing to reorder and it stays hidden.
                setEditState(null != rssSkills && null != rssSkills.enabledSkills
                        && rssSkills.enabledSkills.size() > 1);
                if (null != rssSkills) {
                    // Runs after setEditState has cleared editing, so the rebuilt list includes
                    // the disabled skills again.
                    populateSkills(rssSkills);
                }
            }
        });
        titleBar.setOnRightButtonClickListener(new TitleBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                saveRssRank();
            }
        });
        titleBar.setOnTitleDoubleClickListener(new TitleBar.OnTitleDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                titleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEditClick();
                    }
                }, 300);
            }
        });
        titleBar.setLeftButtonVisible(false);
        titleBar.setRightButtonVisible(false);
        titleBar.setSaveButtonVisible(false);
    }

    /**
     * Returns the title bar to view mode: left and right buttons hidden, edit button shown, save
     * button shown only when showRankEdit is true. editing is cleared whatever the argument.
     */
    private void setEditState(boolean showRankEdit) {
        titleBar.setLeftButtonVisible(false);
        titleBar.setRightButtonVisible(false);
        titleBar.setEditButtonVisible(true);
        titleBar.setSaveButtonVisible(showRankEdit);
        editing = false;
    }

    // Enters rank editing mode: only enabled skills are listed and can be dragged
    private void onEditClick() {
        // Ignored until a load has succeeded, because populateSkills reads the stored data.
        if (null == rssSkills) {
            return;
        }
        titleBar.setRightButtonVisible(true);
        titleBar.setLeftButtonVisible(true);
        titleBar.setEditButtonVisible(false);
        titleBar.setSaveButtonVisible(false);
        editing = true;
        populateSkills(rssSkills);
    }

    private void loadRssSkills() {
        ApiHelper.getRssSkills(new ApiRequest.Listener<GarvoNor.RssSkills>() {
            @Override
            public void onSuccess(GarvoNor.RssSkills data) {
                handleSkills(data);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.rss_load_fail);
                getActivity().finish();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Stores the response before anything else, because the title bar callbacks and onEditClick
     * read rssSkills later. Then it rebuilds the list and resets the title bar to view mode.
     */
    private void handleSkills(GarvoNor.RssSkills data) {
        rssSkills = data;
        populateSkills(data);
        setEditState(null != data && null != data.enabledSkills && data.enabledSkills.size() > 1);
    }

    /**
     * Flattens the response into the adapter's item list: a header string followed by its skills,
     * for each non-empty group. For example, 2 enabled skills and 1 disabled skill give [header,
     * A, B, header, C] (5 rows) in view mode but [header, A, B] while editing. Each skill's
     * enabled flag is overwritten from the group it sits in, and both saveRssRank and the row
     * switch rely on that flag.
     */
    private void populateSkills(GarvoNor.RssSkills rssSkills) {
        // A raw list mixing String headers and RssSkill entries; the adapter tells them apart with
        // instanceof.
        ArrayList items = new ArrayList();
        if (null != rssSkills.enabledSkills && rssSkills.enabledSkills.size() > 0) {
            items.add(getString(R.string.rank_list_title));
            for (GarvoNor.RssSkill skill : rssSkills.enabledSkills) {
                skill.enabled = true;
                items.add(skill);
            }
        }
        // Disabled skills are left out while editing, so drags can only reorder enabled ones.
        if (!editing) {
            if (null != rssSkills.disabledSkills && rssSkills.disabledSkills.size() > 0) {
                items.add(getString(R.string.not_rank_list_title));
                for (GarvoNor.RssSkill skill : rssSkills.disabledSkills) {
                    skill.enabled = false;
                    items.add(skill);
                }
            }
        }
        adapter.setItems(items);
    }

    /**
     * Sends the enabled skill ids in their on-screen order as a JSON array string. It walks the
     * adapter items, skips header strings, and stops at the first disabled skill. Because
     * populateSkills puts every enabled skill before any disabled one, that stop marks the end of
     * the ranked group. For example, [header, A, B, header, C(off)] gives [idA, idB].
     */
    public void saveRssRank() {
        showProgress();
        ArrayList items = adapter.getItems();
        JSONArray arr = new JSONArray();
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i) instanceof GarvoNor.RssSkill) {
                GarvoNor.RssSkill item = (GarvoNor.RssSkill)items.get(i);
                if (!item.enabled) {
                    break;
                }
                arr.put(item.skillId);
            }
        }
        // On success handleRankSaved reloads the list. On failure only the progress indicator is
        // dismissed; the edited order stays on screen and editing stays set.
        ApiHelper.updateRssRank(arr.toString(), new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String data) {
                handleRankSaved(data);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgress();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Leaves edit mode with save shown, then fetches again so the list reflects the server's
     * order; handleSkills then recomputes whether save stays visible.
     */
    private void handleRankSaved(String data) {
        dismissProgress();
        setEditState(true);
        loadRssSkills();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has created the adapter that populateSkills
        // fills.
        loadRssSkills();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TitleBarProvider, or this cast throws
        // ClassCastException. onAttach runs before onCreateView, so the title bar is configured
        // before any data arrives.
        titleBar = ((TitleBarProvider)context).getTitleBar();
        initTitleBar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_layout_rss_edit, null);
        // Fills listview; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(DecorationFactory.createDefaultVerticalDivider(
                getContext(), 13, 0));
        adapter = new SkillListAdapter();
        listview.setAdapter(adapter);
        // Drag reordering: only skill rows can be dragged, only up or down, and only while
        // editing. Swiping is off because every row gets 0 swipe flags.
        itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder) {
                        if (editing && viewHolder instanceof RssSkillViewHolder) {
                            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                        } else {
                            return makeMovementFlags(0, 0);
                        }
                    }

                    @Override
                    public boolean isLongPressDragEnabled() {
                        // Long press starts a drag. getMovementFlags limits it to skill rows while
                        // editing.
                        return true;
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // The drop target must also be a skill row, so a skill is never moved onto
                        // a header position. For example, dragging row 1 down over row 2 swaps
                        // items 1 and 2 in the backing list.
                        if (editing && target instanceof RssSkillViewHolder) {
                            adapter.moveItem(
                                    viewHolder.getAdapterPosition(), target.getAdapterPosition());
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                    }

                    @Override
                    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                        adapter.onItemMoved(fromPos, toPos);
                    }
                });
        itemTouchHelper.attachToRecyclerView(listview);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Any activity hosting this fragment must implement this; onAttach casts its context to it.
     */
    interface TitleBarProvider {
        TitleBar getTitleBar();
    }

    /**
     * Row for one skill. The held skill changes on each bind, while the switch listener is
     * attached only once in the constructor, so the listener acts on whichever skill was bound
     * last.
     */
    public class RssSkillViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private GarvoNor.RssSkill skill;

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.sliding_btn)
        SwitchCustomWidth slidingBtn;
        @BindView(R.id.soft_flag)
        ImageView softFlag;

        public RssSkillViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // Flipping the switch sends a subscribe or unsubscribe request right away. Success
            // reloads the whole list, so the skill moves to the other group. Failure sets the
            // switch back to its previous state and shows a toast.
            slidingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    ApiHelper.subscribeRssSkill(skill.skillId, isChecked, new ApiRequest.Listener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            loadRssSkills();
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            slidingBtn.setChecked(!isChecked, false);
                            ToastUtil.showToastResId(R.string.common_request_failed);
                        }
                    }).bindToLifecycle(RssFragment.this);
                }
            });
        }

        /**
         * Icons that start with http load at the view's measured size. Other values, null
         * included, go to the placeholder loader with the default skill icon.
         */
        public void bind(GarvoNor.RssSkill skill) {
            this.skill = skill;
            String itemIcon = skill.getIcon();
            if (null != itemIcon && itemIcon.startsWith("http")) {
                GlideUtils.loadWithMeasuredSize(context, itemIcon, icon);
            } else {
                GlideUtils.loadWithPlaceholder(itemIcon, icon, R.drawable.ic_skill_default_icon);
            }
            title.setText(skill.displayName);
            description.setText(skill.summary);
            // While editing, the switch is hidden and softFlag is shown instead; the switch state
            // is set only in view mode.
            if (editing) {
                softFlag.setVisibility(View.VISIBLE);
                slidingBtn.setVisibility(View.GONE);
            } else {
                softFlag.setVisibility(View.GONE);
                slidingBtn.setVisibility(View.VISIBLE);
                // Takes its state from the enabled flag that populateSkills assigned from the
                // skill's group.
                slidingBtn.setChecked(skill.enabled, false);
            }
        }
    }

    /**
     * Holds the mixed list: view type 0 for RssSkill entries and 1 for header strings. Headers
     * inflate the divider layout and skills inflate the skill row layout. getItems hands the same
     * list to saveRssRank, so drags that swap entries change what gets saved.
     */
    public class SkillListAdapter extends RecyclerView.Adapter {
        private ArrayList items;

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof GarvoNor.RssSkill ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder)holder).bind((String)items.get(position));
            } else {
                ((RssSkillViewHolder)holder).bind((GarvoNor.RssSkill)items.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.baseui_view_divider, parent, false);
                return new HeaderViewHolder(parent.getContext(), view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.mico_rss_item, parent, false);
                return new RssSkillViewHolder(parent.getContext(), view);
            }
        }

        @Override
        public int getItemCount() {
            // items stays null until the first setItems, so the list is empty before the first
            // load.
            return null == items ? 0 : items.size();
        }

        public ArrayList getItems() {
            return items;
        }

        public void onItemMoved(int fromPosition, int toPosition) {
        }

        /**
         * Swaps the two entries. With adjacent positions, for example 2 and 3, this gives the same
         * order as moving one past the other.
         */
        public void moveItem(int fromPosition, int toPosition) {
            Collections.swap(items, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        public void setItems(ArrayList items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Row that shows a group title string in the label of the divider layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.label)
        TextView label;

        public HeaderViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String text) {
            label.setText(text);
        }
    }
}
