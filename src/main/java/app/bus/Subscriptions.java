/*
 * An in-process publish/subscribe registry keyed first by exact event class, then by a string key.
 * Callers build a subscription through subscribe or subscribeTo, optionally add a tag or once(),
 * and call register(); a later registration with the same class and key replaces the earlier one.
 * dispatch looks up the runtime class of the object and runs every matching action synchronously
 * on the caller's thread, then drops the once entries.
 */
package app.bus;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Subscriptions {
    private static Subscriptions instance = new Subscriptions();
    /**
     * Outer key is the event class; inner key is the tag, or the action's toString() when no tag
     * was set.
     */
    private ConcurrentHashMap<Class, ConcurrentHashMap<String, Subscription>> subscriptions
            = new ConcurrentHashMap<>();

    private Subscriptions() {
    }

    public static <E> SubscriptionBuilder subscribe(Class<E> subscribeClass, RxHelper.ValueConsumer<E> action) {
        return new SubscriptionBuilder(subscribeClass, action);
    }

    public static Subscriptions getInstance() {
        return instance;
    }

    /**
     * putIfAbsent covers two threads creating the inner map at once: the loser adopts the winner's
     * map, so neither registration is lost.
     */
    private void register(Class subscribeClass, Subscription subscription) {
        ConcurrentHashMap<String, Subscription> map = subscriptions.get(subscribeClass);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            ConcurrentHashMap<String, Subscription> existing = subscriptions.putIfAbsent(subscribeClass, map);
            if (existing != null) {
                map = existing;
            }
        }
        map.put(subscription.key, subscription);
    }

    /**
     * Null is ignored, and matching is by exact class: a subclass instance does not reach
     * subscribers of its superclass.
     */
    public void dispatch(Object object) {
        if (object == null) {
            return;
        }
        ConcurrentHashMap<String, Subscription> map = subscriptions.get(object.getClass());
        if (map != null) {
            // subscriptions registered with once() are dropped after their first delivery
            ArrayList<String> removeList = new ArrayList<>();
            for (Map.Entry<String, Subscription> i : map.entrySet()) {
                RxHelper.ValueConsumer ValueConsumer = i.getValue().action;
                ValueConsumer.accept(object);
                if (i.getValue().options.once) {
                    removeList.add(i.getKey());
                }
            }
            // Removal runs only after all actions have been called; if an action throws, dispatch
            // stops and no once entries are removed.
            for (String key : removeList) {
                map.remove(key);
            }
        }
    }

    public <E> SubscriptionBuilder subscribeTo(Class<E> subscribeClass, RxHelper.ValueConsumer<E> action) {
        return new SubscriptionBuilder(subscribeClass, action);
    }

    /**
     * Needs the same class and key used at registration, that is the tag or else
     * action.toString().
     */
    public void unsubscribe(Class subscribeClass, String key) {
        ConcurrentHashMap<String, Subscription> map = subscriptions.get(subscribeClass);
        if (map == null) {
            return;
        }
        map.remove(key);
    }

    /**
     * Nothing is stored until register() is called; tag and once() may be chained in any order
     * before that.
     */
    public static class SubscriptionBuilder {
        private Class subscriberClass;
        private RxHelper.ValueConsumer action;
        private OneShotFlag options;
        private String tag;

        SubscriptionBuilder(Class subscriber, RxHelper.ValueConsumer action) {
            this.subscriberClass = subscriber;
            this.action = action;
            options = new OneShotFlag();
        }

        public SubscriptionBuilder once() {
            options.once = true;
            return this;
        }

        public void register() {
            Subscription sub = new Subscription();
            sub.action = action;
            sub.options = options;
            // An empty tag counts as none; registering the same action object twice without a tag
            // therefore replaces the first entry.
            sub.key = TextUtils.isEmpty(tag) ? action.toString() : tag;
            Subscriptions.getInstance().register(subscriberClass, sub);
        }

        public SubscriptionBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    /**
     * The builder and its registered Subscription share this object, so calling once() after
     * register() still changes the stored subscription.
     */
    private static class OneShotFlag {
        boolean once;
    }

    private static class Subscription {
        RxHelper.ValueConsumer action;
        String key;
        OneShotFlag options;
    }
}
