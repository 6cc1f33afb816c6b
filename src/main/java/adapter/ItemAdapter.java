package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.GetPurchasedRecordResponse;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.music.MusicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the purchase record pages: one per purchased album, in the order the pages came.
 * It has no header or footer rows of its own, so adapter and data positions are the same.
 */
public class ItemAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    private final List<GetPurchasedRecordResponse.PurchasedItem> items = new ArrayList<>();
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Appends a loaded page; a null page adds nothing. */
    public void addData(List<GetPurchasedRecordResponse.PurchasedItem> page) {
        if (page == null || page.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public int getDataCount() {
        return items.size();
    }

    /** The record at position, or null where there is none. */
    public Object getItem(int position) {
        return isHeaderOrFooter(position) ? null : items.get(position);
    }

    /** True for a position that holds no record. */
    public boolean isHeaderOrFooter(int position) {
        return position < 0 || position >= items.size();
    }

    public int getDataPosition(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchased_record, parent, false);
        return new RecordHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        ((RecordHolder) holder).bind(items.get(position), position);
    }

    static class RecordHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private final ImageView cover;
        private final TextView title;
        private final TextView description;

        RecordHolder(View view, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
        }

        void bind(GetPurchasedRecordResponse.PurchasedItem item, int position) {
            bindPosition(position);
            title.setText(item.getTitle());
            description.setText(item.getDescription());
            // A purchase that can no longer be played is greyed out.
            title.setEnabled(!item.disable);
            description.setEnabled(!item.disable);
            MusicHelper.loadCover(item.getCover(), cover, R.drawable.img_cover_default);
        }
    }
}
