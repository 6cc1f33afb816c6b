/*
 * Connects SelectMusicGenreActivity's annotated fields and click handlers to views found under the
 * given root view. For each of nine ids the constructor looks up the required view, casts it to
 * the field's type, stores it in the activity, keeps it in a private field and attaches a
 * debounced click listener that calls the matching activity method. The seven check boxes share
 * onViewClicked, which receives the clicked view as a CheckBox. The next-page and next-button
 * views call handlers that take no argument. unbind undoes all of this once, clearing the
 * activity's fields and removing every listener; a second call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SelectMusicGenreActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private SelectMusicGenreActivity target;

    /**
     * Views kept only so unbind can remove their listeners.
     */
    private View circle1View;
    private View circle2View;
    private View circle3View;
    private View circle4View;
    private View circle5View;
    private View circle6View;
    private View circle7View;
    private View nextPageView;
    private View nextBtnView;

    public SelectMusicGenreActivity_ViewBinding(final SelectMusicGenreActivity target, View source) {
        this.target = target;
        View view;
        // The description string names the field and method and is used in the error raised when
        // the id is not found under source.
        view = Utils.findRequiredView(source, R.id.circle1, "field 'circle1' and method 'onViewClicked'");
        // castView checks that the found view really is a CheckBox before it is assigned.
        target.circle1 = Utils.castView(view, R.id.circle1, "field 'circle1'", CheckBox.class);
        circle1View = view;
        // The debounced listener drops further clicks on debounced views until the main thread
        // re-enables them, so a fast double tap reaches the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam turns the View argument into the CheckBox that onViewClicked expects;
                // the names and zero indices only feed its error message.
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, CheckBox.class));
            }
        });
        // Same lookup, cast and listener pattern as circle1, for the second box.
        view = Utils.findRequiredView(source, R.id.circle2, "field 'circle2' and method 'onViewClicked'");
        target.circle2 = Utils.castView(view, R.id.circle2, "field 'circle2'", CheckBox.class);
        circle2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.circle3, "field 'circle3' and method 'onViewClicked'");
        target.circle3 = Utils.castView(view, R.id.circle3, "field 'circle3'", CheckBox.class);
        circle3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.circle4, "field 'circle4' and method 'onViewClicked'");
        target.circle4 = Utils.castView(view, R.id.circle4, "field 'circle4'", CheckBox.class);
        circle4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.circle5, "field 'circle5' and method 'onViewClicked'");
        target.circle5 = Utils.castView(view, R.id.circle5, "field 'circle5'", CheckBox.class);
        circle5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.circle6, "field 'circle6' and method 'onViewClicked'");
        target.circle6 = Utils.castView(view, R.id.circle6, "field 'circle6'", CheckBox.class);
        circle6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, CheckBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.circle7, "field 'circle7' and method 'onViewClicked'");
        target.circle7 = Utils.castView(view, R.id.circle7, "field 'circle7'", CheckBox.class);
        circle7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, CheckBox.class));
            }
        });
        // The next-page view forwards clicks to onNextPageClicked without passing the view.
        view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onNextPageClicked'");
        target.nextPage = Utils.castView(view, R.id.next_page, "field 'nextPage'", TextView.class);
        nextPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextPageClicked();
            }
        });
        // The save button is bound the same way and forwards to onNextBtnClicked.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtnClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectMusicGenreActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets the views be released even while the activity object
        // lives on.
        target.circle1 = null;
        target.circle2 = null;
        target.circle3 = null;
        target.circle4 = null;
        target.circle5 = null;
        target.circle6 = null;
        target.circle7 = null;
        target.nextPage = null;
        target.nextBtn = null;

        // Each listener captures the activity, so removing it stops a view from keeping the
        // activity alive.
        circle1View.setOnClickListener(null);
        circle1View = null;
        circle2View.setOnClickListener(null);
        circle2View = null;
        circle3View.setOnClickListener(null);
        circle3View = null;
        circle4View.setOnClickListener(null);
        circle4View = null;
        circle5View.setOnClickListener(null);
        circle5View = null;
        circle6View.setOnClickListener(null);
        circle6View = null;
        circle7View.setOnClickListener(null);
        circle7View = null;
        nextPageView.setOnClickListener(null);
        nextPageView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
