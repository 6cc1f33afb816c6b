/*
 * Holds one RecyclerView row and caches its child views by id, with chained setters for image and
 * text.
 */
package app.ui.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    // Child views cached by id so each lookup happens only once.
    private SparseArray views = new SparseArray<>();

    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        View view = (View) views.get(id);
        // A view that is not found is stored as null, and since get then returns null it is looked
        // up again next time.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        return view;
    }

    /**
     * findView must return an ImageView; a missing or different view throws at the cast or the
     * call.
     */
    public BaseViewHolder setImage(int id, int res) {
        ((ImageView) findView(id)).setImageResource(res);
        return this;
    }

    public BaseViewHolder setText2(int id, String text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }
}
