package select;

/**
 * One row of a SelectDialog: its text and whether it can be picked. A row that can't be picked
 * shows the toast disabledTipResId names instead; a picked row shows in selectedColor.
 */
public interface SelectItem {
    String getContent();

    default boolean isEnabled() {
        return true;
    }

    /** The string resource of the toast for a row that can't be picked. */
    default int disabledTipResId() {
        return 0;
    }

    default int selectedColor() {
        return 0xFF0D84FF;
    }

    default int normalColor() {
        return 0xE6000000;
    }
}
