/*
 * Pools the views that destroyItem removes and reuses them in instantiateItem, calling the
 * subclass's createView only when the pool is empty and bindView for every page shown. The page
 * count equals the data size.
 */
package app.elnetia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Pager adapter that recycles item views and wraps positions around the data list.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Views are taken from the front, so the longest-waiting view is reused first.
     */
    private final LinkedList recycledViews = new LinkedList();
    private List items;

    public RecyclingPagerAdapter(List data) {
        items = data;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (recycledViews.isEmpty()) {
            view = createView();
        } else {
            view = (View) recycledViews.removeFirst();
        }
        if(items != null && !items.isEmpty()){
            //real position in pager
            int pos = position % items.size();
            if (pos < 0) {
                pos += items.size();
            }
            bindView(view, pos);
            // A reused view may still have a parent, and adding a view that already has one throws
            // IllegalStateException, so it is detached first.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
            return view;
        }
        // With no data no page is added, and the view just taken or created is not returned to the
        // pool.
        return null;
    }

    public abstract View createView();

    public abstract void bindView(View view, int position);
}
