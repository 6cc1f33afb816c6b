/*
 * Serializes batches of key-value edits and replays them. Each Transaction collects at most one
 * Operation per key plus an optional clear flag. It then either writes itself to a stream as a
 * versioned record checked with Adler-32, or applies itself to an in-memory map and reports which
 * keys changed. generateTransactionsFromInputStream reads back a sequence of such records, stops
 * at the first damaged one, and returns them ordered by memoryCommitTime. An optional StringCodec,
 * which must be the same on write and read, turns keys and values into encoded text; without it,
 * primitives are stored in binary.
 */
package com.mi.drariro.kv;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;

public final class Transaction implements Comparable<Transaction> {
    private static final String TAG = "Transaction";
    /**
     * Every record starts with this byte, 127, and the key and value readers throw IOException for
     * any other version, which ends parsing at that record.
     */
    public static final byte TRANSACTION_FILE_VERSION_1 = Byte.MAX_VALUE;
    public static final int CURRENT_TRANSACTION_FILE_VERSION = TRANSACTION_FILE_VERSION_1;

    /**
     * Type tags are written before each value and drive readValueFromInputStream, so their numbers
     * are part of the stored format and must not change.
     */
    public static final byte TYPE_INT = 0;
    public static final byte TYPE_LONG = 1;
    public static final byte TYPE_FLOAT = 2;
    public static final byte TYPE_BOOLEAN = 3;
    public static final byte TYPE_STRING = 4;
    public static final byte TYPE_SET = 5;
    public static final byte TYPE_BYTES = 6;
    public static final byte TYPE_NULL = 7;


    /**
     * Identity of the transaction: equals and hashCode use only this, and it is written as two
     * longs, most significant first.
     */
    private final UUID uuid;
    /**
     * When true, applying this transaction first empties the target map, so its operations land on
     * an empty state.
     */
    private boolean cleared = false;
    private long memoryCommitTime = 0L;

    /**
     * Holds one pending operation per key; a later update or delete on the same key replaces the
     * earlier one.
     */
    private final HashMap<String, Operation> operationMap = new HashMap<>();

    public Transaction() {
        this.uuid = UUID.randomUUID();
    }

    public Transaction(UUID uuid) {
        this.uuid = uuid;
    }


    /**
     * Reads an int length and then that many UTF-8 bytes, the layout
     * writeStringValueToOutputStream produces. A zero length gives an empty string without reading
     * more. A length too large to allocate becomes an IOException, and a negative one throws a
     * runtime exception; the record loop catches both.
     */
    private static String readStringFromInputStream(DataInputStream dataInputStream) throws IOException {
        int length = dataInputStream.readInt();
        if (length == 0) {
            return "";
        }
        byte[] data;
        try {
            data = new byte[length];
        } catch (OutOfMemoryError e) {
            throw new IOException("readDecodeData error:OOM");
        }
        dataInputStream.readFully(data);
        return new String(data, StandardCharsets.UTF_8);
    }


    /**
     * An empty stored key comes back as null, and a codec that decodes to null yields an empty key
     * instead.
     */
    private static String readKeyFromInputStream(int version, DataInputStream dataInputStream, KvPreferences.StringCodec stringCodec) throws IOException {
        if (version == TRANSACTION_FILE_VERSION_1) {
            String key = readStringFromInputStream(dataInputStream);
            if (!TextUtils.isEmpty(key)) {
                if (stringCodec == null) {
                    return key;
                }
                String data = stringCodec.decode(key);
                return data == null ? "" : data;
            } else {
                return null;
            }
        } else {
            throw new IOException("read key error:version " + version + " not supported.");
        }
    }


    /**
     * Only reached when a codec is present; a null decode result becomes an empty string, which
     * the numeric parsers then reject.
     */
    private static String readDecodeData(KvPreferences.StringCodec stringCodec, DataInputStream dataInputStream) throws IOException {
        String data = stringCodec.decode(readStringFromInputStream(dataInputStream));
        return data == null ? "" : data;
    }


