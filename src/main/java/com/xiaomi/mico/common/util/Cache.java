/*
 * Keeps a process-wide disk cache of keyed values with optional expiry and extra data, built on
 * DiskLruCache. init opens one shared DiskCache, and the static put, get, contains and remove
 * methods forward to it, logging failures and returning null or false instead of throwing. Each
 * entry uses two DiskLruCache files: index 0 holds a serialized Metadata with the deadline, the
 * extra map and how the value was encoded, and index 1 holds the value. Values are written by Java
 * serialization when they are Serializable and as Gson JSON otherwise, and reads turn expired
 * entries into null.
 */
package com.xiaomi.mico.common.util;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class Cache {
    /**
     * Null until init runs and again after close; the static accessors catch the resulting
     * exception, log it and return null or false, but close itself needs a prior init.
     */
    private static DiskCache diskCache;
    private static com.elvishew.xlog.Logger logger = com.elvishew.xlog.XLog.tag("MICO.cache").build();

    static class CacheEntry {
        public Object extra;
        public Object value;

        public CacheEntry(Object value, Object extra) {
            this.value = value;
            this.extra = extra;
        }
    }

    static class DiskCache {
        private DiskLruCache diskLruCache;

        public DiskCache(File file, int appVersion, long maxSize) throws IOException {
            // Two values per entry, index 0 for Metadata and index 1 for the value; read and write
            // both depend on this layout.
            this.diskLruCache = DiskLruCache.open(file, appVersion, 2, maxSize);
        }

        private String toKey(String key) {
            // Disk keys are the middle 16 characters of the lowercase MD5 hex of the caller's key,
            // so any string maps to a fixed-length hex name.
            return Md5Utils.getShortMd5(key);
        }

        private void writeMetadata(Metadata metadata, DiskLruCache.Editor editor) throws IOException {
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(editor.newOutputStream(0));
                objectOutputStream.writeObject(metadata);
            } finally {
                FileUtil.flushAndClose(objectOutputStream);
            }
        }

        private void writeValue(Object value, DiskLruCache.Editor editor, Metadata metadata) throws IOException {
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(editor.newOutputStream(1));
                // Serializable values keep their runtime class on disk, while anything else
                // becomes JSON and needs the class passed to read to come back. writeUTF rejects
                // JSON longer than 65535 encoded bytes with an IOException, which write handles by
                // aborting the edit.
                if (value instanceof Serializable) {
                    objectOutputStream.writeObject(value);
                    metadata.serializeType = SerializeType.OBJECT;
                } else {
                    objectOutputStream.writeUTF(new Gson().toJson(value));
                    metadata.serializeType = SerializeType.JSON;
                }
            } finally {
                FileUtil.flushAndClose(objectOutputStream);
            }
        }

        boolean contains(String key) throws IOException {
            DiskLruCache.Snapshot snapshot = this.diskLruCache.get(toKey(key));
            if (snapshot == null) {
                return false;
            }
            snapshot.close();
            return true;
        }

        public void remove(String key) throws IOException {
            this.diskLruCache.remove(toKey(key));
        }

        public void close() {
            try {
                this.diskLruCache.close();
            } catch (IOException e) {
                getLogger().e(e);
            }
        }

        public CacheEntry read(String key, Class cls)
                throws IOException, ClassNotFoundException {
            String diskKey = toKey(key);
            DiskLruCache.Snapshot snapshot = this.diskLruCache.get(diskKey);
            if (snapshot == null) {
                return null;
            }
            try {
                ObjectInputStream metadataInputStream = new ObjectInputStream(
                        snapshot.getInputStream(0));
                ObjectInputStream valueInputStream = new ObjectInputStream(
                        snapshot.getInputStream(1));
                Metadata metadata = (Metadata) metadataInputStream.readObject();
                long expire = metadata.expire;
                // A non-positive expire never expires; otherwise the entry stays readable up to
                // and including the stored millisecond deadline. Example: a 60 s put at t=1000
                // stores 61000, so a read at 61000 returns the value and a read at 61001 removes
                // the entry.
                if (expire <= 0 || expire >= System.currentTimeMillis()) {
                    switch (metadata.serializeType) {
                        case OBJECT:
                            return new CacheEntry(valueInputStream.readObject(), metadata.extra);
                        case JSON:
                            return new CacheEntry(new Gson().fromJson(valueInputStream.readUTF(), cls),
                                    metadata.extra);
                        // Only STR reaches this branch, and writeValue never sets it, so such
                        // entries read as null.
                        default:
                            return null;
                    }
                }
                // Entry has expired: drop it
                snapshot.close();
                this.diskLruCache.remove(diskKey);
                return null;
            } finally {
                snapshot.close();
            }
        }

        public void write(String key, Object value, Metadata metadata) throws IOException {
            DiskLruCache.Editor editor = null;
            try {
                // edit returns null while another edit of the same key is open, and then the write
                // is skipped without error.
                editor = this.diskLruCache.edit(toKey(key));
                if (editor != null) {
                    // The value must be written first because writeValue fills in
                    // metadata.serializeType, which writeMetadata then serializes; the other order
                    // would store no type.
                    writeValue(value, editor, metadata);
                    writeMetadata(metadata, editor);
                    editor.commit();
                }
            } catch (IOException e) {
                getLogger().e(e);
                if (editor != null) {
                    editor.abort();
                }
            }
        }
    }

    static class Metadata implements Serializable {
        private static final long serialVersionUID = 862397375458034278L;
        public SerializeType serializeType;
        public final long expire;
        /**
         * Its values are serialized along with the Metadata, so a non-serializable value makes
         * writeMetadata fail and the whole write is aborted.
         */
        public final HashMap<String, Serializable> extra;

        public Metadata(long expire, HashMap extra) {
            this.expire = expire;
            this.extra = extra;
        }
    }

    enum SerializeType {
        OBJECT,
        JSON,
        STR;
    }

    static com.elvishew.xlog.Logger getLogger() {
        return logger;
    }

    public static boolean contains(String key) {
        try {
            return diskCache.contains(key);
        } catch (Exception e) {
            logger.e(e);
            return false;
        }
    }

    public static void remove(String key) {
        try {
            diskCache.remove(key);
        } catch (Exception e) {
            logger.e(e);
        }
    }

    public static void close() {
        diskCache.close();
        diskCache = null;
    }

    public static Object getValue(String key, Class cls) {
        CacheEntry entry = getEntry(key, cls);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    public static String getString(String key) {
        return (String) getValue(key, String.class);
    }

    public static CacheEntry getEntry(String key, Class cls) {
        try {
            return diskCache.read(key, cls);
        } catch (Exception e) {
            logger.e(e);
            return null;
        }
    }

    /**
     * Synchronized and guarded by the null check, so repeated calls keep the first cache; after
     * close, a new call opens it again, possibly with another directory or size.
     */
    public static synchronized void init(File file, int appVersion, long maxSize) throws IOException {
        if (diskCache == null) {
            diskCache = new DiskCache(file, appVersion, maxSize);
        }
    }

    public static void put(String key, Object value) {
        putWithExpiry(key, value, -1);
    }

    /**
     * With expirySeconds = 60 the deadline is now + 60000 ms; zero or negative stores -1,
     * which never expires.
     */
    public static void putWithExpiry(String key, Object value, long expirySeconds) {
        putWithMetadata(key, value, expirySeconds, null);
    }

    public static void putWithMetadata(String key, Object value, long expirySeconds,
            HashMap extra) {
        try {
            diskCache.write(key, value, expirySeconds > 0 ?
                    new Metadata(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                            expirySeconds), extra) :
                    new Metadata(-1, extra));
        } catch (Exception e) {
            logger.e(e);
        }
    }
}
