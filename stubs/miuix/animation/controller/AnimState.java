/*
 * Stand-in for the maker's animation library (miuix.animation, not served): a target state, the
 * values some properties are to reach.
 */
package miuix.animation.controller;

import java.util.LinkedHashMap;
import java.util.Map;

import miuix.animation.property.ViewProperty;

public class AnimState {
    private final Object tag;
    private final Map<ViewProperty, Double> values = new LinkedHashMap<>();

    public AnimState() {
        this(null);
    }

    public AnimState(Object tag) {
        this.tag = tag;
    }

    public AnimState add(ViewProperty property, double value) {
        values.put(property, value);
        return this;
    }

    public AnimState clear() {
        values.clear();
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Map<ViewProperty, Double> getValues() {
        return values;
    }
}
