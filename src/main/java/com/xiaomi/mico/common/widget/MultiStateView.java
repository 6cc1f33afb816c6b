/*
 * An ImageView that holds an index into a list of state entries and a Handler on the main looper.
 * Setting the state stores the index and posts work on the entry at that index to the main thread,
 * and a click looks up the entry at the current index.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.b_2;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiStateView extends ImageView implements View.OnClickListener {

    int state = 0;

    /**
     * Starts empty, so the range checks below reject every index until entries are added to it.
     */
    List states = new ArrayList<>(5);

    Handler handler = new Handler(Looper.getMainLooper());

    public MultiStateView(Context context) {
        super(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the two- and three-argument constructors register the click listener; the
        // one-argument constructor calls super directly.
        setOnClickListener(this);
    }

    void dispatchState() {
        // A null list or an index outside 0..size-1 returns here without posting anything.
        if (states == null || state < 0 || state >= states.size()) {
            return;
        }
        // Runs later on the main thread and reads states and state only when it executes, so a
        // later setCurrentState decides which entry it gets.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Object obj = MultiStateView.this.states.get(MultiStateView.this.state);
                b_2.a(obj);
                throw null;
            }
        });
    }

    public int getCurrentState() {
        return this.state;
    }

    @Override
    public void onClick(View view) {
        if (this.states == null || this.state < 0 || this.state >= this.states.size()) {
            return;
        }
        b_2.a(this.states.get(this.state));
        throw null;
    }

    public void setCurrentState(int state) {
        this.state = state;
        dispatchState();
    }
}
