/*
 * Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv, not served): a list of
 * its adapter's items grouped under their first index letter (A-Z, others under #), below the header
 * blocks added, with a bar of the indexes on its right; touching an index scrolls to its group and
 * shows the index in an overlay of the given colour.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {
    /** Groups keep the adapter's order of their items. */
    public static final int MODE_FAST = 0;
    /** Groups are sorted by the whole index field. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final String OTHER_INDEX = "#";
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> indexPositions = new LinkedHashMap<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter adapter;
    private int compareMode = MODE_FAST;

    private static class Row {
        final int type;
        final String title;
        final Object entity;
        final int originalPosition;
        final IndexableHeaderAdapter header;

        Row(int type, String title, Object entity, int originalPosition, IndexableHeaderAdapter header) {
            this.type = type;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        indexBar.setOnTouchListener(this::onIndexBarTouch);
        addView(indexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(32);
        overlay.setVisibility(View.GONE);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setObserver(this::rebuild);
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        rebuild();
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    /** The overlay that shows the touched index takes this colour resource. */
    public void setOverlayStyle_MaterialDesign(int colorRes) {
        overlay.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Only the first character of the index field picks the group, and any text outside A-Z,
     * Chinese included, goes under #. setFieldPinyinIndexBy is never called here. This is unlike
     * the library, which turns Chinese text into pinyin and groups it by the pinyin's first
     * letter.
     */
    static String indexOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        if (field == null || field.isEmpty()) {
            return OTHER_INDEX;
        }
        String first = field.substring(0, 1).toUpperCase(Locale.ROOT);
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : OTHER_INDEX;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        rows.clear();
        indexPositions.clear();
        for (IndexableHeaderAdapter header : headerAdapters) {
            if (header.getIndex() != null) {
                indexPositions.put(header.getIndex(), rows.size());
            }
            if (header.getIndexTitle() != null) {
                rows.add(new Row(TYPE_TITLE, header.getIndexTitle(), null, -1, null));
            }
            List<Object> datas = header.getDatas();
            for (Object entity : datas) {
                rows.add(new Row(header.getItemViewType(), null, entity, -1, header));
            }
        }
        if (adapter != null) {
            TreeMap<String, List<Integer>> groups = new TreeMap<>((a, b) ->
                    a.equals(b) ? 0 : a.equals(OTHER_INDEX) ? 1 : b.equals(OTHER_INDEX) ? -1 : a.compareTo(b));
            List<IndexableEntity> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                groups.computeIfAbsent(indexOf(items.get(i)), k -> new ArrayList<>()).add(i);
            }
            for (Map.Entry<String, List<Integer>> group : groups.entrySet()) {
                List<Integer> positions = group.getValue();
                if (compareMode == MODE_ALL_LETTERS) {
                    positions.sort((a, b) -> String.valueOf(items.get(a).getFieldIndexBy())
                            .compareToIgnoreCase(String.valueOf(items.get(b).getFieldIndexBy())));
                }
                indexPositions.put(group.getKey(), rows.size());
                rows.add(new Row(TYPE_TITLE, group.getKey(), null, -1, null));
                for (int position : positions) {
                    rows.add(new Row(TYPE_CONTENT, null, items.get(position), position, null));
                }
            }
        }
        indexBar.removeAllViews();
        for (String index : indexPositions.keySet()) {
            TextView letter = new TextView(getContext());
            letter.setText(index);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(16, 2, 16, 2);
            indexBar.addView(letter);
        }
        rowAdapter.notifyDataSetChanged();
    }

    private boolean onIndexBarTouch(View bar, MotionEvent event) {
        int count = indexBar.getChildCount();
        if (count == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            overlay.setVisibility(View.GONE);
            return true;
        }
        View first = indexBar.getChildAt(0);
        int top = first.getTop();
        int height = Math.max(1, indexBar.getChildAt(count - 1).getBottom() - top);
        int slot = Math.min(count - 1, Math.max(0, (int) ((event.getY() - top) * count / height)));
        String index = String.valueOf(((TextView) indexBar.getChildAt(slot)).getText());
        overlay.setText(index);
        overlay.setVisibility(View.VISIBLE);
        Integer position = indexPositions.get(index);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (position != null && manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else if (position != null) {
            recyclerView.scrollToPosition(position);
        }
        return true;
    }

    /**
     * Title rows are ordinary rows that scroll away with the list in this stub. The library
     * instead keeps the current group's title pinned at the top of the list.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.entity);
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                    if (listener != null) {
                        listener.onItemClick(v, row.originalPosition, holder.getBindingAdapterPosition(), row.entity);
                    }
                });
            } else {
                row.header.onBindContentViewHolder(holder, row.entity);
                holder.itemView.setOnClickListener(v -> {
                    IndexableHeaderAdapter.OnItemHeaderClickListener listener = row.header.getOnItemHeaderClickListener();
                    if (listener != null) {
                        listener.onItemClick(v, holder.getBindingAdapterPosition(), row.entity);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
