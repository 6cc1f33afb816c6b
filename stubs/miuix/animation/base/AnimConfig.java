/*
 * Stand-in for the maker's animation library (miuix.animation, not served): the ease of a
 * transition (one for all properties, others for some), its start delay and its listeners. The
 * speed to start from is kept; the platform's animators start at rest.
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
    private static final EaseManager.EaseStyle DEFAULT_EASE = FolmeEase.spring(0.95f, 0.35f);

    private EaseManager.EaseStyle ease = DEFAULT_EASE;
    private long delay;
    private float fromSpeed;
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

    /** Milliseconds before the transition starts. */
    public AnimConfig setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public long getDelay() {
        return delay;
    }

    public AnimConfig setFromSpeed(float fromSpeed) {
        this.fromSpeed = fromSpeed;
        return this;
    }

    /** Back to the default ease, no delay, no listeners. */
    public void clear() {
        ease = DEFAULT_EASE;
        special.clear();
        listeners.clear();
        delay = 0;
        fromSpeed = 0f;
    }

    /** Takes over the other config's ease, delay, speed and listeners. */
    public void copy(AnimConfig other) {
        if (other == null) {
            return;
        }
        ease = other.ease;
        special.clear();
        special.putAll(other.special);
        listeners.clear();
        listeners.addAll(other.listeners);
        delay = other.delay;
        fromSpeed = other.fromSpeed;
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
