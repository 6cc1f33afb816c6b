/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindR.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundR implements Invokable {
  private final String key;

  public BoundR(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindR(key, (Record) o);
  }
}
