/*
 * Holds the common state of a transition: an animation config, target and listener lists, and two
 * holders of captured values, set up either in code or from XML attributes. Both constructors set
 * the same defaults, including one ease built with EaseManager.getStyle. The XML constructor then
 * overrides delay, from-speed and ease from the attribute set. clone gives the copy fresh value
 * holders, a new pending-animator list and its own listener list, while the other lists stay
 * shared with the original, and describe and toString render the class name, hash and targets as
 * text.
 */
package miuix.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import miuix.animation.base.AnimConfig;
import miuix.animation.utils.EaseManager;

public abstract class Transition implements Cloneable {
    /**
     * Every instance starts with a reference to this one static array, so writing into an
     * instance's order array would change it for every instance still using the default.
     */
    private static final int[] defaultOrder = new int[]{2, 1, 3, 4};
    private final String className;
    private int currentId;
    private ArrayList endDelays;
    private ArrayList endListeners;
    private ArrayList endTargets;
    private ArrayList pauseListeners;
    /**
     * Both constructors leave this null; it is visible to the whole package.
     */
    MiuixTransitionSet parent;
    private ArrayList resumeListeners;
    private ArrayList targetExcludes;
    private int[] order;
    protected AnimConfig animConfig;
    private TransitionValues endValues;

    private ArrayList endValueList;
    /**
     * Emptied by reset and replaced by a new list in clone, so a clone does not start with the
     * original's pending entries.
     */
    ArrayList pendingAnimators;
    private ArrayList startDelays;
    private ArrayList startListeners;
    private ArrayList startTargets;
    ArrayList targets;
    ArrayList targetIds;
    /**
     * Null until code elsewhere in the package assigns it; clone, reset and notifyEnd all check
     * for null first.
     */
    CopyOnWriteArrayList listeners;
    ViewGroup sceneRoot;
    private TransitionValues startValues;

    private ArrayList startValueList;


    /**
     * Both constructors set these to false and 0, and nothing in this class changes them
     * afterwards.
     */
    boolean playing;
    int animationCount;


    protected Transition() {
        className = getClass().getName();
        // Every instance starts with this ease; the XML constructor replaces it only when a params
        // attribute is present.
        animConfig = (new AnimConfig()).setEase(EaseManager.getStyle(-2, 0.95F, 0.35F));
        startTargets = null;
        endTargets = null;
        startListeners = null;
        endListeners = null;
        pauseListeners = null;
        resumeListeners = null;
        startDelays = null;
        endDelays = null;
        targetExcludes = null;
        parent = null;
        order = defaultOrder;
        startValues = new TransitionValues();
        endValues = new TransitionValues();

        sceneRoot = null;
        playing = false;
        animationCount = 0;
        listeners = null;
        pendingAnimators = new ArrayList();
        currentId = 0;
        targets = new ArrayList();
        targetIds = new ArrayList();
    }


    @Override
    public Transition clone() {
        Transition transition = null;

        try {
            // Object.clone copies fields shallowly, so the lines below replace the per-run state;
            // targets, targetIds and the other lists remain the same objects as the original's.
            transition = (Transition) super.clone();
            transition.startValues = new TransitionValues();
            transition.endValues = new TransitionValues();
            transition.startValueList = null;
            transition.endValueList = null;
            transition.pendingAnimators = new ArrayList();

            if (listeners != null) {
                // A new list with the same listeners, so adding or removing a listener on one copy
                // does not affect the other.
                transition.listeners = new CopyOnWriteArrayList(listeners);
            }

            // The original takes a fresh copy of the config; the clone keeps the previous instance.
            (animConfig = new AnimConfig()).copy(transition.animConfig);
        } catch (CloneNotSupportedException ignore) {
        }

        // This is null only if super.clone threw, which Object.clone does not do while the class
        // implements Cloneable.
        return transition;
    }

    protected void reset() {
        if (listeners != null && !listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // The listener's type is not known here, so it is taken but not called.
                iterator.next();
            }
        }

