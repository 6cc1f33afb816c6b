/*
 * Starts TestFragmentContainerActivity with ButtonTestFragment's class name and a title, then
 * checks the hosted page's demo button against its status text. At first the status shows the
 * button's current type with enabled true. After one click on the button and one on the status
 * text, the type has changed, the button is disabled, and the status shows the new type with
 * enabled false.
 */
package com.xiaomi.mico.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.widget.BaseButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The debug host shows the test fragment it is started with; the button page mirrors its button in the status text. */
@RunWith(RobolectricTestRunner.class)
public class TestFragmentContainerActivityTest {
    /**
     * Initialises AppContext before each test, ahead of building the activity.
     */
    @Before
    public void initAppContext() {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hostsTheNamedFragmentWhoseStatusFollowsTheButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestFragmentContainerActivity.class)
                .putExtra("fragment_class", ButtonTestFragment.class.getName())
                .putExtra("title", "Buttons");
        TestFragmentContainerActivity activity =
                Robolectric.buildActivity(TestFragmentContainerActivity.class, intent).setup().get();
        // Lets the fragment transaction and view creation finish before views are looked up.
        ShadowLooper.idleMainLooper();

        BaseButton button = activity.findViewById(R.id.btn_runtime_demo);
        TextView state = activity.findViewById(R.id.tv_runtime_state);
        // The first type is read from the button, not hard-coded, so the test holds whatever type
        // the page starts with.
        BaseButton.Type first = button.getType();
        assertEquals("当前 type=" + first + " enabled=true", state.getText().toString());

        // Both clicks happen before any check, so only their combined effect is asserted: a
        // changed type and a disabled button.
        button.performClick();
        state.performClick();
        assertNotEquals(first, button.getType());
        assertFalse(button.isEnabled());
        assertEquals("当前 type=" + button.getType() + " enabled=false", state.getText().toString());
    }
}
