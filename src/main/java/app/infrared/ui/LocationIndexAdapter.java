/*
 * Shows a header section of locations in an indexed list from the indexablerv library and opens a
 * service provider list when a location is tapped. The constructor hands the index, target and
 * entities to the library and registers this adapter as the header click listener. Binding writes
 * each entity's name into the row and keeps the entity in the view tag, and a click on a location
 * with a nonzero id starts the next screen with the stored category, the location's city id and
 * its own id.
 */
package app.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.infrared.activity.SpsListActivity;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.CommonEntity;
import com.xiaomi.mico.infrared.bean.LocationEntity;

import java.util.List;

public class LocationIndexAdapter extends me.yokeyword.indexablerv.IndexableHeaderAdapter implements me.yokeyword.indexablerv.IndexableHeaderAdapter.OnItemHeaderClickListener {
    private CategoryEntity category;
    private Context context;
    /**
     * Reported by getItemViewType so the list can tell this section's rows apart from other view
     * types.
     */
    private int itemType;

    class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public LocationViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name_text_sep);
        }
    }

    public LocationIndexAdapter(Context context, String index, String target, List entities, int itemType, CategoryEntity category) {
        super(index, target, entities);
        this.context = context;
        this.itemType = itemType;
        this.category = category;
        // Registers this adapter, which implements the callback interface, so the override of onItemClick
        // below receives entity events.
        setOnItemHeaderClickListener(this);
    }

    @Override
    public void onItemClick(View v, int originPosition, Object entity) {
        // Entities that are not LocationEntity instances, including null, ignore the click.
        if (entity != null && (entity instanceof LocationEntity)) {
            LocationEntity loc = (LocationEntity) entity;
            // An id of 0 does not open the provider list, so the tap has no effect.
            if (loc.getId() != 0) {
                // The category comes from the constructor, so every location in this section opens
                // its list under the same category.
                SpsListActivity.launchSpsList(this.context, this.category, loc.getCityId(), loc.getId());
            }
        }
    }

    @Override
    public int getItemViewType() {
        return this.itemType;
    }

    /**
     * The tag is set for any holder, but the name is written only into holders built by onCreateContentViewHolder.
     */
    public void bindLocation(RecyclerView.ViewHolder holder, CommonEntity item) {
        holder.itemView.setTag(R.id.tag, item);
        if (holder instanceof LocationViewHolder) {
            ((LocationViewHolder) holder).nameText.setText(item.getName());
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        // Every entity in this section must be a CommonEntity, or this cast fails before
        // bindLocation runs.
        bindLocation(holder, (CommonEntity) entity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Builds the LocationViewHolder that bindLocation needs in order to write the name into
        // the row.
        View view = LayoutInflater.from(this.context).inflate(2131559030, parent, false);
        return new LocationViewHolder(view);
    }
}
