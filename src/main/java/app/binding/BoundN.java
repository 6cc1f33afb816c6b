/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindN.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundN implements Invokable {
  private final String key;

  public BoundN(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindN(key, (Record) o);
  }
}
