package flowfilter

import app.diagnostics.LogChannels
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.FlowItem

/**
 * Keeps the blocks of a flow page that the list can show: those whose ui type has an enabled
 * holder in UiTypeConstants. The others are dropped (and logged), so no block falls back to a
 * holder of another type.
 */
object FlowBlockFilter {

    fun filterBlocks(blocks: List<FlowItem>, channelCode: String): List<FlowItem> {
        val enabled = UiTypeConstants.getEnabledUiTypes().toHashSet()
        return blocks.filter { block ->
            val supported = block.uiType.name in enabled
            if (!supported) {
                LogChannels.flowLogger.info("drop block ${block.id} of unsupported type ${block.uiType.name} in $channelCode")
            }
            supported
        }
    }
}
