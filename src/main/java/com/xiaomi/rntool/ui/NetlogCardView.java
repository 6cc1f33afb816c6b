/*
 * A FrameLayout card that shows one network log record: an index tag, the request URL and a status
 * line. bind fills the views from a record and, for finished records, asks the listener to analyze
 * it, then colors the tag by warning level and adds repeat, gzip and error notes. Clicking the
 * card sends the bound index and record back to the same listener. The listener has to be set
 * before bind is called on a finished record, because bind calls analyze on it directly.
 */
package com.xiaomi.rntool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.rntool.R;
import com.xiaomi.rntool.base.LoggerType;
import com.xiaomi.rntool.log.NetLogRecord;
import com.xiaomi.rntool.network.analysis.AnalysisResult;
import com.xiaomi.rntool.network.analysis.ErrorInfo;
import com.xiaomi.rntool.network.analysis.GzipInfo;
import com.xiaomi.rntool.network.analysis.RepeatInfo;

public class NetlogCardView extends FrameLayout implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private TextView positionView;
    private TextView durationView;
    private NetLogRecord record;
    private NetLogClickListener listener;
    /**
     * The index from the last bind call. It is reported on click and compared with the first index
     * of a repeat.
     */
    private int index;

    public NetlogCardView(Context context) {
        this(context, null);
    }

    public NetlogCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetlogCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setNetLogDevViewListener(NetLogClickListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        // Because this card is passed as the root, inflate attaches the layout to the card and
        // returns the card itself. The click listener therefore covers the whole card.
        rootView = LayoutInflater.from(context).inflate(R.layout.rntool_netlog_cardview, this);
        rootView.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.rntool_panel_title);
        positionView = rootView.findViewById(R.id.rntool_position);
        durationView = rootView.findViewById(R.id.rntool_duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every branch sets the tag background and the status text, so a reused card keeps nothing
     * from the record it showed before.
     */
    public void bind(final int index, NetLogRecord record) {

        this.record = record;
        this.index = index;
        // Records with a parent are shown with a "P" prefix
        if (record.getParent() == null) {
            // The number is right-aligned in five characters, so index 7 shows as "    7". With a
            // parent, "P%4s" keeps the same width and shows "P   7".
            positionView.setText(String.format("%5s", index));
        } else {
            positionView.setText(String.format("P%4s", index));
        }

        titleView.setText(record.getRequest().getUrl());
        if (!record.isFinished()) {
            positionView.setBackgroundResource(R.color.rntool_tag_unfinished_bg);
            durationView.setText(R.string.rntool_pending);
        } else {
            AnalysisResult analysisResult = listener.analyze(record);
            String repeat = "";
            String gzip = "";
            String error = "";
            String type;
            if (record.getLoggerType() == LoggerType.RN_NET_LOG) {
                type = "R";
            } else if (record.getLoggerType() == LoggerType.NATIVE_NET_LOG) {
                type = "N";
            } else {
                type = "#";
            }
            if (analysisResult != null) {
                // A level below 1 uses the normal finished color. Levels 1 and 2 have their own
                // colors, and any level of 3 or higher shares the lv3 color.
                if (analysisResult.getWarningLevel() < 1) {
                    positionView.setBackgroundResource(R.color.rntool_tag_finished_bg);
                } else if (analysisResult.getWarningLevel() == 1) {
                    positionView.setBackgroundResource(R.color.rntool_color_warning_lv1);
                } else if (analysisResult.getWarningLevel() == 2) {
                    positionView.setBackgroundResource(R.color.rntool_color_warning_lv2);
                } else {
                    positionView.setBackgroundResource(R.color.rntool_color_warning_lv3);
                }
                RepeatInfo repeatInfo = analysisResult.getRepeatInfo();
                // The card whose index is the first occurrence gets no repeat note. For example,
                // count 2 with first index 3 shows "Repeat 2[3]" on the card at index 5.
                if (repeatInfo != null && repeatInfo.getRepeatCount() > 0 && index != repeatInfo.getFirstIndex()) {
                    repeat = String.format("Repeat %s[%s]", repeatInfo.getRepeatCount(), repeatInfo.getFirstIndex());
                }
                GzipInfo gzipInfo = analysisResult.getGzipInfo();
                if (gzipInfo != null && gzipInfo.getNeedGzipCount() > 0) {
                    gzip = String.format("NeedGzip[%s]", gzipInfo.getNeedGzipCount());
                }
                ErrorInfo errorInfo = analysisResult.getErrorInfo();
                if (errorInfo != null && errorInfo.getErrorCount() > 0) {
                    error = String.format("Error[%s]", errorInfo.getMessage());
                }
            } else {
                positionView.setBackgroundResource(R.color.rntool_tag_finished_bg);
            }
            // Empty parts still leave their separating spaces. For example, a record with no
            // notes, a duration of 120 and type R shows "   120ms[R]".
            String duration = record.isFinished() ? String.format("%s %s %s %sms[%s]", error, repeat, gzip, record.getDuration(), type) : String.format(">>>[%s]", type);
            durationView.setText(duration);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that comes before any bind, or while no listener is set, is ignored.
        if (record == null || listener == null) {
            return;
        }
        if (rootView == v) {
            listener.onItemClick(index, record);
        }
    }
}
