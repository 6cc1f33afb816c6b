/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindL.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundL implements Invokable {
  private final String key;

  public BoundL(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindL(key, (Record) o);
  }
}
