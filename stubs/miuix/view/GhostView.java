/*
 * Stand-in for the maker's UI library (miuix.view, not served): a copy of a view drawn in the
 * overlay of an ancestor at the view's place, so that it can fade out while the view itself is
 * hidden or moved.
 */
package miuix.view;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

public class GhostView extends View {
    private final View source;
    private final ViewGroup host;

    private GhostView(View source, ViewGroup host) {
        super(source.getContext());
        this.source = source;
        this.host = host;
    }

    public static GhostView addGhost(View view, ViewGroup host) {
        GhostView ghost = new GhostView(view, host);
        int[] at = new int[2];
        int[] hostAt = new int[2];
        view.getLocationInWindow(at);
        host.getLocationInWindow(hostAt);
        int left = at[0] - hostAt[0];
        int top = at[1] - hostAt[1];
        ghost.layout(left, top, left + view.getWidth(), top + view.getHeight());
        host.getOverlay().add(ghost);
        return ghost;
    }

    public void removeGhost() {
        host.getOverlay().remove(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        source.draw(canvas);
    }
}
