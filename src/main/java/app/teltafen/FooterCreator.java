/*
 * Factory that builds a RefreshFooter for a Context, given the RefreshKernel.
 */
package app.teltafen;

import android.content.Context;

public interface FooterCreator {
    RefreshFooter create(Context context, RefreshKernel kernel);
}
