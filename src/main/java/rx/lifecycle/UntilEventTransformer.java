package rx.lifecycle;

import rx.Observable;

/**
 * A transformer that binds a source to a lifecycle event
 */
public interface UntilEventTransformer extends Observable.Transformer {

}
