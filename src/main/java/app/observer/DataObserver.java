/*
 * Callbacks that DataObservable invokes, last registered first; subclasses must implement both of
 * them.
 */
package app.observer;

public abstract class DataObserver {
  public abstract void onChanged();

  public abstract void onItemRangeChanged(int position);
}
