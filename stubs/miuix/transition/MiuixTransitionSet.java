/*
 * Stand-in for the maker's UI library (miuix) transition set, a transition made of others, which no
 * served package provides; a transition in the tree only keeps the set it belongs to, so it
 * declares no member of its own.
 */
package miuix.transition;

public class MiuixTransitionSet extends Transition {
}
