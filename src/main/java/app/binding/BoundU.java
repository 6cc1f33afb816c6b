/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindU.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundU implements Invokable {
  private final String key;

  public BoundU(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindU(key, (Record) o);
  }
}