    @SuppressWarnings("unchecked")
    private static Object readValueFromInputStream(int version, DataInputStream dataInputStream, KvPreferences.StringCodec stringCodec, byte type) throws IOException {
        // With a codec, numbers and booleans are stored as encoded decimal text rather than
        // binary: an int 42 is read as the decoded string "42" and then parsed, and unparsable
        // text becomes an IOException. A codec setting that differs from the writer's makes the
        // binary and text layouts get misread.
        if (type == TYPE_INT) {
            if (stringCodec == null) {
                return dataInputStream.readInt();
            }
            try {
                return Integer.parseInt(readDecodeData(stringCodec, dataInputStream));
            } catch (NumberFormatException e) {
                throw new IOException("readValue error:format number exception.");
            }

        } else if (type == TYPE_LONG) {
            if (stringCodec == null) {
                return dataInputStream.readLong();
            }
            try {
                return Long.parseLong(readDecodeData(stringCodec, dataInputStream));
            } catch (NumberFormatException e) {
                throw new IOException("readValue error:format number exception.");
            }

        } else if (type == TYPE_FLOAT) {
            if (stringCodec == null) {
                return dataInputStream.readFloat();
            }
            try {
                return Float.parseFloat(readDecodeData(stringCodec, dataInputStream));
            } catch (NumberFormatException e) {
                throw new IOException("readValue error:format number exception.");
            }

        } else if (type == TYPE_BOOLEAN) {
            if (stringCodec == null) {
                return dataInputStream.readBoolean();
            }
            // parseBoolean never throws, so any decoded text other than "true", ignoring case,
            // reads as false.
            return Boolean.parseBoolean(readDecodeData(stringCodec, dataInputStream));

        } else if (type == TYPE_STRING) {

            if (version == TRANSACTION_FILE_VERSION_1) {
                String data = readStringFromInputStream(dataInputStream);
                if (stringCodec == null) {
                    return data;
                } else {
                    String decodeData = stringCodec.decode(data);
                    return decodeData == null ? "" : decodeData;
                }
            }
            throw new IOException("readValue error: version " + version + " is not supported.");
        } else if (type == TYPE_SET) {
            // A set is an int count followed by that many length-prefixed strings; an empty string
            // is read back as a null element, matching the zero length the writer emits for null.
            int size = dataInputStream.readInt();
            HashSet<String> set = new HashSet<>();
            for (int i = 0; i < size; i++) {

                if (version == TRANSACTION_FILE_VERSION_1) {
                    String data = readStringFromInputStream(dataInputStream);
                    if (TextUtils.isEmpty(data)) {
                        set.add(null);
                    } else {
                        if (stringCodec == null) {
                            set.add(data);
                        } else {
                            String decodeData = stringCodec.decode(data);
                            set.add(decodeData == null ? "" : decodeData);
                        }

                    }
                } else {
                    throw new IOException("readValue error: version " + version + " is not supported.");
                }
            }
            return set;
        } else if (type == TYPE_BYTES) {
            // Byte arrays are stored as Base64 text without line breaks, and the codec decodes
            // that text first when one is set.
            String data = readStringFromInputStream(dataInputStream);
            if (stringCodec != null) {
                data = stringCodec.decode(data);
            }
            if (data == null) {
                data = "";
            }
            return Base64.decode(data, Base64.NO_WRAP);
        } else if (type == TYPE_NULL) {
            return null;
        } else {
            throw new IOException("readValue error: type " + type + " is not supported.");
        }
    }

