/*
 * Shows the 24 hours of a day in a RecyclerView and lets the user turn each hour on or off. Each
 * HourItem keeps its own selected flag, and selectedCount tracks how many are set so the last
 * selected hour cannot be cleared. selectHours sets the selection from a list of hour numbers and
 * getSelectedHours reads it back. In read-only mode, tapping does nothing and every hour is drawn
 * unselected.
 */
package app.timepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HourAdapter extends RecyclerView.Adapter<HourAdapter.ItemHolder> {
    private final ArrayList<HourItem> items = new ArrayList<>(24);
    private int selectedCount;

    private boolean readOnly;
    private OnHourClickListener listener;

    public HourAdapter() {
        for (int i = 0; i < 24; ++i) {
            // Pads single digits with a zero, so 7 gives "07:00" and 13 gives "13:00". The hour
            // field keeps the plain number.
            String text = i < 10 ? String.format("0%d:00", i) : String.format("%d:00", i);
            items.add(new HourItem(text, i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent. The root view must be a FrameLayout whose first child is a
        // TextView, because ItemHolder casts to both.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131559006, null);
        return new HourHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ItemHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    // The flag is inverted: passing true makes the hours editable.
    public void setReadOnly(boolean editable) {
        this.readOnly = !editable;
        notifyDataSetChanged();
    }

    /**
     * The result is in ascending order because the items are built from 0 to 23.
     */
    public List getSelectedHours() {
        ArrayList<Integer> selected = new ArrayList<>(24);
        for (HourItem item : items) {
            if (item.selected)
                selected.add(item.hour);
        }
        return selected;
    }

    public void selectHours(List selectedHours) {
        // If the list counts as empty, the current selection and count are left as they are
        // instead of being cleared.
        if (ContainerUtil.isEmpty(selectedHours)) {
            return;
        }
        // Recounts from zero. The assignment inside the condition sets each item's flag and counts
        // it in one step, so any hour missing from the list becomes unselected. For example, [8,
        // 20] selects "08:00" and "20:00" and gives a count of 2.
        selectedCount = 0;
        for (HourItem item : items) {
            if (item.selected = selectedHours.contains(item.hour)) {
                ++selectedCount;
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OnHourClickListener listener) {
        this.listener = listener;
    }

    public interface OnHourClickListener {
        void onItemClick();
    }

    public static class HourItem {
        public String text;
        public int hour;
        public boolean selected;

        public HourItem(String text, int hour) {
            this.text = text;
            this.hour = hour;
        }
    }

    public abstract class ItemHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final TextView label;

        public ItemHolder(View v) {
            super(v);
            container = (FrameLayout) v;
            label = (TextView) container.getChildAt(0);
        }

        /**
         * When selectedCount is 1 or less, trying to unselect shows a toast and changes nothing.
         */
        private void toggleItem(HourItem item, int index, View v) {
            if (readOnly) {
                return;
            }
            boolean isSelect = !item.selected;
            if (isSelect) {
                ++selectedCount;
            } else {
                if (selectedCount <= 1) {
                    ToastUtil.showToastResId(2131955675);
                    return;
                }
                --selectedCount;
            }
            item.selected = isSelect;
            // Redraws only the tapped row. The listener gets no item data, so it reads the new
            // selection through getSelectedHours.
            notifyItemChanged(index);
            if (listener != null) {
                listener.onItemClick();
            }
        }

        public void bind(HourItem item, int index) {
            if (readOnly) {
                container.setBackgroundResource(2131231155);
                label.setTextColor(label.getResources().getColor(2131099795));
            } else if (item.selected) {
                container.setBackgroundResource(2131231156);
                label.setTextColor(label.getResources().getColor(2131099823));
            } else {
                container.setBackgroundResource(2131231155);
                label.setTextColor(label.getResources().getColor(2131099795));
            }
            label.setText(item.text);
            // The lambda captures item and index at bind time. Each notify rebinds the row, which
            // refreshes both.
            container.setOnClickListener(v -> toggleItem(item, index, v));
        }
    }

    public class HourHolder extends HourAdapter.ItemHolder {
        public HourHolder(View v) {
            super(v);
        }
    }

}
