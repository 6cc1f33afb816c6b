package app.recycler;

/**
 * Carries no payload; implementers read the changed data themselves.
 */
public interface DataChangeListener {
    /**
     * Should call on data change
     */
    void onDataChanged();
}
