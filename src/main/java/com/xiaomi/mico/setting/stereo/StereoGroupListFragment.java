/*
 * Lists the stereo pairs in a RecyclerView whose adapter is created once per fragment instance.
 * Because the adapter outlives each view, rows set by setMicoLanGroup survive the view being
 * destroyed and rebuilt. setMicoLanGroup safely pulls out the pair list and replaces every row.
 * Each row opens StereoConfigActivity with its own group.
 */
package com.xiaomi.mico.setting.stereo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.MicoLanGroup;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The stereo pairs that the last load of StereoMainActivity found, one row each (the pair's name and
 * its left and right speakers). A row opens the pair's settings.
 */
public class StereoGroupListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The field is final and built with the fragment, so setMicoLanGroup can fill it before
     * onCreateView runs.
     */
    private final GroupAdapter adapter = new GroupAdapter();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stereo_group_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the references to the bound views when the view goes. The null check covers a
        // view that was never created and a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** Shows the stereo pairs of the group; StereoMainActivity calls it only with a non-empty list. */
    public void setMicoLanGroup(MicoLanGroup group) {
        // A null group, null pairedGroupInfo or null stereoList each lead to an empty list.
        List<StereoData.StereoGroup> groups = group == null || group.pairedGroupInfo == null
                ? null : group.pairedGroupInfo.stereoList;
        adapter.setGroups(groups);
    }

    private static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        private final List<StereoData.StereoGroup> groups = new ArrayList<>();

        void setGroups(List<StereoData.StereoGroup> list) {
            // Copies the entries into the adapter's own list; later changes to the caller's list
            // do not change the rows.
            groups.clear();
            if (list != null) {
                groups.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stereo_group, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            StereoData.StereoGroup group = groups.get(position);
            holder.name.setText(group.groupName);
            // Example: left "Living" and right "Study" show as "Living / Study".
            holder.devices.setText(group.leftDeviceName + " / " + group.rightDeviceName);
            // Each bind sets a new listener, so a recycled row opens the group now shown in it,
            // not the one it showed before.
            holder.itemView.setOnClickListener(v -> StereoConfigActivity.start(v.getContext(), group));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView devices;

        GroupViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.stereo_group_name);
            devices = itemView.findViewById(R.id.stereo_group_devices);
        }
    }
}
