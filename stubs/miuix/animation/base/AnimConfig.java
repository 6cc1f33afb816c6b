/*
 * Stand-in for the maker's animation library (miuix.animation, not served): the ease of a
 * transition (one for all properties, others for some) and its listeners.
 */
package miuix.animation.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miuix.animation.FolmeEase;
import miuix.animation.listener.TransitionListener;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

public class AnimConfig {
    private EaseManager.EaseStyle ease = FolmeEase.spring(0.95f, 0.35f);
    private final Map<ViewProperty, EaseManager.EaseStyle> special = new HashMap<>();
    private final List<TransitionListener> listeners = new ArrayList<>();

    public AnimConfig setEase(EaseManager.EaseStyle ease) {
        this.ease = ease;
        return this;
    }

    /** The ease of a style number and its factors (EaseManager.getStyle). */
    public AnimConfig setEase(int style, float... factors) {
        return setEase(EaseManager.getStyle(style, factors));
    }

    public AnimConfig setSpecial(ViewProperty property, EaseManager.EaseStyle ease) {
        special.put(property, ease);
        return this;
    }

    public EaseManager.EaseStyle getEase(ViewProperty property) {
        EaseManager.EaseStyle style = special.get(property);
        return style != null ? style : ease;
    }

    public AnimConfig addListeners(TransitionListener... added) {
        listeners.addAll(Arrays.asList(added));
        return this;
    }

    /** With no listener named, removes them all. */
    public AnimConfig removeListeners(TransitionListener... removed) {
        if (removed.length == 0) {
            listeners.clear();
        } else {
            listeners.removeAll(Arrays.asList(removed));
        }
        return this;
    }

    public List<TransitionListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}
