/*
 * Callback that receives the clicked view together with its position.
 */
package app.recycler;

import android.view.View;

public interface ItemClickListener2 {

    void onItemClick(View view, int position);
}
