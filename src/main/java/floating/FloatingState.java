package floating;

import java.util.Objects;

/**
 * The floating look last applied to a view: whether it floats, in which mode and with bloom. Two
 * equal states give the same look, so applying one equal to the last is skipped.
 */
final class FloatingState {
    final boolean floating;
    final boolean darkMode;
    final boolean useBloom;

    FloatingState(boolean floating, boolean darkMode, boolean useBloom) {
        this.floating = floating;
        this.darkMode = darkMode;
        this.useBloom = useBloom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FloatingState)) {
            return false;
        }
        FloatingState state = (FloatingState) other;
        return floating == state.floating && darkMode == state.darkMode && useBloom == state.useBloom;
    }

    @Override
    public int hashCode() {
        return Objects.hash(floating, darkMode, useBloom);
    }
}
