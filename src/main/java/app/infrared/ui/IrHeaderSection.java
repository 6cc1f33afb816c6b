/*
 * Adds a header section to an indexed list from the indexablerv library, placed under the index
 * and target given at construction. Each row is inflated from one layout, and when that view is an
 * IRHeaderView, binding hands it the header bean's data together with this section's category.
 */
package app.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonHeaderBean;
import com.xiaomi.mico.infrared.view.IRHeaderView;

import java.util.List;

public class IrHeaderSection extends me.yokeyword.indexablerv.IndexableHeaderAdapter {
    private CategoryEntity category;
    private Context context;
    /**
     * Lets the list tell this section's rows apart from other view types; the caller must choose a
     * value that no other adapter on the list uses.
     */
    private int itemType;

    class IrHeaderViewHolder extends RecyclerView.ViewHolder {
        public IrHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The index, target and entities go unchanged to the superclass. itemType is what getItemViewType() reports,
     * and the category is passed to each header view on bind.
     */
    public IrHeaderSection(Context context, String index, String target, List entities, int itemType, CategoryEntity category) {
        super(index, target, entities);
        this.context = context;
        this.itemType = itemType;
        this.category = category;
    }

    @Override
    public int getItemViewType() {
        return this.itemType;
    }

    /**
     * A view of any other type is left unbound, so a layout that does not inflate to IRHeaderView
     * shows nothing from the bean.
     */
    public void bindHeader(RecyclerView.ViewHolder holder, CommonHeaderBean item) {
        View view = holder.itemView;
        if (view instanceof IRHeaderView) {
            ((IRHeaderView) view).setDataList(item.data, this.category);
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        // Entities of this section must be CommonHeaderBean instances, or the cast fails.
        bindHeader(holder, (CommonHeaderBean) entity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // The holder adds nothing of its own; all binding goes through the root view as an
        // IRHeaderView.
        View view = LayoutInflater.from(this.context).inflate(2131558728, parent, false);
        return new IrHeaderViewHolder(view);
    }
}
