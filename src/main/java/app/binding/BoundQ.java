/*
 * Invokable that casts its argument to Record and hands it, with the stored Source target rather
 * than a key, to Bindings.bindQ.
 */
package app.binding;

import function.Invokable;
import model.Records.Record;
import source.Source;

class BoundQ implements Invokable {
  private final Source target;

  public BoundQ(final Source target) {
    this.target = target;
  }

  @Override
  public Object invoke(final Object o) {
    return Bindings.bindQ(target, (Record) o);
  }
}
