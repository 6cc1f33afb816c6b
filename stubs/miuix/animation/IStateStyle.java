/*
 * Stand-in for the maker's animation library (miuix.animation, not served): the animations of one
 * view. setTo jumps to values, to animates to them (a state, or property and value pairs with an
 * optional config last), cancel stops them where they are.
 */
package miuix.animation;

import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;

public interface IStateStyle {
    IStateStyle setTo(AnimState state);

    IStateStyle setTo(Object... propertiesAndValues);

    IStateStyle to(AnimState state, AnimConfig... configs);

    IStateStyle to(Object... propertiesAndValues);

    IStateStyle toWithInit(ViewProperty property, float from, float to, AnimConfig... configs);

    void cancel();

    void cancel(ViewProperty... properties);
}