    /**
     * Parses consecutive records until the stream ends. The Boolean is FALSE when every record was
     * read and verified. It is TRUE when parsing stopped early on a truncated, malformed or
     * checksum-failing record, and the set then holds only the records before it.
     */
    public static Pair<Set<Transaction>, Boolean> generateTransactionsFromInputStream(InputStream inputStream, KvPreferences.StringCodec stringCodec, KvPreferences.KvLogger logger) throws IOException {
        Adler32 adler32 = new Adler32();
        CheckedInputStream checkedInputStream = new CheckedInputStream(inputStream, adler32);
        DataInputStream dataInputStream = new DataInputStream(checkedInputStream);

        TreeSet<Transaction> transactions = new TreeSet<>();

        // The version byte is read through the checked stream, so it is part of each record's
        // checksum; -1 here means a clean end of stream between records.
        int version = dataInputStream.read();
        Transaction transaction = null;
        Operation operation = null;
        String key = null;
        Object value = null;
        boolean hasReadData = false;
        boolean expectedStringIsSet = false;
        long expected = 0;

        while (version != -1) {
            try {
                long hsb = dataInputStream.readLong();
                long lsb = dataInputStream.readLong();
                UUID uuid = new UUID(hsb, lsb);

                transaction = new Transaction(uuid);
                transaction.cleared = dataInputStream.readBoolean();
                transaction.memoryCommitTime = dataInputStream.readLong();
                operation = null;
                key = null;
                value = null;
                while (true) {
                    // Each entry is preceded by true, and a false marks the end of this record's
                    // entry list.
                    if (dataInputStream.readBoolean()) {
                        hasReadData = true;
                        key = readKeyFromInputStream(version, dataInputStream, stringCodec);
                        byte type = dataInputStream.readByte();
                        value = readValueFromInputStream(version, dataInputStream, stringCodec, type);
                        byte op = dataInputStream.readByte();
                        // operation type: 0 = update, 1 = delete
                        if (op == 0) {
                            // An update carrying TYPE_NULL is turned into a delete, matching
                            // update, which never keeps null values.
                            if (value == null) {
                                operation = Operation.createDeleteOperation();
                            } else {
                                operation = Operation.createUpdateOperation(value);
                            }

                        } else if (op == 1) {
                            operation = Operation.createDeleteOperation();
                        }
                    } else {
                        break;
                    }
                    // An op byte other than 0 or 1 can leave operation null, and parsing then
                    // stops and reports the stream as damaged.
                    if (operation != null) {
                        transaction.operationMap.put(key, operation);
                    } else {
                        return new Pair<>(transactions, Boolean.TRUE);
                    }
                }
                // The sum is taken before the stored long is read, so it covers the version byte
                // through the closing false, the same span the writer sums before writing it.
                long actual = adler32.getValue();
                expected = dataInputStream.readLong();
                expectedStringIsSet = true;
                if (actual != expected) {
                    throw new IOException("Transaction checksum failed");
                } else {
                    // The TreeSet orders by memoryCommitTime alone, so a record whose commit time
                    // equals one already added is not added.
                    transactions.add(transaction);
                    // Resetting makes the next record's sum start at its own version byte; the
                    // stored long just read was summed but is discarded with it.
                    checkedInputStream.getChecksum().reset();
                    hasReadData = false;
                    expectedStringIsSet = false;
                }
            } catch (Exception e) {
                if (transaction != null) {
                    if (hasReadData && logger != null) {
                        logger.e(TAG, "partial transaction={" + "key=" + key + ",hasData?=" + (value != null) + ", operation=" + (operation == null ? "null" : operation.getType()) + ",checkSum=" + adler32.getValue() + ",expectedWasSet=" + expectedStringIsSet + (expectedStringIsSet ? " expected=" + expected : ""));
                    }
                    if (logger != null) {
                        logger.e(TAG, "currentTransaction=" + transaction.uuid + ", transactionMap=" + transaction.operationMap + ",isCleared=" + transaction.cleared + ", commitTime=" + transaction.memoryCommitTime);
                    }
                }
                return new Pair<>(transactions, Boolean.TRUE);
            }
            version = dataInputStream.read();
        }
        return new Pair<>(transactions, Boolean.FALSE);
    }


