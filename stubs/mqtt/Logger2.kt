/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) internal logger: one line, with an optional error.
 */
package mqtt

interface Logger2 {
    fun log(message: String, thrown: Throwable? = null)
}
