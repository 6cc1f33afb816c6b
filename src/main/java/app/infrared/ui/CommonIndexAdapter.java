/*
 * Feeds an indexed list from the indexablerv library with named entities and their section titles.
 * The library asks for title and content holders separately; both are built as the same holder
 * type around one TextView, so the bind methods can cast either kind of holder. Content rows also
 * keep their entity in the view tag for click handlers to read.
 */
package app.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.infrared.bean.CommonEntity;

public class CommonIndexAdapter extends me.yokeyword.indexablerv.IndexableAdapter {
    private Context context;

    /**
     * Serves both title and content rows; each layout only needs a view with id title.
     */
    private class CommonIndexViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public CommonIndexViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public CommonIndexAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(2131558724, parent, false);
        return new CommonIndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Title rows use their own layout but the same holder class, which is what the cast in
        // onBindTitleViewHolder relies on.
        View view = LayoutInflater.from(this.context).inflate(2131558725, parent, false);
        return new CommonIndexViewHolder(view);
    }

    /**
     * Casting assumes the holder came from onCreateContentViewHolder or onCreateTitleViewHolder of this adapter.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String text) {
        ((CommonIndexViewHolder) holder).title.setText(text);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, me.yokeyword.indexablerv.IndexableEntity entity) {
        // Assumes every entity given to this adapter is a CommonEntity; any other type fails the
        // cast.
        bindCommonEntity(holder, (CommonEntity) entity);
    }

    public void bindCommonEntity(RecyclerView.ViewHolder holder, CommonEntity item) {
        // Works only on holders made by this adapter, since other holder types fail the cast.
        CommonIndexViewHolder indexViewHolder = (CommonIndexViewHolder) holder;
        holder.itemView.setTag(R.id.tag, item);
        indexViewHolder.title.setText(item.getName());
    }
}