    /**
     * Writes an int length and the UTF-8 bytes of the encoded text. A null input writes nothing at
     * all, and a codec returning null writes a zero length, which reads back as empty.
     */
    private static void writeStringValueToOutputStream(DataOutputStream dataOutputStream, KvPreferences.StringCodec stringCodec, String key) throws IOException {
        if (key == null) {
            return;
        }
        String data;
        if (stringCodec != null) {
            data = stringCodec.encode(key);
        } else {
            data = key;
        }
        if (data == null) {
            byte[] keyBytes = new byte[0];
            dataOutputStream.writeInt(keyBytes.length);
            dataOutputStream.write(keyBytes);
        } else {
            byte[] keyBytes = data.getBytes(StandardCharsets.UTF_8);
            dataOutputStream.writeInt(keyBytes.length);
            dataOutputStream.write(keyBytes);
        }
    }

    @SuppressWarnings("unchecked")
    private void writeValueToOutputStream(DataOutputStream dataOutputStream, Object value, KvPreferences.StringCodec stringCodec) throws IOException {
        // Writes a type tag and then the payload. Without a codec, primitives use fixed-width
        // binary; with one, they go through the codec as their String.valueOf text, so a Long 7
        // becomes encode("7").
        if (value == null) {
            dataOutputStream.writeByte(TYPE_NULL);
            return;
        }
        Class<?> valueClass = value.getClass();
        if (valueClass == Integer.class) {
            if (stringCodec == null) {
                dataOutputStream.writeByte(TYPE_INT);
                dataOutputStream.writeInt((Integer) value);
            } else {
                dataOutputStream.writeByte(TYPE_INT);
                writeStringValueToOutputStream(dataOutputStream, stringCodec, String.valueOf(value));
            }
        } else if (valueClass == Long.class) {
            if (stringCodec == null) {
                dataOutputStream.writeByte(TYPE_LONG);
                dataOutputStream.writeLong((Long) value);
            } else {
                dataOutputStream.writeByte(TYPE_LONG);
                writeStringValueToOutputStream(dataOutputStream, stringCodec, String.valueOf(value));

            }
        } else if (valueClass == Float.class) {
            if (stringCodec == null) {
                dataOutputStream.writeByte(TYPE_FLOAT);
                dataOutputStream.writeFloat((Float) value);
            } else {
                dataOutputStream.writeByte(TYPE_FLOAT);
                writeStringValueToOutputStream(dataOutputStream, stringCodec, String.valueOf(value));
            }
        } else if (valueClass == Boolean.class) {
            if (stringCodec == null) {
                dataOutputStream.writeByte(TYPE_BOOLEAN);
                dataOutputStream.writeBoolean((Boolean) value);
            } else {
                dataOutputStream.writeByte(TYPE_BOOLEAN);
                writeStringValueToOutputStream(dataOutputStream, stringCodec, String.valueOf(value));
            }
        } else if (valueClass == String.class) {
            dataOutputStream.writeByte(TYPE_STRING);
            writeStringValueToOutputStream(dataOutputStream, stringCodec, (String) value);
        } else if (valueClass == HashSet.class || value instanceof Set) {
            Set<String> set = (Set<String>) value;
            dataOutputStream.writeByte(TYPE_SET);
            dataOutputStream.writeInt(set.size());
            for (String data : set) {
                if (data == null) {
                    dataOutputStream.writeInt(0);
                    continue;
                }
                writeStringValueToOutputStream(dataOutputStream, stringCodec, data);
            }
        } else if (value instanceof byte[]) {
            byte[] data = (byte[]) value;
            dataOutputStream.writeByte(TYPE_BYTES);
            // Bytes are written as Base64 text with NO_WRAP, the same flag the reader decodes
            // with.
            String base64Data = Base64.encodeToString(data, Base64.NO_WRAP);
            writeStringValueToOutputStream(dataOutputStream, stringCodec, base64Data);
        }
    }

