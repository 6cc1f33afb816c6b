/*
 * Holds the single title TextView of a row inflated by CommonAdapter, looked up once when the row
 * is created.
 */
package app.infrared.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public CommonViewHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.title);
    }
}
