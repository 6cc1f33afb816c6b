package app.loadmore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import android.os.Looper;

/**
 * A abstract class inherited from RecyclerView.OnScrollListener.<br>
 * You can use this class to notify the RecyclerView to load more data.<br>
 * Enable it with {@link #setEnabled(boolean)}; the {@link #onLoadMore()} will be called when scrolling down
 * close enough to the end while not {@link #loading}, and {@link #resetLoading()} must be called after the data is loaded.<br>
 *
 * @see RecyclerView.OnScrollListener
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * This threshold decides how close to the end the last visible item must be for {@link #onLoadMore()} to fire.<br>
     * A positive value n lets the {@link #onLoadMore()} fire once the last visible position is at least the item count minus n.<br>
     * 0 or less means the {@link #onLoadMore()} only fires when the last item is visible.<br>
     * The default value is 0.<br>
     */
    private int visibleThreshold;

    /**
     * The loading is true when the data is still loading.
     * The default value is false.<br>
     * the {@link #loading} will be set to true when the {@link #onLoadMore()} is called,
     * you need to call {@link #resetLoading()} to reset the {@link #loading} to false after the data is loaded.
     */
    private boolean loading = false;

    /**
     * The enabled is true when allow calling {@link #onLoadMore()}.<br>
     * The default value is false.<br>
     * You need to call {@link #setEnabled(boolean)} to enabled or disabled calling {@link #onLoadMore()}.
     */
    private boolean enabled = false;

    /**
     * Construct a new EndlessScrollListener with a visibleThreshold of 0
     */
    public EndlessScrollListener() {
        this(0);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only downward scrolls reach the check, so a list that never scrolls down, such as one
        // shorter than the screen, needs checkLoadMore called directly.
        if (enabled && dy > 0) { // if enabled and scrolling down
            checkLoadMore(recyclerView);
        }
    }

    /**
     * Determine whether to load the data.<br>
     * With enabled and noLoading, the {@link #onLoadMore()} will be called when this method is called
     * if the {@link #visibleThreshold} is satisfied.<br>
     *
     * @param recyclerView recyclerView
     * @see #setEnabled(boolean)
     * @see #resetLoading()
     */
    public void checkLoadMore(RecyclerView recyclerView) {
        // The loading gate allows at most one onLoadMore call until resetLoading runs; a load that
        // fails must still reset, or no further load ever fires.
        if (!enabled || loading) return; // if not enable or loading
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return; // if LayoutManager is null

        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount == 0) return; // if there is no item in the RecyclerView

        int lastVisibleItem;

        // Get lastVisibleItem
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions =
                    new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastVisibleItemPositions);
            // Staggered columns end at different positions, so the furthest entry in the filled
            // array counts as the last visible item.
            lastVisibleItem = findMax(lastVisibleItemPositions);
        } else {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // NO_POSITION means nothing is laid out to compare against, so no load starts.
        if (!loading && lastVisibleItem != RecyclerView.NO_POSITION) {
            if (visibleThreshold > 0) {
                // Example: with 20 items and a threshold of 5, this fires once lastVisibleItem
                // reaches 15.
                if (totalItemCount - lastVisibleItem <= visibleThreshold) { // calling onLoadMore()
                    // Set before the callback so a check made during onLoadMore cannot fire a
                    // second time.
                    loading = true;
                    onLoadMore();
                }
            } else {
                // Example: with 20 items this fires only once position 19 is visible.
                if (lastVisibleItem >= totalItemCount - 1) { // calling onLoadMore()
                    loading = true;
                    onLoadMore();
                }
            }
        }
    }

    /**
     * Call this method to reset the {@link #loading} to false after the data is loaded.
     */
    public final void resetLoading() {
        checkMainThread();
        loading = false;
    }

    /**
     * Sets the {@link #enabled}
     */
    public final void setEnabled(boolean enabled) {
        checkMainThread();
        this.enabled = enabled;
    }

    /**
     * Construct a new EndlessScrollListener with the given visibleThreshold
     *
     * @param visibleThreshold visibleThreshold
     */
    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    //<editor-fold defaultstate="collapsed" desc="private methods">
    private int findMax(int[] lastPositions) {
        // Expects at least one element; an empty array throws here.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    //</editor-fold>

    protected abstract void onLoadMore();

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("EndlessScrollListener must be used on the main thread");
        }
    }
}
