/*
 * Abstract lyric view base: subclasses do their setup in initView, which both constructors call,
 * and rebuild their layout in updateRows. setLrcRows stores the new rows, calls updateRows, then
 * requests a redraw.
 */
package com.xiaomi.mico.music.player.lrc;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public abstract class LrcView extends View {

    protected List lrcRows;      // 歌词行列表
    protected String emptyText;

    public LrcView(Context context) {
        super(context);
        initView(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    protected abstract void initView(Context context, AttributeSet attrs);

    protected abstract void updateRows();

    protected void invalidateView() {
        // invalidate must run on the UI thread; from any other thread, postInvalidate queues the
        // redraw instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setEmptyText(String empty) {
        this.emptyText = empty;
    }

    public void setLrcRows(List<LrcRow> lrcRows) {
        this.lrcRows = lrcRows;
        updateRows();
        invalidateView();
    }
}
