/*
 * Shows a plain list of named entities in a RecyclerView, one text line per row. The click
 * listener given to the constructor goes on every row, and each bind stores the row's entity in
 * the view tag, so that listener finds out which entity was tapped through the tag.
 */
package app.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.infrared.bean.CommonEntity;

import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private Context context;
    private List<CommonEntity> items;
    private View.OnClickListener listener;

    public CommonAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(2131558731, parent, false);
        // One listener serves all rows; the entity in the tag, set in bindItem, is what identifies
        // the row.
        view.setOnClickListener(this.listener);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setDataList has supplied a list.
        return this.items == null ? 0 : this.items.size();
    }

    public void setDataList(List<CommonEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void bindItem(CommonViewHolder holder, int position) {
        CommonEntity item = this.items.get(position);
        // The tag is rewritten on every bind because recycled views would otherwise carry the
        // entity of an earlier position.
        holder.itemView.setTag(R.id.tag, item);
        holder.nameText.setText(item.getName());
    }
}
