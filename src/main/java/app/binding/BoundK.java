/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindK.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundK implements Invokable {
  private final String key;

  public BoundK(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindK(key, (Record) o);
  }
}
