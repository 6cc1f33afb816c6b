/*
 * Invokable that casts its argument to Record and hands it, with the stored key, to
 * Bindings.bindS.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;

class BoundS implements Invokable {
  private final String key;

  public BoundS(final String key) {
    this.key = key;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindS(key, (Record) o);
  }
}
