/*
 * Shows log entries from its own logs list as a vertical list, and all three constructors set it
 * up through init. The adapter reports one row per entry in logs and inflates each row through the
 * shared inflater. The decoration pads every row above and below by the spacing value read from
 * resources.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LoggerRecyclerView extends RecyclerView {

    private LayoutInflater inflater;
    private LogAdapter adapter = new LogAdapter();
    private SpacingDecoration itemDecoration = new SpacingDecoration();
    private List<LogItem> logs = new ArrayList<>();
    private int spacing = 0;

    public LoggerRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public LoggerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoggerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The inflater is stored here because onCreateViewHolder in LogAdapter reads it whenever a row
     * is created.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        setAdapter(adapter);
        setLayout(context);
    }

    private void setLayout(Context context) {
        LinearLayoutManager layout = new LinearLayoutManager(context);
        // The value 1 is LinearLayoutManager's vertical orientation, so rows stack top to bottom.
        layout.setOrientation(1);
        setLayoutManager(layout);
        addItemDecoration(itemDecoration);
        // Spacing is loaded after the decoration is added. The decoration reads the field only
        // when offsets are computed during layout, so it still gets the loaded value.
        spacing = loadSpacing(context);
    }

    private int loadSpacing(Context context) {
        return (int) context.getResources().getDimension(2131165567);
    }

    @Override
    public LogAdapter getAdapter() {
        return adapter;
    }

    private class LogViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView textView;

        /**
         * Both child views are looked up once here and kept, so binding a recycled row does not
         * search the layout again.
         */
        LogViewHolder(android.view.View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.logger_item_container);
            textView = itemView.findViewById(R.id.logger_item_content);
        }

        void bind(LogItem logItem) {
            throw null;
        }
    }

    public class LogAdapter extends RecyclerView.Adapter<LogViewHolder> {

        @Override
        public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.view.View itemView = inflater.inflate(2131559031, parent, false);
            return new LogViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LogViewHolder holder, int position) {
            android.support.v4.media.session.b_2.a(logs.get(position));
            holder.bind(null);
        }

        @Override
        public int getItemCount() {
            // The logs list starts empty, so this returns 0 and no rows are created until entries
            // are present.
            return logs.size();
        }
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, State state) {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

    enum LogLevel {
        ERROR, WARN, INFO;
    }

    public abstract static class LogItem {
    }
}
