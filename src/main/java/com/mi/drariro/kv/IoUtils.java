package com.mi.drariro.kv;

import android.system.Os;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 处理io相关的工具类
 */
abstract public class IoUtils {

    private static final String TAG = "IoUtils";
    public static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * read set of {@link Transaction} from existing local transaction file
     *
     * @param file input local transaction file
     * @return set of {@link Transaction}, empty set with the given isBigRecord flag if any IO errors occurs
     */
    public static Pair<Set<Transaction>, Boolean> readTransactionsFromFile(File file, KvPreferences.StringCodec codec, KvPreferences.KvLogger kvLogger, boolean isBigRecord) {
        // The stream is not closed here, because readTransactionsFromStream closes it. If the file
        // cannot be opened (for example, it is missing), the result is an empty set with the
        // caller's isBigRecord flag.
        try {
            final FileInputStream inputStream = new FileInputStream(file);
            return readTransactionsFromStream(inputStream, codec, kvLogger, isBigRecord);
        } catch (final IOException e) {
            if (kvLogger != null) {
                kvLogger.e(TAG, "readTransactionsFromFile error:" + e);
            }
        }
        return new Pair<Set<Transaction>, Boolean>(new TreeSet<Transaction>(), isBigRecord);
    }

    /**
     * read set of {@link Transaction} from existing local transaction file descriptor
     *
     * @param descriptor input file descriptor
     * @return set of {@link Transaction}, empty set with false flag if any IO errors occurs
     */
    public static Pair<Set<Transaction>, Boolean> readTransactionsFromDescriptor(FileDescriptor descriptor, KvPreferences.StringCodec codec, KvPreferences.KvLogger kvLogger) {
        // readTransactionsFromStream closes this stream when it finishes. On this path the
        // fallback flag is always false.
        final FileInputStream inputStream = new FileInputStream(descriptor);
        return readTransactionsFromStream(inputStream, codec, kvLogger, false);
    }

    /**
     * read set of {@link Transaction} from stream
     *
     * @param stream input file stream
     * @return set of {@link Transaction}, empty set with the given isBigRecord flag if any IO errors occurs
     */
    public static Pair<Set<Transaction>, Boolean> readTransactionsFromStream(FileInputStream stream, KvPreferences.StringCodec codec, KvPreferences.KvLogger kvLogger, boolean isBigRecord) {
        BufferedInputStream inputStream = null;
        try {
            // Closing the buffered wrapper in finally also closes the given stream, whether
            // parsing succeeds or fails.
            inputStream = new BufferedInputStream(stream);
            return Transaction.generateTransactionsFromInputStream(inputStream, codec, kvLogger);
        } catch (final IOException e) {
            if (kvLogger != null) {
                kvLogger.e(TAG, "readTransactionsFromFile error:" + e);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    if (kvLogger != null) {
                        kvLogger.e(TAG, "readTransactionsFromFile close stream error:" + e);
                    }
                }
            }
        }
        return new Pair<Set<Transaction>, Boolean>(new TreeSet<Transaction>(), isBigRecord);
    }

    /**
     * read key-value map from existing json map file
     *
     * @param file input json map file
     * @return parsed map, empty map if parsing fails, null if the file cannot be opened
     */
    public static HashMap readMapFromFile(File file, KvPreferences.StringCodec codec, KvPreferences.KvLogger kvLogger) {
        BufferedReader reader = null;
        try {
            // If the file cannot be opened, the outer catch handles it and the method returns
            // null. A parse failure instead returns an empty map.
            FileInputStream fileInputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8));
            Pair<String, HashMap> result;
            // Malformed or truncated JSON yields an empty map with capacity 1 rather than null.
            try {
                result = JsonMapCodec.parseMapJson(reader, codec);
            } catch (IOException e) {
                e.printStackTrace();
                result = new Pair<String, HashMap>(null, new HashMap(1));
            }
            return result.second;
        } catch (final IOException e) {
            if (kvLogger != null) {
                kvLogger.e(TAG, "readMapFromFile error:" + e);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    if (kvLogger != null) {
                        kvLogger.e(TAG, "readMapFromFile close stream error:" + e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Invoke data sync of output stream
     */
    public static void syncFileDescriptor(final FileOutputStream outputStream) {
        try {
            // Flushing alone leaves the data in the OS cache, and fsync forces it to storage. Any
            // failure, including a descriptor that cannot be synced, is ignored.
            Os.fsync(outputStream.getFD());
        } catch (Throwable throwable) {
            // fsync is best effort
        }
    }

    /**
     * append certain number {@link Transaction} to local transaction file
     *
     * @param file                  input local transaction file
     * @param transactionAppendSize maximum number of {@link Transaction} to append
     * @param transactionList       input list of {@link Transaction} for reading and writing
     * @return true if no IO errors occurs, otherwise false
     */
    public static boolean appendTransactionsToFile(File file, final int transactionAppendSize, final LinkedBlockingDeque<Transaction> transactionList,
            KvPreferences.StringCodec codec, KvPreferences.KvLogger kvLogger) {
        FileOutputStream outputStream = null;
        try {
            // Append mode keeps the existing records and writes the new ones after them.
            final FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            outputStream = fileOutputStream;
            final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            Transaction transaction;
            // The transaction is peeked and only removed after it has been written and flushed
            // to the file, so one that throws stays queued for a later call. A size of zero or
            // less, or an empty deque, writes nothing and still returns true.
            for (int count = 0; count < transactionAppendSize
                    && ((transaction = transactionList.peek()) != null); ++count) {
                transaction.commitTransactionToOutputStream(bufferedOutputStream, codec);
                bufferedOutputStream.flush();
                transactionList.remove(transaction);
            }
            // Flush must come before fsync: bytes still held in the BufferedOutputStream have not
            // reached the kernel, so fsync would not cover them.
            bufferedOutputStream.flush();
            syncFileDescriptor(fileOutputStream);
        } catch (final IOException e) {
            if (kvLogger != null) {
                kvLogger.e(TAG, "appendTransactionsToFile error:" + e);
            }
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final IOException e) {
                    if (kvLogger != null) {
                        kvLogger.e(TAG, "appendTransactionsToFile close stream error:" + e);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 写数据到本地json文件
     */
    public static boolean writeMapToFile(File file, String fileName, HashMap data, KvPreferences.StringCodec codec, KvPreferences.KvLogger kvLogger) {
        FileOutputStream outputStream = null;
        try {
            // Opening without append truncates the file, so the whole map is rewritten on every
            // call.
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStream = fileOutputStream;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8));
            JsonMapCodec.writeMapJson(writer, fileName, data, codec);
            // The writer is only flushed here. The underlying stream is closed in finally.
            writer.flush();
            syncFileDescriptor(fileOutputStream);
        } catch (final IOException e) {
            if (kvLogger != null) {
                kvLogger.e(TAG, "writeMapToFile error:" + e);
            }
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final IOException e) {
                    if (kvLogger != null) {
                        kvLogger.e(TAG, "writeMapToFile close stream error:" + e);
                    }
                }
            }
        }
        return true;
    }

}
