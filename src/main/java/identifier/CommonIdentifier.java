/*
 * Concrete IdentifierBase named AlgoCommonIdentifier with marker -29. IdentifierInfo creates one
 * instance, assigns its content during extraction, and writes it as a block only when isValid
 * passes. The identifier prefix is the class's own EMPTY array.
 */
package identifier;

import app.bratavio.Constants;

public final class CommonIdentifier extends IdentifierBase {
    public byte[] content = null;

    @Override
    public final byte[] getIdentifier() {
        return EMPTY;
    }

    @Override
    public final byte[] getContent() {
        return this.content;
    }

    @Override
    public final void setContent(final byte[] bytes) {
        this.content = bytes;
    }

    @Override
    public final byte getMarker() {
        return MARKER;
    }

    @Override
    public final String getName() {
        return "AlgoCommonIdentifier";
    }

    /**
     * Compared with -31 in IdentifierBase.isValid, which rejects only markers below that value.
     */
    private static final byte MARKER = -29;

    public static final byte[] EMPTY = "".getBytes(Constants.CHARSET);

}
