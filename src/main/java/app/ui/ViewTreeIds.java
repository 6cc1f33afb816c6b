/*
 * Abstract holder for a single compile-time integer constant.
 */
package app.ui;

public abstract class ViewTreeIds {
    public static final int view_tree_view_model_store_owner = 2131365814;
}
