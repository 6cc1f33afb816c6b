/*
 * Sends either a whole-data change or a change tagged with one position to every registered
 * DataObserver.
 */
package app.observer;

import android.database.Observable;

public class DataObservable extends Observable<DataObserver> {
  /**
   * Calls onChanged on each observer, last registered first.
   */
  public void dispatchChanged() {
    // The lock keeps other threads from registering during dispatch. The backward loop lets an
    // observer remove itself without skipping any others.
    synchronized (mObservers) {
      for (int i = mObservers.size() - 1; i >= 0; i--) {
        mObservers.get(i).onChanged();
      }
    }
  }

  /**
   * Calls onItemRangeChanged on each observer, last registered first.
   *
   * @param position int
   */
  public void dispatchItemRangeChanged(int position) {
    synchronized (mObservers) {
      for (int i = mObservers.size() - 1; i >= 0; i--) {
        mObservers.get(i).onItemRangeChanged(position);
      }
    }
  }
}
