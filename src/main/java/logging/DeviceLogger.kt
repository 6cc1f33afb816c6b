package logging

/** The device detail pages' logger. */
object DeviceLogger : Logger("Mico.device", null, null)
