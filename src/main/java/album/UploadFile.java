package album;

/**
 * A local file to upload to the family album: its path, and whether it may be compressed first (a
 * live photo may not, or its video would be lost).
 */
public class UploadFile {
    public final String path;
    public final boolean needCompress;

    public UploadFile(String path, boolean needCompress) {
        this.path = path;
        this.needCompress = needCompress;
    }

    @Override
    public String toString() {
        return path;
    }
}
