package app.smartdevice;

/** The smart-device state that SmartDeviceManager holds for the smart-home SDK. */
final class SmartDeviceCore {
}
