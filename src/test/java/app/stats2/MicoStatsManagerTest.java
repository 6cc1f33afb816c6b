package app.stats2;

import static org.junit.Assert.assertEquals;

import com.xiaomi.mico.common.stat.IStatsManager;
import com.xiaomi.mico.common.stat.StatsFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MicoStatsManagerTest {

    @Test
    public void statsFactoryHandsOutMicoStatsManagerWhichKeepsTheTrackedTabsAndCard() {
        IStatsManager stats = StatsFactory.INSTANCE.getStatsManager();
        stats.setRootTab("music");
        Map<String, Object> flowParams = new HashMap<>();
        flowParams.put("card_position", 3);
        flowParams.put("card_id", "block_7");
        stats.updateFlowParams(flowParams);

        assertEquals("music", TrackingParams.Companion.getRootTab());
        assertEquals(3, TrackingParams.Companion.getCardParams().get("card_position"));
        assertEquals("block_7", TrackingParams.Companion.getCardParams().get("card_id"));
    }
}
