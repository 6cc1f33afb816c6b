/*
 * Drives the speaker-phone activities in two ways. Some tests go through the activities' static
 * start methods, as a host activity would; others build MicophoneActivity directly and put a
 * fragment in it with showFragment. Phone accounts and products are seeded with putRecord where a
 * test needs them; otherwise the cloud's own first number is used. Most checks poll with
 * SignedInCloud.waitFor because the pages fill their views from asynchronous answers. The last
 * test needs no cloud answer and checks the page straight after setup.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The speaker-phone pages, opened as the speaker's phone service page opens them. */
@RunWith(RobolectricTestRunner.class)
public class MicophonePagesTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void choosingANumberShowsTheFirstOneOffered() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only builds and starts the intent. The activity is built from the intent taken off
        // the host's queue, so it gets the same extras.
        MicophoneActivity.start(host, "LX06", "dev-0001");
        Intent started = shadowOf(host).getNextStartedActivity();
        // The number view is looked up inside the wait and may be null before the page's content
        // is in place. "01012345678" is shown as "010 123  4567 8": groups of 3, 3, 4 and 1
        // digits, with two spaces before the third group.
        Activity activity = Robolectric.buildActivity(MicophoneActivity.class, started).setup().get();
        // the service's first number, grouped for reading
        waitFor(() -> activity.findViewById(R.id.micophone_num) != null
                && "010 123  4567 8".equals(((TextView) activity.findViewById(R.id.micophone_num)).getText().toString()));
        // The description beside the number is visible once a number is offered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.des_tv).getVisibility());
    }

    @Test
    public void addingTimeShowsEachPackagesPriceInYuan() throws Exception {
        cloud.putRecord("mina/mico_phone_account", "[{\"ossId\":\"01012345678\",\"duration\":600}]");
        // prices come in fen: 2000 is 20 yuan
        cloud.putRecord("mina/mico_phone_product", "[{\"productNameDesc\":\"100 minutes\",\"salePrice\":2000,"
                + "\"paymentUrl\":\"https://pay.example/buy?x=1\"}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MicophoneAddTimeActivity.start(host, "LX06", "dev-0001");
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MicophoneAddTimeActivity.class, started).setup().get();
        RecyclerView products = activity.findViewById(R.id.recycler_view);
        // The one seeded product must give exactly one row.
        waitFor(() -> products.getChildCount() == 1);
        // The price is shown with no decimals, "￥20" rather than "￥20.00", for a whole-yuan sale
        // price.
        assertEquals("￥20", ((TextView) products.getChildAt(0).findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void theSpeakerManagementEntryWaitsForTheAccount() throws Exception {
        cloud.putRecord("mina/mico_phone_account", "[{\"ossId\":\"01012345678\",\"duration\":600,\"state\":1}]");
        MicophoneActivity activity = Robolectric.buildActivity(MicophoneActivity.class).setup().get();
        // newInstance takes the same two strings that start does. executePendingTransactions adds
        // the fragment at once, so manager_tv exists for the click.
        activity.showFragment(MicophoneOpenFragment.newInstance("LX06", "dev-0001"));
        activity.getSupportFragmentManager().executePendingTransactions();
        // tapped before the account has come: nothing opens
        activity.findViewById(R.id.manager_tv).performClick();
        // No account has reached the page yet, so this click must start nothing. The check relies
        // on the click running before the cloud's answer is delivered on the main looper.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> "010 123  4567 8".equals(((TextView) activity.findViewById(R.id.phone_num_tv)).getText().toString()));
        activity.findViewById(R.id.manager_tv).performClick();
        // Once the seeded account's number shows, the click opens the management page with that
        // account's ossId as an extra.
        assertEquals("01012345678", shadowOf(activity).getNextStartedActivity().getStringExtra("ossId"));
    }

    @Test
    public void thePhoneTabShowsTheOpenPageForAnOpenAccount() throws Exception {
        cloud.putRecord("mina/mico_phone_account", "[{\"ossId\":\"01012345678\",\"duration\":600,\"state\":1}]");
        MicophoneActivity activity = Robolectric.buildActivity(MicophoneActivity.class).setup().get();
        // No executePendingTransactions follows here, so the number view can be null until the
        // open page is in place, hence the null check in the wait.
        activity.showFragment(new MicophoneFragment());
        // the page used to go into a plain view, which holds no page: the app crashed
        waitFor(() -> activity.findViewById(R.id.phone_num_tv) != null
                && "010 123  4567 8".equals(((TextView) activity.findViewById(R.id.phone_num_tv)).getText().toString()));
    }

    @Test
    public void changingTheMainSpeakerKeepsTheBoundPhone() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is the bound phone; the page shows it read-only.
        MicophoneChangeIdentiActivity.start(host, "01012345678", "dev-0002", "13800138000");
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MicophoneChangeIdentiActivity.class, started).setup().get();
        TextView phone = activity.findViewById(R.id.phoneNum_et);
        assertEquals("13800138000", phone.getText().toString());
        assertTrue(!phone.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.des_tv).getVisibility());
        // With the number fixed and nothing else entered, the description is hidden and the submit
        // button is disabled right after setup.
        assertTrue(!activity.findViewById(R.id.btn).isEnabled());
    }
}
