/*
 * Shows captured network log records in a floating overlay window, with a summary bar, a record
 * list, a detail pane, and clear, export and copy actions. The constructor inflates the layout
 * into this view and adds it to the WindowManager as a non-focusable system alert window at the
 * top-left corner. Records arrive through onLogAdded and onLogRemoved, which move to the UI thread
 * through the ToolHandler, feed both the NetLogAnalyzer and the list adapter, and then refresh the
 * summary. Tapping a row reloads the full record from the LogProvider and opens the detail pane,
 * where four tab buttons render the request, the response, the full detail or a curl command into
 * a single text view. Whether the panel is expanded is read from the title's visibility, and
 * toggleExpand switches the window between wrap-content and full width.
 */
package com.xiaomi.rntool.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.rntool.R;
import com.xiaomi.rntool.base.AsyncJob;
import com.xiaomi.rntool.base.LogProvider;
import com.xiaomi.rntool.base.ToolHandler;
import com.xiaomi.rntool.model.LogRecord;
import com.xiaomi.rntool.model.NetLogRecord;
import com.xiaomi.rntool.network.analysis.AnalysisReport;
import com.xiaomi.rntool.network.analysis.AnalysisResult;
import com.xiaomi.rntool.network.analysis.LogExporter;
import com.xiaomi.rntool.network.analysis.NetLogAnalyzer;
import com.xiaomi.rntool.util.ClipboardUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

public class DevView extends FrameLayout implements View.OnClickListener, NetLogDevViewListener {
    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private ListView listView;

    private NetLogAdapter logAdapter;

    private NetlogCardView netlogCard;

    private View detailRoot;

    private View panelView;

    private TextView detailText;

    private TextView copyBtn;

    private TextView handleView;

    private TextView titleView;

    /**
     * Set only in onItemClick, and then only when the provider returns a record; the detail tabs
     * render from it.
     */
    private NetLogRecord selectedLog;

    private View requestBodyBtn;

    private View responseBodyBtn;

    private View allBtn;

    private View curlBtn;

    private TextView clearView;

    private TextView exportView;

    private TextView labelView;

    /**
     * The ToolHandler supplies UI-thread posting, delayed posts, background jobs, clearing the
     * stored logs, and release.
     */
    private ToolHandler listener;

    /**
     * Besides the isExpanded check, it stores whether the detail pane should reopen the next time
     * the panel is expanded.
     */
    private ExpandState expandState;

    private LogProvider<NetLogRecord> logProvider;

    /**
     * Kept in step with the adapter: every add, update and clear goes to both.
     */
    private NetLogAnalyzer filter;

    public DevView(Context context, LogProvider<NetLogRecord> logProvider,
            ToolHandler callback) {
        super(context);
        listener = callback;
        this.logProvider = logProvider;
        expandState = new ExpandState();
        filter = new NetLogAnalyzer();
        initViews(context);
    }

