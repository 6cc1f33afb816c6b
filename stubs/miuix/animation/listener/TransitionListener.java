/*
 * Stand-in for the maker's animation library (miuix.animation, not served): told when a transition
 * begins, at each frame with the values of its properties, and when it ends.
 */
package miuix.animation.listener;

import java.util.Collection;

public abstract class TransitionListener {
    public void onBegin(Object toTag) {
    }

    public void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
    }

    public void onComplete(Object toTag) {
    }
}
