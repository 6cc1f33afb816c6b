/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindP.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundP implements Invokable {
  private final String key;

  public BoundP(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindP(key, (Record) o);
  }
}
