/*
 * Source that delivers its events to a subscribing Observer.
 */
package mico.rx;

public interface ObservableSource {
    void subscribe(Observer observer);
}
