package app.detail;

/** Listener for a tap on the device name of the settings title views (MicoSelectView keeps none). */
public interface OnMoreMicClickListener {
}
