/*
 * Stand-in for the maker's live photo SDK (not served; the app imports it as livephoto.LivePhotoUtils,
 * LivePhotoChecker and LivePhotoParser). A live photo is a JPEG whose XMP names a motion photo and the
 * length of the MP4 video appended after the image ("MicroVideoOffset", or the motion photo item's
 * "Item:Length"). This reads, splits and writes that format.
 */
package livephoto;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LivePhotoUtils {
    private static final Pattern MICRO_VIDEO_OFFSET = Pattern.compile("MicroVideoOffset=\"(\\d+)\"");
    private static final Pattern MOTION_PHOTO_ITEM =
            Pattern.compile("Item:Semantic=\"MotionPhoto\"[^>]*?Item:Length=\"(\\d+)\"", Pattern.DOTALL);

    private LivePhotoUtils() {
    }

    /** Where the video of a live photo starts: its length, counted from the end of the file. */
    public static final class LivePhotoInfo {
        public final int videoLength;

        LivePhotoInfo(int videoLength) {
            this.videoLength = videoLength;
        }

        @Override
        public String toString() {
            return "LivePhotoInfo{videoLength=" + videoLength + "}";
        }
    }

    public static boolean isLivePhoto(Context context, String path) {
        try {
            return videoLength(Files.readAllBytes(new File(path).toPath())) > 0;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean isLivePhoto(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && videoLength(readAll(in)) > 0;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Writes the image and the video of a live photo to the two paths; null if it is none. */
    public static LivePhotoInfo extract(String path, String imagePath, String videoPath) {
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            int length = videoLength(data);
            if (length <= 0) {
                return null;
            }
            int start = data.length - length;
            write(new File(imagePath), data, 0, start);
            write(new File(videoPath), data, start, length);
            return new LivePhotoInfo(length);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes a live photo of the JPEG and the MP4 to output: the JPEG with an XMP segment naming the
     * video after its start marker, then the video. False if a piece can't be read or isn't a JPEG.
     */
    public static boolean muxLivePhoto(Context context, Uri jpgUri, Uri mp4Uri, long presentationTimestampUs,
                                       Uri outputUri, boolean unusedOption) {
        try (InputStream jpgIn = context.getContentResolver().openInputStream(jpgUri);
             InputStream mp4In = context.getContentResolver().openInputStream(mp4Uri)) {
            if (jpgIn == null || mp4In == null) {
                return false;
            }
            byte[] jpg = readAll(jpgIn);
            byte[] mp4 = readAll(mp4In);
            if (jpg.length < 2 || (jpg[0] & 0xff) != 0xff || (jpg[1] & 0xff) != 0xd8) {
                return false;
            }
            byte[] xmp = ("http://ns.adobe.com/xap/1.0/\0"
                    + "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                    + "<rdf:Description xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" GCamera:MicroVideo=\"1\""
                    + " GCamera:MicroVideoVersion=\"1\" GCamera:MicroVideoOffset=\"" + mp4.length + "\""
                    + " GCamera:MicroVideoPresentationTimestampUs=\"" + presentationTimestampUs + "\"/>"
                    + "</rdf:RDF></x:xmpmeta>").getBytes(StandardCharsets.UTF_8);
            int segmentLength = xmp.length + 2;
            try (OutputStream out = context.getContentResolver().openOutputStream(outputUri)) {
                if (out == null) {
                    return false;
                }
                out.write(jpg, 0, 2);
                out.write(new byte[] {(byte) 0xff, (byte) 0xe1, (byte) (segmentLength >> 8), (byte) segmentLength});
                out.write(xmp);
                out.write(jpg, 2, jpg.length - 2);
                out.write(mp4);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The length of the appended video that the XMP names, if an MP4 ("ftyp") starts there; else 0. */
    static int videoLength(byte[] data) {
        String text = new String(data, 0, Math.min(data.length, 256 * 1024), StandardCharsets.ISO_8859_1);
        Matcher m = MICRO_VIDEO_OFFSET.matcher(text);
        if (!m.find()) {
            m = MOTION_PHOTO_ITEM.matcher(text);
            if (!m.find()) {
                return 0;
            }
        }
        long length = Long.parseLong(m.group(1));
        if (length <= 8 || length >= data.length) {
            return 0;
        }
        int start = data.length - (int) length;
        boolean ftyp = data[start + 4] == 'f' && data[start + 5] == 't' && data[start + 6] == 'y' && data[start + 7] == 'p';
        return ftyp ? (int) length : 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void write(File file, byte[] data, int offset, int length) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data, offset, length);
        }
    }
}
