/*
 * Puts one state view in place of a wrapped adapter's rows until the caller sets the content
 * state, then passes the wrapped adapter's count, view types, holders and bindings straight
 * through. setState is the one switch: it stores the state and reloads the whole list. An observer
 * on the wrapped adapter forwards its change notices only while content is shown, since in any
 * other state those positions are not in this list. A state whose view is null shows an empty
 * list.
 */
package wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list's adapter with its load states: while the state is {@link #STATE_CONTENT} the
 * list shows the wrapped adapter's items; otherwise it shows the one view of that state (loading,
 * empty or error) in their place.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Content shows the wrapped rows, and the other three each choose a view in stateView; any
     * value that is not one of these falls to the loading view.
     */
    public static final int STATE_CONTENT = 100;
    public static final int STATE_LOADING = 101;
    public static final int STATE_EMPTY = 102;
    public static final int STATE_ERROR = 103;

    /** View types of the state views; the wrapped adapter's own types must differ from them. */
    private static final int TYPE_STATE_VIEW = Integer.MIN_VALUE + 1;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    /**
     * Starts as loading, so a new list shows the loading view, or nothing if that view is null,
     * until setState is called.
     */
    private int state = STATE_LOADING;

    @SuppressWarnings("rawtypes")
    public HeaderFooterAdapter(@NonNull RecyclerView.Adapter inner, View loadingView, View emptyView, View errorView) {
        this.inner = inner;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (state == STATE_CONTENT) notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (state == STATE_CONTENT) notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (state == STATE_CONTENT) notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (state == STATE_CONTENT) notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    /** One of the STATE_ constants. */
    public void setState(int state) {
        // Setting the same state again returns here, so repeated calls don't reload the list.
        if (this.state == state) return;
        this.state = state;
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    private View stateView() {
        switch (state) {
            case STATE_EMPTY:
                return emptyView;
            case STATE_ERROR:
                return errorView;
            default:
                return loadingView;
        }
    }

    @Override
    public int getItemCount() {
        if (state == STATE_CONTENT) return inner.getItemCount();
        // Zero or one row: with STATE_EMPTY and a null empty view, for example, the list is empty
        // and onCreateViewHolder is never asked for a state holder.
        return stateView() == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return state == STATE_CONTENT ? inner.getItemViewType(position) : TYPE_STATE_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATE_VIEW) {
            View view = stateView();
            // A RecyclerView won't take a child that already has a parent, and the same view
            // object is used each time a state holder is made, so it is first taken off any parent
            // it still has.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // State views carry no data to bind; the wrapped adapter binds only its own rows.
        if (getItemViewType(position) != TYPE_STATE_VIEW) {
            inner.onBindViewHolder(holder, position);
        }
    }
}
