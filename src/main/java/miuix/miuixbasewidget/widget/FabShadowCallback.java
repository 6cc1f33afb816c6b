package miuix.miuixbasewidget.widget;

import android.graphics.drawable.Drawable;

import window.AutofillHost;
import window.ISyncListener;
import miuix.view.NestedViewHolder;

/**
 * Lets a nested view holder hide and restore a floating action button's background, and read its
 * colour, material flag and sync status. While hidden, the original background alpha is kept in
 * savedAlpha until the next unhide call restores it.
 */
class FabShadowCallback implements NestedViewHolder.Callback {

    private final FloatingActionButton fab;
    private int savedAlpha = 255;
    private boolean backgroundHidden;

    FabShadowCallback(FloatingActionButton fab) {
        if (fab == null) {
            throw new IllegalArgumentException("FloatingActionButton must not be null");
        }
        this.fab = fab;
    }

    @Override
    public void setBackgroundHidden(boolean isPressed) {
        Drawable background = fab.getBackground();
        if (background == null) {
            return;
        }

        if (isPressed) {
            // The alpha is saved only on the first hide, so repeated pressed calls do not
            // overwrite it with the hidden value of 1.
            if (!backgroundHidden) {
                savedAlpha = background.getAlpha();
            }
            backgroundHidden = true;
            // The background is dimmed to alpha 1 rather than removed, and it stays attached to
            // the button.
            background.setAlpha(1);
        } else {
            backgroundHidden = false;
            background.setAlpha(savedAlpha);
        }
    }

    @Override
    public int getBackgroundColor() {
        return fab.getFabColor();
    }

    @Override
    public boolean isMaterialEnabled() {
        return fab.isMaterialEnabled();
    }

    @Override
    public Drawable getBackground() {
        // This callback always reports no background drawable of its own.
        return null;
    }

    @Override
    public ISyncListener.SyncStatus getSyncStatus(boolean v) {
        AutofillHost p = fab.getMaterial();
        if (p == null) {
            return null;
        }

        ISyncListener.SyncStatus status = p.getSyncStatus(v);
        ISyncListener.SyncResult result = p.getSyncResult(v);

        // When the material reports no status but does have a result, a status is built from that
        // result. When both are null, the method returns null.
        if (status == null && result != null) {
            status = new ISyncListener.SyncStatus(result);
        }

        return status;
    }

    @Override
    public void onStateChanged(boolean paramboolean) {
    }
}
