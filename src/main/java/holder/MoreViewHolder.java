package holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * The "more" row below a shortened list; a tap on it goes to the adapter's click listener, which
 * shows the rest.
 */
public class MoreViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public MoreViewHolder(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_item, parent, false), listener);
    }
}