    private void initViews(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // A TYPE_SYSTEM_ALERT window needs the overlay (system alert window) permission; without
        // it addView at the end of this method fails.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath while touches on the
        // overlay still work.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.alpha = 0.9f;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Passing this as the root attaches the inflated layout directly into this FrameLayout, so
        // every findViewById below searches this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.rntool_devview, this);
        panelView = rootView.findViewById(R.id.rntool_panel);
        handleView = (TextView) rootView.findViewById(R.id.rntool_panel_handel);
        handleView.setOnClickListener(this);
        labelView = (TextView) rootView.findViewById(R.id.rntool_panel_label);
        titleView = (TextView) rootView.findViewById(R.id.rntool_panel_title);
        titleView.setOnClickListener(this);
        exportView = (TextView) rootView.findViewById(R.id.rntool_panel_export);
        exportView.setOnClickListener(this);
        clearView = (TextView) rootView.findViewById(R.id.rntool_panel_clear);
        clearView.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.rntool_body);
        logAdapter = new NetLogAdapter(this);
        listView.setAdapter(logAdapter);
        detailRoot = rootView.findViewById(R.id.rntool_detail_root);
        detailText = (TextView) rootView.findViewById(R.id.rntool_detail_text);
        copyBtn = (TextView) rootView.findViewById(R.id.rntool_detail_copy);
        copyBtn.setOnClickListener(this);
        netlogCard = (NetlogCardView) rootView.findViewById(R.id.rntool_detail_header);
        requestBodyBtn = rootView.findViewById(R.id.rntool_request_body_btn);
        requestBodyBtn.setOnClickListener(this);
        responseBodyBtn = rootView.findViewById(R.id.rntool_response_body_btn);
        responseBodyBtn.setOnClickListener(this);
        allBtn = rootView.findViewById(R.id.rntool_all_btn);
        allBtn.setOnClickListener(this);
        curlBtn = rootView.findViewById(R.id.rntool_curl_btn);
        curlBtn.setOnClickListener(this);
        // The overlay becomes visible as soon as it is constructed; release() removes it.
        windowManager.addView(this, layoutParams);
    }


    @Override
    public void onClick(View v) {
        // Dispatch goes by identity against the stored view fields, so only views registered in
        // initViews take any action.
        if (v == clearView) {
            clearLogs();
        } else if (v == exportView) {
            exportLogs();
        } else if (v == requestBodyBtn) {
            highlightButton(v);
            showRequestBody();
        } else if (v == responseBodyBtn) {
            highlightButton(v);
            showResponseBody();
        } else if (v == allBtn) {
            highlightButton(v);
            showAllDetail();
        } else if (v == handleView) {
            toggleExpand();
        } else if (v == curlBtn) {
            highlightButton(v);
            showCurl();
        } else if (v == copyBtn) {
            copyDetail();
        }
    }

    public void exportLogs() {
        // Only the ids of the listed records are collected here; the background job reloads the
        // full records through logProvider.
        final ArrayList<Integer> list = new ArrayList<>();
        for (NetLogRecord log : logAdapter.getLogs()){
            list.add(log.getId());
        }
        new AsyncJob(listener) {
            @Override protected Object doInBackground() {
                return buildExport();
            }

            @Override protected void onPostExecute(Object file) {
                showResult((String) file);
            }

            protected String buildExport() {
                return new LogExporter.Builder().build().export(logProvider.getLogs(list), filter
                        .analyze(new NetLogRecord[0]));
            }

            protected void showResult(String file) {
                Toast.makeText(getContext(),
                        file.length() > 0 ? String.format("导出成功:\n%s", file) : "导出失败!",
                        Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    public void refreshPanel() {
        // Each call flips the handle between shown and hidden, and always collapses the header and
        // both panes; afterwards isExpanded reads false because the title is hidden.
        if (handleView.isShown()) {
            handleView.setVisibility(GONE);
        } else {
            handleView.setVisibility(VISIBLE);
        }
        titleView.setVisibility(GONE);
        clearView.setVisibility(GONE);
        exportView.setVisibility(GONE);
        labelView.setVisibility(GONE);
        hideDetail();
        updateSummary();
    }

    private void toggleExpand() {
        if (expandState.isExpanded()) {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.updateViewLayout(this, layoutParams);
            titleView.setVisibility(GONE);
            clearView.setVisibility(GONE);
            exportView.setVisibility(GONE);
            labelView.setVisibility(GONE);
            // Remembers whether the detail pane was open at collapse time, so the next expand
            // reopens the detail pane instead of the list.
            expandState.expanded = isDetailVisible();
            hideDetail();
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.updateViewLayout(this, layoutParams);
            titleView.setVisibility(VISIBLE);
            clearView.setVisibility(VISIBLE);
            exportView.setVisibility(VISIBLE);
            labelView.setVisibility(VISIBLE);
            if (expandState.expanded) {
                showDetail();
            } else {
                showList();
            }
        }
        updateSummary();
    }

    public void updateSummary() {
        // The array is sized from the adapter's count and then filled from its records.
        NetLogRecord[] logs = new NetLogRecord[logAdapter.getCount()];
        logAdapter.getLogs().toArray(logs);
        AnalysisReport result = filter.analyze(new NetLogRecord[0]);

        // Warning level picks the panel colour: below 1 the normal background, 1 and 2 their own
        // colours, and 3 or higher the level-3 colour.
        if (result.getWarningLevel()  < 1) {
            panelView.setBackgroundResource(R.color.rntool_bg);
        } else if (result.getWarningLevel()  == 1) {
            panelView.setBackgroundResource(R.color.rntool_color_warning_lv1);
        } else if (result.getWarningLevel()  == 2) {
            panelView.setBackgroundResource(R.color.rntool_color_warning_lv2);
        } else {
            panelView.setBackgroundResource(R.color.rntool_color_warning_lv3);
        }

        // With 12 records the collapsed handle reads "12>"; when expanded it reads "<<<".
        handleView.setText(expandState.isExpanded() ? "<<<" : String.valueOf(
                logAdapter.getCount()) + ">");
        // Shows the analyzer's issue count and then the record count, so 3 issues among 12 records
        // reads NET[3|12].
        titleView.setText(String.format("NET[%s|%s]", result.getIssueCount() ,logAdapter.getCount()));
    }

    /**
     * May be called from any thread; the work is posted to the UI thread, and records that are not
     * NetLogRecord are ignored.
     */
    public void onLogAdded(final LogRecord log) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (log instanceof NetLogRecord) {
                    filter.add(log);
                    logAdapter.add((NetLogRecord) log);
                    updateSummary();
                }
            }
        });
    }

    public void onLogRemoved(final LogRecord log) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (log instanceof NetLogRecord) {
                    // The record is applied as a change to both the analyzer and the adapter, in
                    // the same way as an add, before the summary is refreshed.
                    filter.update(log);
                    logAdapter.update((NetLogRecord) log);
                    updateSummary();
                }
            }
        });
    }

    private void clearLogs() {
        // The tool's stored logs are cleared first through the ToolHandler, then the local list
        // and analyzer, and the view returns to the list pane.
        listener.clearAll();
        logAdapter.clear();
        filter.clear();
        showList();
        updateSummary();
        Toast.makeText(getContext(), "清除成功", Toast.LENGTH_SHORT).show();
    }

    private void highlightButton(View v) {
        // Every tab is reset before the clicked one is marked, so exactly one tab appears
        // selected.
        responseBodyBtn.setBackgroundResource(R.color.rntool_btn_normal);
        requestBodyBtn.setBackgroundResource(R.color.rntool_btn_normal);
        allBtn.setBackgroundResource(R.color.rntool_btn_normal);
        curlBtn.setBackgroundResource(R.color.rntool_btn_normal);
        v.setBackgroundResource(R.color.rntool_console_bg);
    }

    private void showResponseBody() {
        // A failed request with no response body shows its error info instead; when neither exists
        // the text is cleared.
        if (selectedLog.getResponseBody() != null) {
            detailText.setText(selectedLog.getResponseBody());
        } else if (selectedLog.getErrorInfo() != null) {
            detailText.setText(selectedLog.getErrorInfo());
        } else {
            detailText.setText("");
        }
    }

    private void showRequestBody() {
        if (selectedLog.getUrl() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("URL:");
            sb.append(selectedLog.getUrl().toString());
            sb.append("\n");
            // A blank or whitespace-only body adds no BODY line, so only the URL is shown.
            if (selectedLog.getRequestBody() != null && selectedLog.getRequestBody().trim().length() != 0) {

                sb.append("BODY:");
                try {
                    // The body is URL-decoded for reading; the single-argument decode uses the
                    // platform default charset and throws IllegalArgumentException on a malformed
                    // escape such as a lone %, in which case the raw body is shown.
                    sb.append(URLDecoder.decode(selectedLog.getRequestBody()));
                } catch (IllegalArgumentException e) {
                    sb.append(selectedLog.getRequestBody());
                }
            }
            detailText.setText(sb.toString());
        } else {
            detailText.setText("");
        }
    }

    private void showAllDetail() {
        if (selectedLog != null) {
            detailText.setText(selectedLog.getDetail());
        } else {
            detailText.setText("");
        }
    }

    public void showCurl() {
        if (selectedLog != null) {
            detailText.setText(selectedLog.toCurl());
        } else {
            detailText.setText("");
        }
    }

    public void copyDetail() {
        copyBtn.setSelected(true);
        // Copies whatever the detail text shows at that moment, so the copy depends on which tab
        // was last chosen.
        ClipboardUtil.copy(getContext(), detailText.getText().toString());
        copyBtn.setText("复制成功");
        // The confirmation label is swapped back to the normal label after 800 ms through the
        // ToolHandler.
        listener.postDelayed(new Runnable() {
            @Override
            public void run() {
                copyBtn.setText("快速复制");
            }
        }, 800);
    }

    @Override
    public void onItemClick(int position, NetLogRecord log) {
        // The full record is reloaded by id rather than taken from the adapter row; a null result
        // shows a failure toast and leaves the current selection unchanged.
        NetLogRecord selected = logProvider.getLog(log.getId());
        if (selected != null) {
            selectedLog = selected;
            // Clicking a row while the detail pane is open goes back to the list, although
            // selectedLog has already been replaced.
            if (isDetailVisible()) {
                showList();
            } else {
                showDetail();
                // performClick runs the onClick path, which highlights the request tab and renders
                // the request body, so the detail pane always opens on that tab.
                requestBodyBtn.performClick();
                netlogCard.setNetLogDevViewListener(this);
                netlogCard.bind(position, selected);
            }
        } else {
            Toast.makeText(getContext(), "get FullLogInfo fail", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public AnalysisResult analyze(NetLogRecord log) {
        return filter.analyze(new NetLogRecord[0]).getResult(log);
    }

    private void hideDetail() {
        // Unlike showList, this hides the list as well, leaving only the header strip.
        detailRoot.setVisibility(GONE);
        detailText.clearFocus();
        listView.setVisibility(GONE);
    }

    private void showList() {
        detailRoot.setVisibility(GONE);
        detailText.clearFocus();
        listView.setVisibility(VISIBLE);
    }

    private void showDetail() {
        detailRoot.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    private boolean isDetailVisible() {
        // The detail pane's visibility is the only record of which pane is open.
        return detailRoot.getVisibility() == VISIBLE;
    }

    private void runOnUi(Runnable runnable) {
        // All UI updates coming from other threads go through the ToolHandler's UI-thread runner.
        listener.runOnUiThread(runnable);
    }

    public void release() {
        // Releases the ToolHandler, then detaches the overlay window and drops the WindowManager
        // reference.
        listener.release();
        windowManager.removeView(this);
        windowManager = null;
    }

    private class ExpandState {

        boolean expanded;

        private boolean isExpanded() {
            // Expansion is derived from the title's visibility, which toggleExpand and
            // refreshPanel set, rather than stored in a field.
            return titleView.getVisibility() == VISIBLE;
        }
    }
}
