package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.feedback.IFeedbackManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.module.feedback.FeedbackReplyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The app's feedback manager: with no reply in the cloud, the feedback page hears of no new reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackManagerImplTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        FeedbackReplyManager.reset();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void noReplyInTheCloudIsNoNewReply() throws Exception {
        IFeedbackManager manager = MicoFactory.getFeedbackManager();
        assertTrue(manager instanceof FeedbackManagerImpl);

        List<Boolean> answers = new ArrayList<>();
        manager.loadHasNewFeedbackReply(RuntimeEnvironment.getApplication(), hasNew -> {
            answers.add(hasNew);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(false), answers);
    }
}
