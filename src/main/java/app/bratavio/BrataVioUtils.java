/*
 * Reads motion-photo offsets from a JPEG's XMP metadata and writes XMP back into a JPEG. To read,
 * load opens the file, extractXmpMeta asks readJpegSegments for the APP1 segments before start of
 * scan and parses the first one that begins with the XMP namespace header, and readBrataVioInfo
 * turns its properties into a BrataVioInfo. To write, saveXmpToFile reads every segment including
 * the scan data, updateXmpSegment replaces or inserts an XMP APP1 segment, and writeJpegSegments
 * writes the file again. readJpegSegments closes the stream it is given, so no caller can read
 * from that stream afterwards.
 */
package app.bratavio;

import android.text.TextUtils;
import android.util.Log;

import com.adobe.xmp.XMPException;

import l2.f_2;
import motioninfo.BrataVioInfo;
import xmpmeta.XmpMeta;
import xmpmeta.XmpMetaIo;
import xmpproperty.DirectoryItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods and no fields, so each call works only on its arguments.
 */
public abstract class BrataVioUtils {
    /**
     * Returns null for an empty path, for a file without parsable XMP, for XMP without a positive
     * offset, or on any exception, which is printed rather than thrown. The finally block still
     * closes the stream when the failure comes before readJpegSegments.
     */
    public static BrataVioInfo load(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            XmpMeta xmpMeta = BrataVioUtils.extractXmpMeta(inputStream);
            if (xmpMeta == null) {
                return null;
            }
            BrataVioInfo brataVioInfo = BrataVioUtils.readBrataVioInfo(xmpMeta);
            return brataVioInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BrataVioUtils.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * Uses the MicroVideo properties first and falls back to the BrataVio properties and the
     * container directory only when MicroVideoOffset is missing or 0. In that case the matched
     * item's length becomes the offset: MicroVideoOffset 0 and an Item:Length of "204800" give
     * offset 204800 and hasVideo true. hasVideo is set only on this fallback path, and the result
     * is null unless the final offset is above 0.
     */
    public static BrataVioInfo readBrataVioInfo(XmpMeta xmpMeta) throws XMPException {
        BrataVioInfo info = new BrataVioInfo();
        Integer brataVioType = xmpMeta.getIntegerProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
        Integer brataVioOffset = xmpMeta.getIntegerProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset");
        Integer brataVioVersion = xmpMeta.getIntegerProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion");
        Long brataVioTimestamp = xmpMeta.getLongProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs");
        Log.d("o", "microVideo: type = " + brataVioType + ","
                + "microVideoOffset = " + brataVioOffset + ","
                + "microVideoVersion = " + brataVioVersion + ","
                + "microVideoPresentationTimestampUs = " + brataVioTimestamp);
        //Google Motion Photo
        if (brataVioOffset == null || brataVioOffset == 0) {
            // These overwrite type, version and timestamp from the first lookup even when no
            // length is found below; the method then returns null anyway.
            brataVioType = xmpMeta.getIntegerProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio");
            brataVioVersion = xmpMeta.getIntegerProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioVersion");
            brataVioTimestamp = xmpMeta.getLongProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioPresentationTimestampUs");
            // -1 means no length was found, and the test further down needs a value above 0.
            int brataVioLength = -1;
            boolean semanticIsBrataVio = false;
            // Once an item's Semantic value contains "BrataVio", the flag stays set. The first
            // Item:Length path met at or after that item is taken, whichever item it belongs to,
            // so iteration order decides the result.
            for (Iterator it = xmpMeta.findItems("http://ns.google.com/photos/1.0/container/", "Container:Directory", null);
                 it.hasNext(); ) {
                DirectoryItem item = (DirectoryItem) it.next();
                if (item.getValue() != null
                        && item.getPath().contains("Item:Semantic")
                        && item.getValue().toString().contains("BrataVio")) {
                    semanticIsBrataVio = true;
                    Log.d("o", "video find");
                }
                if (semanticIsBrataVio) {
                    if (item.getPath().contains("Item:Length")) {
                        // A non-numeric length throws NumberFormatException, which is not caught
                        // here; load catches it and returns null.
                        brataVioLength = Integer.parseInt(item.getValue().toString());
                        Log.d("o", "video Length find " + brataVioLength);
                        info.setHasVideo(true);
                        break;
                    }
                }
            }
            Log.d("o", "brataVio: type = " + brataVioType + ","
                    + "videoLength = " + brataVioLength + ","
                    + "microVideoVersion = " + brataVioVersion + ","
                    + "microVideoPresentationTimestampUs = " + brataVioTimestamp);
            // A length of 0 or -1 leaves the offset null or 0, so the method returns null.
            if (brataVioLength > 0) {
                brataVioOffset = brataVioLength;
            }
        }

        if (brataVioOffset != null && brataVioOffset > 0) {
            info.setType(brataVioType);
            info.setVersion(brataVioVersion);
            info.setOffset(brataVioOffset);
            info.setPresentationTimestampUs(brataVioTimestamp);
            return info;
        }

        return null;
    }


    //Extract xmp properties
    public static XmpMeta extractXmpMeta(InputStream inputStream) {
        // Only the first segment that carries the XMP header is used. The method returns from
        // inside the loop whether parsing succeeds or fails, and it returns null when
        // readJpegSegments rejects the stream.
        List<JpegSegment> segments = BrataVioUtils.readJpegSegments(inputStream, true);
        if (segments == null) return null;
        for (JpegSegment segment : segments) {
            boolean isXMP;
            // The 29 bytes are the namespace header plus its trailing NUL, and a shorter segment
            // cannot hold it.
            if (segment.data.length < 29) {
                isXMP = false;
            } else {
                byte[] subBytes = new byte[29];
                System.arraycopy(segment.data, 0, subBytes, 0, subBytes.length);
                isXMP = new String(subBytes, StandardCharsets.UTF_8).equals("http://ns.adobe.com/xap/1.0/\0");
            }
            if (isXMP) {
                int xmlOffset = 29;
                // Trim any garbage found at the end of the XMP payload
                int xmlLength = 0;
                // Walks back to the last '>' that has no '?' before it, which skips a closing "?>"
                // instruction and any padding after it. For data that ends in "</x:xmpmeta>"
                // followed by an xpacket end instruction, xmlLength stops right after
                // "</x:xmpmeta>".
                for (int i = segment.data.length - 1; i >= 1; --i) {
                    if (segment.data[i] == '>' && segment.data[i - 1] != '?') {
                        xmlLength = i + 1;
                        break;
                    }
                }
                // When no such '>' lies past the header, the whole segment after the header goes
                // to the parser.
                if (xmlLength <= xmlOffset) {
                    xmlLength = segment.data.length;
                }
                byte[] dest = new byte[xmlLength - xmlOffset];
                System.arraycopy(segment.data, xmlOffset, dest, 0, dest.length);
                try {
                    return XmpMetaIo.parse(dest);
                } catch (XMPException e) {
                    Log.d("o", "XMP parse error: " + e);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns null if the stream does not start with SOI, if a marker does not begin with 0xFF, if
     * a marker or length is cut off, or if a length is below 2. The stream is always closed. With
     * stopAfterXmpLoad set, only APP1 segments are kept and reading stops at start of scan.
     * Otherwise every segment is kept, and all bytes from start of scan onward go into one last
     * segment.
     */
    public static ArrayList<JpegSegment> readJpegSegments(InputStream inputStream, boolean stopAfterXmpLoad) {
        try {
            int byteValue = inputStream.read();
            // A JPEG file starts with the SOI marker 0xFF 0xD8
            if (byteValue != 0xFF || inputStream.read() != 0xD8) {
                return null;
            }

            ArrayList<JpegSegment> segments = new ArrayList<>();
            while (true) {
                byteValue = inputStream.read();
                if (byteValue == -1) {
                    break;
                }
                if (byteValue != 0xFF) {
                    // Not a valid marker
                    return null;
                }

                // Skip padding bytes
                int secondByteValue;
                do {
                    secondByteValue = inputStream.read();
                } while (secondByteValue == 0xFF);

                // A byte corresponding to the marker type is expected
                if (secondByteValue == -1) {
                    return null;
                }

                // After start of scan the bytes are entropy-coded data, not markers, so marker
                // parsing cannot continue.
                if (secondByteValue == 0xDA) {
                    // Start of scan, no more segment markers
                    if (stopAfterXmpLoad) {
                        break;
                    }
                    JpegSegment segment = new JpegSegment();
                    segment.marker = secondByteValue;
                    segment.length = -1;
                    // Takes available() as the number of bytes left, so the scan data and any
                    // bytes after the image land in this segment with length -1. writeJpegSegments
                    // then writes them back with no length bytes.
                    int byteCount = inputStream.available();
                    segment.data = new byte[byteCount];
                    inputStream.read(segment.data, 0, segment.data.length);
                    segments.add(segment);
                    break;
                }

                int lengthMSB = inputStream.read();
                int lengthLSB = inputStream.read();
                if (lengthMSB == -1 || lengthLSB == -1) {
                    return null;
                }
                // The length is big-endian: the bytes 0x01 and 0x2C give 300, so 298 data bytes
                // follow.
                int length = (lengthMSB << 8) | lengthLSB;
                if (length < 2) {
                    // Length value must at least cover its own two bytes
                    return null;
                }
                if (stopAfterXmpLoad && secondByteValue != 0xE1) {
                    // Only APP1 segments can hold XMP
                    inputStream.skip(length - 2);
                    continue;
                }

                JpegSegment segment = new JpegSegment();
                segment.marker = secondByteValue;
                segment.length = length;
                // Length value includes its own two bytes
                segment.data = new byte[length - 2];
                inputStream.read(segment.data, 0, segment.data.length);
                segments.add(segment);
            }
            return segments;
        } catch (IOException e) {
            Log.d("o", "Could not parse file: " + e);
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * Reads the whole file into memory before opening it for writing, because a FileOutputStream
     * on the same path truncates the file. If reading or updating fails, the file is left as it
     * was; write errors are only logged.
     */
    public static void saveXmpToFile(String photoPath, XmpMeta xmp) {
        ArrayList<JpegSegment> segments = new ArrayList<>();
        try {
            // readJpegSegments closes this stream itself.
            InputStream inputStream = new FileInputStream(photoPath);
            segments = readJpegSegments(inputStream, false);
        } catch (FileNotFoundException e) {
            Log.e("o", "Could not read from " + photoPath + ": " + e);
            return;
        }
        List<JpegSegment> updatedSegments = updateXmpSegment(segments, xmp);
        if (updatedSegments == null) {
            return;
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(photoPath);
            writeJpegSegments(outputStream, updatedSegments);
        } catch (IOException e) {
            Log.d("o", "Failed to write to " + photoPath + ": " + e);
        } finally {
            BrataVioUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Returns null for a null list or fewer than two segments, for a serialization failure, or for
     * XMP too large for one segment. An existing XMP APP1 segment is replaced in the given list,
     * and that same list is returned; otherwise a new list with the segment inserted is returned.
     */
    public static List<JpegSegment> updateXmpSegment(ArrayList<JpegSegment> segments, XmpMeta xmpMeta) {
        if (segments == null || segments.size() <= 1) {
            return null;
        }
        byte[] bytes;
        try {
            f_2 options = new f_2();
            options.B(true);
            options.z(true);

            bytes = XmpMetaIo.serialize(xmpMeta, options);
        } catch (XMPException e) {
            Log.d("o", "Serialize xmp failed: " + e);
            return null;
        }
        // Too large for a single APP1 segment
        if (bytes.length > 65502) {
            // At the limit the length field is 29 + 65502 + 2 = 65533, which fits the 16-bit
            // length that writeJpegSegments writes.
            return null;
        }

        byte[] xmpBytes = new byte[29 + bytes.length];
        // This is the same 29-byte header that extractXmpMeta checks for, so a later load finds
        // this segment.
        System.arraycopy("http://ns.adobe.com/xap/1.0/\0".getBytes(), 0, xmpBytes, 0, 29);
        System.arraycopy(bytes, 0, xmpBytes, 29, bytes.length);

        JpegSegment xmpSegment = new JpegSegment();
        xmpSegment.marker = 0xE1;
        // Length value includes its own two bytes
        xmpSegment.length = 29 + bytes.length + 2;
        xmpSegment.data = xmpBytes;

        // Only the first APP1 segment with the XMP header is replaced, and any later ones stay.
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).marker == 0xE1) {
                boolean isXMP;
                if (segments.get(i).data.length < 29) {
                    isXMP = false;
                } else {
                    byte[] subBytes = new byte[29];
                    System.arraycopy(segments.get(i).data, 0, subBytes, 0, subBytes.length);
                    isXMP = new String(subBytes, StandardCharsets.UTF_8).equals("http://ns.adobe.com/xap/1.0/\0");
                }
                if (isXMP) {
                    segments.set(i, xmpSegment);
                    return segments;
                }
            }
        }

        // If an existing XMP APP1 segment is not found, insert the XMP segment as
        // the second segment if the first one is an APP1 segment; otherwise,
        // as the first segment
        List<JpegSegment> list = new ArrayList<>();
        // If the first segment is another APP1, index is 1 and the XMP segment goes right after
        // it. Otherwise the XMP segment comes first, directly after SOI when written.
        int index = segments.get(0).marker == 0xE1 ? 1 : 0;
        list.addAll(segments.subList(0, index));
        list.add(xmpSegment);
        list.addAll(segments.subList(index, segments.size()));

        return list;
    }

    /**
     * Prints close failures and swallows them, so cleanup in a finally block cannot replace an
     * earlier result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes SOI and then each segment as 0xFF, marker, optional length bytes and data. Nothing
     * else is added, so the end of the image comes only from the bytes held in the scan segment.
     * The stream stays open for the caller to close.
     */
    public static void writeJpegSegments(FileOutputStream outputStream, List<JpegSegment> segments) throws IOException {
        outputStream.write(0xFF);
        outputStream.write(0xD8);
        for (JpegSegment segment : segments) {
            outputStream.write(0xFF);
            outputStream.write(segment.marker);
            if (segment.length > 0) {
                // Writes the high byte first, the same order readJpegSegments reads it in;
                // write(int) keeps only the low 8 bits.
                outputStream.write(segment.length >> 8);
                outputStream.write(segment.length & 0xFF);
            }
            outputStream.write(segment.data);
        }
    }

}
