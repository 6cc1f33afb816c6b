/*
 * Shows a list of CommonEntity items as a four-column grid, with each cell showing the entity's
 * name, and opens AddIRDeviceActivity for the tapped entity under the current category.
 * setDataList stores the list and the category on the view itself. The inner adapter reads both
 * outer fields directly and counts zero items while the list is null. The click handler reads
 * category when the tap happens, not when the cell was bound.
 */
package com.xiaomi.mico.infrared.view;

import app.infrared.ui.CommonViewHolder;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.infrared.activity.AddIRDeviceActivity;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;

import java.util.List;

public class IRHeaderView extends RecyclerView {
    private Context context;
    private List dataList;
    private IRDeviceAdapter adapter;
    private CategoryEntity category;

    public IRHeaderView(Context context) {
        this(context, null);
    }

    public IRHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        adapter = new IRDeviceAdapter(context);
        // The column count 4 is repeated in GridSpacingDecoration's modulo test, so changing one
        // without the other puts the left gap on the wrong cells.
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(adapter);
        addItemDecoration(new GridSpacingDecoration(15));
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show only after
     * another notify; notifyDataSetChanged rebinds every visible cell.
     */
    public void setDataList(List<CommonEntity> dataList, CategoryEntity category) {
        this.dataList = dataList;
        this.category = category;
        adapter.notifyDataSetChanged();
    }

    class IRDeviceAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
        private Context context;

        public IRDeviceAdapter(Context context) {
            this.context = context;
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View convertView = LayoutInflater.from(context).
                    inflate(2131558727, viewGroup, false);
            // One listener serves every cell: bindItem stores the entity as a tag on itemView, so
            // onClick finds the item from the view rather than from an adapter position.
            convertView.setOnClickListener(this);
            return new CommonViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(CommonViewHolder commonViewHolder, int position) {
            bindItem(commonViewHolder, position);
        }

        @Override
        public int getItemCount() {
            if (null == dataList) return 0;
            return dataList.size();
        }

        @Override
        public void onClick(View view) {
            Object data = view.getTag(2131365134);
            if (null != data && data instanceof CommonEntity) {
                CommonEntity entity = (CommonEntity) data;
                AddIRDeviceActivity.start(context, category,entity.getId(), entity.getName(), 0L, 0L, "", true);
            }
        }

        public void bindItem(CommonViewHolder holder, int position) {
            CommonEntity entity = (CommonEntity) dataList.get(position);
            holder.itemView.setTag(2131365134, entity);
            holder.nameText.setText(entity.getName());
        }
    }

    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            outRect.bottom = spacing;
            // Only positions 0, 4, 8 and so on get a left gap of spacing pixels, while every cell
            // gets right and bottom gaps. During removal getChildAdapterPosition can return -1,
            // and -1 % 4 is -1 in Java, so such a view gets no left gap.
            if (parent.getChildAdapterPosition(view) % 4 == 0) {
                outRect.left = spacing;
            }
        }

    }
}
