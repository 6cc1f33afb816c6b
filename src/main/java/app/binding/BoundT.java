/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindT.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundT implements Invokable {
  private final String key;

  public BoundT(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindT(key, (Record) o);
  }
}
