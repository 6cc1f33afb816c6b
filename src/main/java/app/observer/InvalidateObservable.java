/*
 * Raw-typed Observable that adds nothing; registering and removing observers come unchanged from
 * android.database.Observable.
 */
package app.observer;

import android.database.Observable;

public class InvalidateObservable extends Observable {
}
