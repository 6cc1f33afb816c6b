/*
 * Factory that builds a RefreshHeader for a Context, given the RefreshKernel.
 */
package app.teltafen;

import android.content.Context;

public interface HeaderCreator {
    RefreshHeader create(Context context, RefreshKernel kernel);
}
