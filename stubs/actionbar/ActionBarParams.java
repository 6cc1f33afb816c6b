/*
 * Stand-in for the maker's UI library (miuix) parameters that a page hands to an action bar
 * strategy (no served package provides them); the strategies in the tree read none of them.
 */
package actionbar;

public class ActionBarParams {
}
