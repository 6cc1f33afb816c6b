/*
 * Connects the music-genre step's views to its fields and click handlers, and later undoes that
 * connection. The constructor finds ten views in the inflated layout and stores each one in the
 * target's field. It also keeps its own reference to each view and attaches a debouncing click
 * listener that forwards to a method on the target. All seven genre check boxes share one handler,
 * onViewClicked, which receives the clicked box. unbind may run only once, after the constructor,
 * and clears both the target's fields and the listeners.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectMusicGenre_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private StepSelectMusicGenre target;

  /**
   * The view references below are kept only so unbind can detach their click listeners after it
   * clears the target's fields.
   */
  private View nextPageView;

  private View circle1View;

  private View circle2View;

  private View circle3View;

  private View circle4View;

  private View circle5View;

  private View circle6View;

  private View circle7View;

  private View nextBtnView;

  private View skipBtnView;

  @UiThread
  public StepSelectMusicGenre_ViewBinding(StepSelectMusicGenre target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id and puts the description
    // string in the error; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onNextPageClicked'");
    target.nextPage = Utils.castView(view, R.id.next_page, "field 'nextPage'", TextView.class);
    nextPageView = view;
    // DebouncingOnClickListener drops further clicks that arrive while the current click is still
    // being handled, so a quick double tap runs onNextPageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextPageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle1, "field 'circle1' and method 'onViewClicked'");
    target.circle1 = Utils.castView(view, R.id.circle1, "field 'circle1'", CheckBox.class);
    circle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam passes the clicked view to onViewClicked as a CheckBox, so the shared handler
        // can tell which circle was tapped; the same pattern repeats for circle2 through circle7.
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.circle2, "field 'circle2' and method 'onViewClicked'");
    target.circle2 = Utils.castView(view, R.id.circle2, "field 'circle2'", CheckBox.class);
    circle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.circle3, "field 'circle3' and method 'onViewClicked'");
    target.circle3 = Utils.castView(view, R.id.circle3, "field 'circle3'", CheckBox.class);
    circle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.circle4, "field 'circle4' and method 'onViewClicked'");
    target.circle4 = Utils.castView(view, R.id.circle4, "field 'circle4'", CheckBox.class);
    circle4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.circle5, "field 'circle5' and method 'onViewClicked'");
    target.circle5 = Utils.castView(view, R.id.circle5, "field 'circle5'", CheckBox.class);
    circle5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.circle6, "field 'circle6' and method 'onViewClicked'");
    target.circle6 = Utils.castView(view, R.id.circle6, "field 'circle6'", CheckBox.class);
    circle6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.circle7, "field 'circle7' and method 'onViewClicked'");
    target.circle7 = Utils.castView(view, R.id.circle7, "field 'circle7'", CheckBox.class);
    circle7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, CheckBox.class));
      }
    });
    // nextBtn is cast to Button while nextPage and skipBtn are TextViews; if the layout's view
    // type differs, castView throws here.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtnClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'skipBtn' and method 'onSkipClick'");
    target.skipBtn = Utils.castView(view, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepSelectMusicGenre target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind hits the check above even if a step below
    // throws.
    this.target = null;

    target.nextPage = null;
    target.circle1 = null;
    target.circle2 = null;
    target.circle3 = null;
    target.circle4 = null;
    target.circle5 = null;
    target.circle6 = null;
    target.circle7 = null;
    target.nextBtn = null;
    target.skipBtn = null;

    // Detaching each listener drops the anonymous listener's reference to the target, so the step
    // can be garbage-collected while the views still exist.
    nextPageView.setOnClickListener(null);
    nextPageView = null;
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
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
