/*
 * Lists infrared device categories in a RecyclerView, each row showing an icon, a title and a
 * description. setDataList supplies the entities, and bindItem stores each entity in its row's
 * tag. onClick, shared by every row, reads that tag back and routes by kind: custom categories go
 * to the add-device screen for admins only (a toast otherwise), set-top-box categories go to the
 * province list, and the rest go to the brand list. Icons are a bundled drawable on a tinted oval,
 * chosen by id or name, or else an image loaded from the entity's URL.
 */
package app.infrared.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.infrared.activity.AddIRDeviceActivity;
import com.xiaomi.mico.infrared.activity.BrandListActivity;
import com.xiaomi.mico.infrared.activity.ProvinceListActivity;
import com.xiaomi.mico.infrared.bean.CategoryEntity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements View.OnClickListener {
    private Context context;
    private List<CategoryEntity> items;
    /**
     * Read only in onClick, where it decides whether a custom category may be opened or only
     * triggers a toast.
     */
    private final Admin.Mico mico;

    public CategoryAdapter(Context context, Admin.Mico mico) {
        this.context = context;
        this.mico = mico;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is every row's click listener; onClick tells rows apart by the entity
        // stored in the tag, not by position.
        View view = LayoutInflater.from(this.context).inflate(2131558726, parent, false);
        view.setOnClickListener(this);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Before the first setDataList the list is null, so the RecyclerView sees zero rows
        // instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * The argument is a color resource id, resolved against the context before it fills the oval.
     */
    private GradientDrawable createBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ContextCompat.getColor(this.context, color));
        return background;
    }

    /**
     * Follows the same order as getIconRes (custom flag, then id, then name) so each bundled icon
     * gets its matching tint; ids 4, 6, 7 and unknown ids are decided by name alone.
     */
    private int getTintRes(CategoryEntity category) {
        if (category.isCustom()) {
            return 2131100018;
        }

        // The id is narrowed to int before the switch, so only the narrowed value is matched
        // against the cases.
        int id = (int) category.id;
        switch (id) {
            case 1:
                return 2131102090;
            case 2:
                return 2131102252;
            case 3:
                return 2131099684;
            case 4:
            case 6:
            case 7:
            default:
                // A null name becomes empty so contains() cannot throw; an empty name matches no
                // marker and takes the fallback tint.
                String name = category.name;
                if (name == null) {
                    name = "";
                }
                if (name.contains("投影")) {
                    return 2131102294;
                }
                return 2131102410;
            case 5:
                return 2131099733;
            case 8:
                return 2131102366;
        }
    }

    // Returns 0 when no bundled icon fits and the image has to be loaded from the entity's URL
    private int getIconRes(CategoryEntity category) {
        if (category.isCustom()) {
            return 2131231753;
        }

        int id = (int) category.id;
        switch (id) {
            case 1:
                return 2131231750;
            case 2:
                return 2131231759;
            case 3:
                return 2131231751;
            case 4:
            case 6:
            case 7:
            default:
                String name = category.name;
                if (name == null) {
                    name = "";
                }
                if (name.contains("投影")) {
                    return 2131231757;
                }
                // This second marker only picks an icon; getTintRes has no branch for it, so such
                // a row, for example id 9, gets icon 2131231752 on the fallback tint 2131102410.
                if (name.contains("灯")) {
                    return 2131231752;
                }
                return 0;
            case 5:
                return 2131231749;
            case 8:
                return 2131231756;
        }
    }

    /**
     * Holds the given list as is and redraws every row, since no finer change notice is sent.
     */
    public void setDataList(List<CategoryEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        // A null entry returns early and leaves the recycled row with its earlier tag, icon and
        // texts.
        final CategoryEntity item = this.items.get(position);
        if (item == null) {
            return;
        }
        holder.itemView.setTag(R.id.tag, item);
        // Cancels any Glide load still pending on this recycled view, so an image from a row bound
        // earlier cannot overwrite the bundled icon set below.
        Glide.with(holder.icon).clear(holder.icon);
        int icon = getIconRes(item);
        if (icon != 0) {
            holder.icon.setBackground(createBackground(getTintRes(item)));
            holder.icon.setImageResource(icon);
        } else {
            // Drops the tinted oval a previous binding may have set, so it does not show behind
            // the URL image or its placeholder.
            holder.icon.setBackground(null);
            GlideUtils.loadWithPlaceholder(item.imageUrl, holder.icon, 2131231667);
        }
        holder.title.setText(item.name);
        holder.description.setText(item.description);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag);
        // Rows whose tag is not a category entity, such as ones skipped for a null entry, ignore
        // the click.
        if (tag != null && (tag instanceof CategoryEntity)) {
            final CategoryEntity entity = (CategoryEntity) tag;
            if (entity.isCustom()) {
                if (MicoDeviceUtils.isAdmin(mico)) {
                    AddIRDeviceActivity.start(this.context, entity, 0L, "", 0L, 0L, "", true);
                } else {
                    ToastUtil.showToastResId(2131955140);
                }
            } else if (entity.isSTB()) {
                ProvinceListActivity.launchProvinceList(this.context, entity);
            } else {
                BrandListActivity.start(this.context, entity, "");
            }
        }
    }

    /**
     * Looks up the three child views once per inflated row so binding does not search the layout
     * again.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public ImageView icon;
        public TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.category_icon);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.description = (TextView) itemView.findViewById(R.id.category_des);
        }
    }
}
