/*
 * Keeps one instance of each identifier type in a map keyed by its class, parses raw bytes into
 * those instances, and writes the valid ones out as blocks. extractIdentifier gives each entry
 * whose identifier prefix starts the input a copy of the bytes after that prefix. writeAll then
 * emits, for each entry passing isValid, its marker, a block size, the prefix and the content.
 * hasValidIdentifier reports whether any entry passes that same isValid check.
 */
package identifier;

import android.util.Log;

import app.bratavio.ByteUtils;
import app.bratavio.DataWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IdentifierInfo {

    public final void writeAll(DataWriter buffer) {
        // Iterates in HashMap order, which need not match the order the constructor put the
        // entries in.
        this.identifiers.forEach((aClass, identifierBase) -> writeIdentifier(buffer, aClass, identifierBase));
    }

    public final void extractIdentifier(byte[] bytes) {
        // Null or empty input is logged and ignored, leaving every entry's content as it was.
        if (bytes == null || bytes.length == 0) {
            Log.d("IdentifierInfo", "extraIdentifier error bytes is null or length == 0");
            return;
        }

        this.identifiers.forEach((aClass, identifierBase) -> {
            if (ByteUtils.startsWith(bytes, identifierBase.getIdentifier())) {
                // Copies the bytes rather than sharing them, so the entry's content does not
                // change if the caller later modifies the input array.
                identifierBase.setContent(Arrays.copyOfRange(bytes, identifierBase.getIdentifier().length, bytes.length));
                // Puts the same instance back under a key that already exists. This replaces a
                // value without a structural change, so HashMap.forEach does not throw
                // ConcurrentModificationException.
                identifiers.put(aClass, identifierBase);
            }
        });
    }

    public IdentifierInfo() {
        this.identifiers.put(XmpIdentifier.class, new XmpIdentifier());
        this.identifiers.put(IccIdentifier.class, new IccIdentifier());
        this.identifiers.put(CommonIdentifier.class, new CommonIdentifier());
    }

    public final boolean hasValidIdentifier() {
        // The AtomicBoolean serves as a mutable holder the lambda can set. forEach still visits
        // every entry after a match.
        AtomicBoolean valid = new AtomicBoolean(false);
        this.identifiers.forEach((aClass, identifierBase) -> {
            if (identifierBase != null && identifierBase.isValid()) {
                valid.set(true);
            }
        });
        return valid.get();
    }

    public static void writeIdentifier(DataWriter buffer, Class identifierClass, IdentifierBase identifierBase) {
        try {
            if (identifierBase.isValid()) {
                final byte[] identifier = identifierBase.getIdentifier();
                final byte[] content = identifierBase.getContent();
                // block length counts its own two bytes
                final short dataBlockSize = (short) (identifier.length + 2 + content.length);
                // The byte marker is sign-extended, so -30 becomes the short -30.
                buffer.writeShort((short) identifierBase.getMarker());
                buffer.writeShort(dataBlockSize);
                buffer.out.write(identifier);
                buffer.out.write(content);
            }
        } catch (IOException e) {
            Log.e("IdentifierInfo", "writeIdentifierData error", e);
        }
    }

    public final HashMap<Class<? extends IdentifierBase>, IdentifierBase> identifiers = new HashMap<>();

}
