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

/**
 * Static facade over one disk cache. Until init runs, every call except close fails inside its
 * catch and returns false or null.
 */
public abstract class Cache {
    private static DiskCache diskCache;
    private static com.elvishew.xlog.Logger logger = com.elvishew.xlog.XLog.tag("MICO.cache").build();

    static class CacheEntry {
        public Object extra;
        public Object value;

        public CacheEntry(Object obj, Object obj2) {
            this.value = obj;
            this.extra = obj2;
        }
    }

    /**
     * Each entry has two slots: slot 0 holds Metadata and slot 1 holds the value. read() expects
     * the same layout.
     */
    static class DiskCache {
        private DiskLruCache diskLruCache;

        public DiskCache(File file, int i8, long j8) throws IOException {
            this.diskLruCache = DiskLruCache.open(file, i8, 2, j8);
        }

        /**
         * Keys are stored as 16 hex chars of their MD5. Two keys with the same short hash share
         * one entry.
         */
        private String toKey(String str) {
            return Md5Utils.getShortMd5(str);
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

        /**
         * Serializable values use Java serialization. Anything else is stored as Gson JSON through
         * writeUTF, which throws once the encoded text exceeds 65535 bytes.
         */
        private void writeValue(Object obj, DiskLruCache.Editor editor, Metadata metadata) throws IOException {
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(editor.newOutputStream(1));
                if (obj instanceof Serializable) {
                    objectOutputStream.writeObject(obj);
                    metadata.serializeType = SerializeType.OBJECT;
                } else {
                    objectOutputStream.writeUTF(new Gson().toJson(obj));
                    metadata.serializeType = SerializeType.JSON;
                }
            } finally {
                FileUtil.flushAndClose(objectOutputStream);
            }
        }

        boolean contains(String str) throws IOException {
            DiskLruCache.Snapshot snapshot = this.diskLruCache.get(toKey(str));
            if (snapshot == null) {
                return false;
            }
            snapshot.close();
            return true;
        }

        public void remove(String str) throws IOException {
            this.diskLruCache.remove(toKey(str));
        }

        public void close() {
            try {
                this.diskLruCache.close();
            } catch (IOException e) {
                getLogger().e(e);
            }
        }

        /**
         * cls is used only for JSON entries. OBJECT entries come back as whatever was stored.
         */
        public CacheEntry read(String str, Class cls)
                throws IOException, ClassNotFoundException {
            String key = toKey(str);
            DiskLruCache.Snapshot snapshot = this.diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(
                        snapshot.getInputStream(0));
                ObjectInputStream objectInputStream2 = new ObjectInputStream(
                        snapshot.getInputStream(1));
                Metadata metadata = (Metadata) objectInputStream.readObject();
                long j8 = metadata.expire;
                // expire <= 0 means no expiry. Otherwise it is an absolute wall-clock deadline in ms,
                // and an entry past it is removed on read.
                if (j8 <= 0 || j8 >= System.currentTimeMillis()) {
                    switch (metadata.serializeType) {
                        case OBJECT:
                            return new CacheEntry(objectInputStream2.readObject(), metadata.extra);
                        case JSON:
                            return new CacheEntry(new Gson().fromJson(objectInputStream2.readUTF(), cls),
                                    metadata.extra);
                        default:
                            return null;
                    }
                }
                // Entry has expired: drop it
                snapshot.close();
                this.diskLruCache.remove(key);
                return null;
            } finally {
                snapshot.close();
            }
        }

        public void write(String str, Object obj, Metadata metadata) throws IOException {
            DiskLruCache.Editor editor = null;
            try {
                editor = this.diskLruCache.edit(toKey(str));
                if (editor != null) {
                    writeValue(obj, editor, metadata);
                    // Must follow writeValue, which sets serializeType on the metadata before it
                    // is serialized.
                    writeMetadata(metadata, editor);
                    // Reached only after both slots are written. An IOException in either slot
                    // skips it and is logged, not thrown.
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

    /**
     * Stored entries only deserialize while this class and its serialVersionUID stay compatible.
     * Otherwise read() throws and getEntry returns null.
     */
    static class Metadata implements Serializable {
        private static final long serialVersionUID = 862397375458034278L;
        public SerializeType serializeType;
        public final long expire;
        /**
         * Metadata is Java-serialized, so every value here must be Serializable.
         */
        public final HashMap<String, Serializable> extra;

        public Metadata(long j8, HashMap hashMap) {
            this.expire = j8;
            this.extra = hashMap;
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

    public static boolean contains(String str) {
        try {
            return diskCache.contains(str);
        } catch (Exception e) {
            logger.e(e);
            return false;
        }
    }

    public static void remove(String str) {
        try {
            diskCache.remove(str);
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /**
     * After this, init can open a new cache.
     */
    public static void close() {
        diskCache.close();
        diskCache = null;
    }

    /**
     * Null covers a missing key, an expired entry and a read error alike.
     */
    public static Object getValue(String str, Class cls) {
        CacheEntry entry = getEntry(str, cls);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    /**
     * Throws ClassCastException if the key holds a Serializable value that is not a String.
     */
    public static String getString(String str) {
        return (String) getValue(str, String.class);
    }

    public static CacheEntry getEntry(String str, Class cls) {
        try {
            return diskCache.read(str, cls);
        } catch (Exception e) {
            logger.e(e);
            return null;
        }
    }

    /**
     * Only the first call takes effect. Later calls with other arguments are ignored while a cache
     * is open.
     */
    public static synchronized void init(File file, int i8, long j8) throws IOException {
        if (diskCache == null) {
            diskCache = new DiskCache(file, i8, j8);
        }
    }

    public static void put(String str, Object obj) {
        putWithExpiry(str, obj, -1);
    }

    /**
     * j8 is in seconds. With j8 = 60 the deadline is now + 60000 ms; zero or negative stores -1,
     * which never expires.
     */
    public static void putWithExpiry(String str, Object obj, long j8) {
        putWithMetadata(str, obj, j8, null);
    }

    public static void putWithMetadata(String str, Object obj, long j8,
            HashMap hashMap) {
        try {
            diskCache.write(str, obj, j8 > 0 ?
                    new Metadata(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                            j8), hashMap) :
                    new Metadata(-1, hashMap));
        } catch (Exception e) {
            logger.e(e);
        }
    }
}
