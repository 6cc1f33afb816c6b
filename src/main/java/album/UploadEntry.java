package album;

/**
 * One file's upload outcome kept by the album uploaders: its upload state, the upload URL and a
 * long value that the uploader passes along (expiration time or size).
 */
public class UploadEntry {
    public final int state;
    public final String url;
    public final long value;

    public UploadEntry(int state, String url, long value) {
        this.state = state;
        this.url = url;
        this.value = value;
    }

    @Override
    public String toString() {
        return "UploadEntry{state=" + state + ", url='" + url + "', value=" + value + '}';
    }
}
