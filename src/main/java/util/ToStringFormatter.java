package util;

/**
 * Finishes the toString() of the Wire messages: each field was appended as ", name=value", so the
 * leading separator is replaced by the message name and the closing character is added.
 */
public final class ToStringFormatter {
    private ToStringFormatter() {
    }

    public static String format(StringBuilder builder, int start, int end, String prefix, char suffix) {
        return builder.replace(start, end, prefix).append(suffix).toString();
    }
}
