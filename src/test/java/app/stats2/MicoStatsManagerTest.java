/*
 * Checks that updateFlowParams, reached through StatsFactory, keeps a card parameter only when its
 * value has the expected type.
 */
package app.stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xiaomi.mico.common.stat.IStatsManager;
import com.xiaomi.mico.common.stat.StatsFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MicoStatsManagerTest {

    /** The flow's card parameters keep only values of their types: a position as a Long is dropped. */
    @Test
    public void flowParamsOfTheWrongTypeAreDropped() {
        IStatsManager stats = StatsFactory.INSTANCE.getStatsManager();
        Map<String, Object> flowParams = new HashMap<>();
        // A Long where the position is expected, so it is left out; the String id is kept.
        flowParams.put("card_position", 3L);
        flowParams.put("card_id", "block_7");
        stats.updateFlowParams(flowParams);

        // The card parameters are read back from TrackingParams' companion, which the stats
        // manager fills.
        assertFalse(TrackingParams.Companion.getCardParams().containsKey("card_position"));
        assertEquals("block_7", TrackingParams.Companion.getCardParams().get("card_id"));
    }
}
