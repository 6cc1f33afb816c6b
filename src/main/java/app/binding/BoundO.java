/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindO.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundO implements Invokable {
  private final String key;

  public BoundO(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindO(key, (Record) o);
  }
}
