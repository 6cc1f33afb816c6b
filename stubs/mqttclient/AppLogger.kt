/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) logger hook: the app hands one in with the client
 * settings; the client's own lines go to info, and those with an error to error.
 */
package mqttclient

import mqtt.Logger2

interface AppLogger : Logger2 {
    fun debug(message: String, context: Map<String, *>)

    fun info(message: String, context: Map<String, *>)

    fun warn(message: String, context: Map<String, *>)

    fun error(message: String, context: Map<String, *>, throwable: Throwable?)

    override fun log(message: String, thrown: Throwable?) {
        if (thrown == null) info(message, emptyMap<String, Any>()) else error(message, emptyMap<String, Any>(), thrown)
    }
}