    /**
     * Writes this transaction as one record: version byte, UUID, cleared flag, commit time, the
     * entries, a false terminator, and an Adler-32 sum taken over every earlier byte of the
     * record. generateTransactionsFromInputStream reads the same layout, so the two must change
     * together.
     */
    public void commitTransactionToOutputStream(OutputStream outputStream, KvPreferences.StringCodec stringCodec) throws IOException {
        Adler32 adler32 = new Adler32();
        CheckedOutputStream checkedInputStream = new CheckedOutputStream(outputStream, adler32);
        DataOutputStream dataOutputStream = new DataOutputStream(checkedInputStream);
        // write file version
        dataOutputStream.writeByte(CURRENT_TRANSACTION_FILE_VERSION);
        dataOutputStream.writeLong(uuid.getMostSignificantBits());
        dataOutputStream.writeLong(uuid.getLeastSignificantBits());
        dataOutputStream.writeBoolean(cleared);
        dataOutputStream.writeLong(memoryCommitTime);

        // Each entry is a true marker, the key, the tagged value and the operation type byte;
        // entries with a null operation are skipped.
        for (String key : operationMap.keySet()) {
            Operation operation = operationMap.get(key);
            if (operation == null) {
                continue;
            }
            dataOutputStream.writeBoolean(true);
            // write key
            writeStringValueToOutputStream(dataOutputStream, stringCodec, key);
            Object value = operation.getData();
            // write value
            writeValueToOutputStream(dataOutputStream, value, stringCodec);
            // write operation
            int opType = operation.getType();
            dataOutputStream.writeByte((byte) opType);
        }
        dataOutputStream.writeBoolean(false);
        long sum = adler32.getValue();
        dataOutputStream.writeLong(sum);
    }

    public void commitTransactionToMap(HashMap<String, Object> cachedMap) {
        commitTransactionToMap(cachedMap, null);
    }

    /**
     * Applies the operations to cachedMap in place and, when changedKeys is given, appends each
     * key whose mapping actually changed. Keys removed by the cleared flag are not reported; only
     * keys named in operationMap can be.
     */
    public void commitTransactionToMap(HashMap<String, Object> cachedMap, List<String> changedKeys) {
        // Clearing happens before the operations, so a clear plus updates in one transaction
        // leaves only those updates.
        if (cleared) {
            if (!cachedMap.isEmpty()) {
                cachedMap.clear();
            }
        }

        for (String key : operationMap.keySet()) {
            Operation operation = operationMap.get(key);
            if (operation == null) {
                continue;
            }
            boolean recall = false;
            // operation type 1 is a delete, anything else an update
            if (operation.getType() == 1) {
                if (cachedMap.containsKey(key)) {
                    cachedMap.remove(key);
                    recall = true;
                }
            } else {
                if (cachedMap.containsKey(key)) {
                    Object oldValue = cachedMap.get(key);
                    // An update changes the map when the key is absent, maps to null, or maps to
                    // an unequal value. With {a=1}, setting a to 1 reports nothing, while setting
                    // a to 2 stores 2 and reports a.
                    if (oldValue == null || !oldValue.equals(operation.getData())) {
                        recall = true;
                    }
                } else {
                    recall = true;
                }
                if (recall) {
                    cachedMap.put(key, operation.getData());
                }
            }
            if (recall) {
                if (changedKeys != null) {
                    changedKeys.add(key);
                }
            }
        }
    }

    public void clear() {
        this.cleared = true;
    }

    public void delete(String key) {
        operationMap.put(key, Operation.createDeleteOperation());
    }

    public long getMemoryCommitTime() {
        return memoryCommitTime;
    }

    public void setMemoryCommitTime(long memoryCommitTime) {
        this.memoryCommitTime = memoryCommitTime;
    }

    /**
     * A null value is recorded as a delete, so no update operation ever holds null.
     */
    public void update(String key, Object value) {
        if (value == null) {
            operationMap.put(key, Operation.createDeleteOperation());
        } else {
            operationMap.put(key, Operation.createUpdateOperation(value));
        }

    }

    public boolean isCleared() {
        return cleared;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter what gets written and
     * applied.
     */
    public HashMap<String, Operation> getOperationMap() {
        return operationMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Transaction that = (Transaction) o;
        return Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    public int compareTo(Transaction o) {
        if (o == null) {
            return 1;
        }
        // Orders by commit time only, with a null argument sorting first; uuid plays no part here.
        return Long.compare(this.memoryCommitTime, o.memoryCommitTime);
    }
}
