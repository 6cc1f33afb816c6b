/*
 * Raw-typed Observable with no members of its own; all registration behaviour is inherited.
 */
package app.observer;

import android.database.Observable;

public class ChangeObservable extends Observable {
}
