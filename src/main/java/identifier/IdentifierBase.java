/*
 * Base for marker-tagged identifier blocks: subclasses supply a marker, an identifier prefix,
 * content and a log name. isValid checks three things in order and stops at the first failure,
 * logging a debug message under getName: the marker is not below -31, the identifier is non-null
 * and non-empty, and the content is non-null and non-empty. A marker of -32, for example, is
 * rejected before the identifier is read.
 */
package identifier;

import android.util.Log;

public abstract class IdentifierBase {
    public abstract byte[] getIdentifier();
    public abstract byte[] getContent();
    public abstract void setContent(final byte[] bytes);
    public abstract byte getMarker();
    public abstract String getName();
    public final boolean isValid() {
        if (this.getMarker() < -31) {
            Log.d(this.getName(), "MARKER is an invalid data");
            return false;
        } else {
            byte[] identifier = this.getIdentifier();
            if (identifier != null && identifier.length != 0) {
                byte[] content = this.getContent();
                if (content != null && content.length != 0) {
                    return true;
                } else {
                    Log.d(this.getName(), "content is an invalid data");
                    return false;
                }
            } else {
                Log.d(this.getName(), "identifier is an invalid data");
                return false;
            }
        }
    }

}
