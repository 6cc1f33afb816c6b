/*
 * Compresses and decompresses byte arrays in the zlib format with java.util.zip. Each call uses a
 * fresh Deflater or Inflater and drains its output in 1 KiB chunks into a growing buffer. Both
 * methods log an exception or out-of-memory error against the given link id and return null
 * instead of throwing. Both call end() on the codec before returning.
 */
package com.mi.drariro.sdk.compress;

import logging.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZlibCodec {
    public static final String className = "com.mi.drariro.sdk.q.e.c";

    /**
     * finish() before the loop marks the input as complete, so deflate keeps producing output
     * until finished() turns true and the result holds the whole stream.
     */
    public byte[] compress(int linkId, byte[] data) {
        byte[] output = null;
        Deflater deflate = new Deflater();
        deflate.reset();
        deflate.setInput(data);
        deflate.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!deflate.finished()) {
                int count = deflate.deflate(buf);
                bos.write(buf, 0, count);
            }
            output = bos.toByteArray();
        } catch (Exception e) {
            LoggerFactory.getLogger(linkId).error(className, "compress fail:%s", e.toString());
        } catch (OutOfMemoryError e) {
            LoggerFactory.getLogger(linkId).error(className, "compress out of memory:%s", e.toString());
        } finally {
            try {
                bos.close();
            } catch (IOException e1) {
                LoggerFactory.getLogger(linkId).error(className, "close fail:%s", e1.toString());
            }
        }
        deflate.end();
        return output;
    }

    /**
     * Returns null for null input, and also for corrupt or truncated data, because the
     * DataFormatException is caught and logged below.
     */
    public byte[] decompress(int linkId, byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] output = null;
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                // A zero count while more input or a preset dictionary is needed means the stream
                // can never finish; without this throw a truncated stream would keep the loop
                // spinning forever.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                bos.write(buf, 0, count);
            }
            output = bos.toByteArray();
        } catch (Exception e) {
            LoggerFactory.getLogger(linkId).error(className, "decompress fail:%s", e.toString());
        } catch (OutOfMemoryError e) {
            LoggerFactory.getLogger(linkId).error(className, "decompress out of memory:%s", e.toString());
        } finally {
            try {
                bos.close();
            } catch (IOException e1) {
                LoggerFactory.getLogger(linkId).error(className, "close fail:%s", e1.toString());
            }
        }
        decompresser.end();
        return output;
    }
}