        // Cleared whether or not a listener is registered.
        pendingAnimators.clear();
        animConfig.clear();
    }

    protected void notifyEnd() {
        if (listeners != null && !listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // A registered listener makes this throw.
                iterator.next();
                throw null;
            }
        }

    }

    /**
     * Builds a header from prefix, simple class name, '@', hashCode in hex and ': ', then appends
     * a tgts( ... ) list only when there are targets or target ids. For example, prefix "" and
     * targets [a, b] give Name@1f: tgts(a, b).
     */
    String describe(String prefix) {
        String text = prefix + this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode()) + ": ";
        String result = text;
        int i;
        if (this.targets.size() > 0 || this.targetIds.size() > 0) {
            result = text + "tgts(";
            if (this.targets.size() > 0) {
                for (i = 0; i < this.targets.size(); ++i) {
                    text = result;
                    if (i > 0) {
                        text = result + ", ";
                    }

                    result = text + this.targets.get(i);
                }
            }

            text = result;
            if (this.targetIds.size() > 0) {
                for (i = 0; i < this.targetIds.size(); ++i) {
                    text = result;
                    if (i > 0) {
                        text = result + ", ";
                    }

                    result = text + this.targetIds.get(i);
                }
            }

            text = result + ")";
        }

        // With no targets and no ids, this is just the header built on the first line.
        return text;
    }

    @Override
    public String toString() {
        return this.describe("");
    }

    protected Transition(Context context, AttributeSet attrs) {
        className = getClass().getName();
        animConfig = (new AnimConfig()).setEase(EaseManager.getStyle(-2, 0.95F, 0.35F));
        targets = new ArrayList();
        targetIds = new ArrayList();
        startTargets = null;
        endTargets = null;
        startListeners = null;
        endListeners = null;
        pauseListeners = null;
        resumeListeners = null;
        startDelays = null;
        endDelays = null;
        targetExcludes = null;
        parent = null;
        order = defaultOrder;
        startValues = new TransitionValues();
        endValues = new TransitionValues();

        sceneRoot = null;
        playing = false;
        animationCount = 0;
        listeners = null;
        pendingAnimators = new ArrayList();
        currentId = 0;
        // The loop visits only the attributes that have values in attrs, so any attribute left out
        // keeps the default set above.
        TypedArray a = context.obtainStyledAttributes(attrs, DescriptorFactory.Transition);
        int indexCount = a.getIndexCount();
        boolean isNeedSetEase = false;


        float[] params = null;
        // Used only together with params: an ease attribute without params leaves the default ease
        // in place, while params without ease are applied with ease 1.
        int ease = 1;
        for (int i = 0; i < indexCount; ++i) {
            int attr = a.getIndex(i);
            float speed;
            if (attr == DescriptorFactory.Transition_delay) {
                int delay = a.getInt(attr, 0);
                animConfig.setDelay(delay);
            } else if (attr == DescriptorFactory.Transition_fromSpeed) {
                speed = a.getFloat(attr, 0.0F);
                animConfig.setFromSpeed(speed);
            } else {
                if (attr == DescriptorFactory.Transition_ease) {
                    ease = a.getInt(attr, 1);
                } else {
                    if (attr != DescriptorFactory.Transition_params) {
                        // Unrecognised attributes skip the flag below, so only ease and params
                        // mark the ease for update.
                        continue;
                    }

                    // Parses comma-separated floats, so "0.9,0.3" yields {0.9f, 0.3f}.
                    // Float.valueOf ignores surrounding whitespace and split drops trailing empty
                    // tokens, so "1,2," gives two values, but an empty inner token, as in "1,,2",
                    // throws NumberFormatException.
                    String[] strs = a.getString(attr).split(",");
                    params = new float[strs.length];
                    for (int j = 0; j < strs.length; ++j) {
                        params[j] = Float.valueOf(strs[j]);
                    }
                }
                isNeedSetEase = true;
            }
        }
        // Applied after the loop, so the result does not depend on whether ease or params comes
        // first in the XML.
        if (isNeedSetEase && params != null) {
            animConfig.setEase(ease, params);
        }

        // Returns the TypedArray to the framework; a must not be read after this call.
        a.recycle();
    }


}
