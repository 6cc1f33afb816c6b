package rx.lifecycle;

import rh.d_2;

/**
 * A transformer that binds a source to a lifecycle event
 */
public interface UntilEventTransformer extends d_2.c_2 {

}
