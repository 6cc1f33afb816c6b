/*
 * Extends the price page handling: after the base class processes an event, a bindType of "price"
 * posts an event on the default EventBus and then pops this page.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import org.greenrobot.eventbus.EventBus
import com.xiaomi.mico.music.event.MusicEvent

class MoreProductPageProxy(
    context: Context, channelName: String, arguments: Map<String, Any>
) : BasePricePageProxy(context, channelName, arguments) {

    override fun getSourcePage(): String = "more_product"

    override fun onDataEvent(args: Map<String, Any?>) {
        super.onDataEvent(args)
        if (args["bindType"] == "price") {
            EventBus.getDefault().post(MusicEvent.ShowStationAlbumEvent())
            sendPopEvent()
        }
    }
}
