/*
 * Checks that Transition.reset empties pendingAnimators even when the listeners list holds an
 * entry. An anonymous subclass is used so that the transition can be built directly.
 */
package miuix.transition;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/** A transition's reset. */
@RunWith(RobolectricTestRunner.class)
public class TransitionTest {

    @Test
    public void resetWithAListenerClearsThePendingAnimators() {
        Transition transition = new Transition() {
        };
        // A plain object stands in the list, so that reset runs with a non-empty listeners list.
        transition.listeners = new CopyOnWriteArrayList(Collections.singletonList(new Object()));
        transition.pendingAnimators.add(new Object());
        transition.reset();
        assertTrue(transition.pendingAnimators.isEmpty());
    }
}
