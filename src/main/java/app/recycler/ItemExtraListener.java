package app.recycler;

/**
 * The listener for an item's extra actions that the list adapters take beside the item click
 * listener.
 */
public interface ItemExtraListener {
}
