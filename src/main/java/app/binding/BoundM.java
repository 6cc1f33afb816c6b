/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindM.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundM implements Invokable {
  private final String key;

  public BoundM(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindM(key, (Record) o);
  }
}
