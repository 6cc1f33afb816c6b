/*
 * Queues byte arrays as separate chunks and hands them back either as blocks of an exact size or
 * as one joined array. Producers call put. Consumers call either take method, or takeAll to drain
 * everything. A take that cannot be filled leaves the queue unchanged. A chunk used only in part
 * keeps its unread tail at the head of the queue. Every method locks on the list, so threads can
 * share one buffer.
 */
package com.xiaomi.smarthome.audioprocess;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ByteDataBuffer {
    /**
     * Chunks are held in arrival order; put stores the caller's array itself, so changing that
     * array later changes the buffered data.
     */
    private final ArrayList<byte[]> dataList = new ArrayList<>();

    public void clear() {
        synchronized (this.dataList) {
            this.dataList.clear();
        }
    }

    /**
     * Counts chunks, not bytes: three 4-byte arrays give 3.
     */
    public int length() {
        int size;
        synchronized (this.dataList) {
            size = this.dataList.size();
        }
        return size;
    }

    public void put(byte[] data) {
        synchronized (this.dataList) {
            this.dataList.add(data);
        }
    }

    // Fills dest completely; the unread tail of the last chunk is kept for the next take.
    public boolean take(byte[] dest) {
        synchronized (this.dataList) {
            if (this.dataList.size() != 0) {
                int total = 0;
                int chunkCount = 0;
                // Stops at the first chunk that brings the running total up to dest.length,
                // leaving chunkCount as the number of chunks copied whole. With chunks of 4, 4 and
                // 4 bytes and a dest of 10, the totals are 4, 8 and 12, so chunkCount is 2.
                for (; chunkCount < this.dataList.size(); chunkCount++) {
                    total += this.dataList.get(chunkCount).length;
                    if (total >= dest.length) {
                        break;
                    }
                }
                // Returns before anything is removed, so the queue is unchanged.
                if (total < dest.length) {
                    return false;
                }
                int offset = 0;
                while (chunkCount > 0) {
                    byte[] chunk = this.dataList.remove(0);
                    System.arraycopy(chunk, 0, dest, offset, chunk.length);
                    offset += chunk.length;
                    chunkCount--;
                }
                // In the example, offset is 8 and needed is 2; the third chunk supplies 2 bytes
                // and its other 2 go back in at index 0.
                int needed = dest.length - offset;
                byte[] lastChunk = this.dataList.remove(0);
                if (lastChunk.length > needed) {
                    System.arraycopy(lastChunk, 0, dest, offset, needed);
                    byte[] rest = new byte[(lastChunk.length - needed)];
                    System.arraycopy(lastChunk, needed, rest, 0, rest.length);
                    this.dataList.add(0, rest);
                } else {
                    System.arraycopy(lastChunk, 0, dest, offset, needed);
                }
                return true;
            }
            return false;
        }
    }

    public byte[] takeAll() {
        synchronized (this.dataList) {
            if (this.dataList.size() != 0) {
                // A single chunk comes back as the same array that was put, not a copy.
                if (this.dataList.size() == 1) {
                    return this.dataList.remove(0);
                }
                int total = 0;
                for (int index = 0; index < this.dataList.size(); index++) {
                    total += this.dataList.get(index).length;
                }
                byte[] result = new byte[total];
                int offset = 0;
                for (int index = 0; index < this.dataList.size(); index++) {
                    System.arraycopy(this.dataList.get(index), 0, result, offset, this.dataList.get(index).length);
                    offset += this.dataList.get(index).length;
                }
                this.dataList.clear();
                return result;
            }
            return null;
        }
    }

    /**
     * Clear sets the limit to capacity, so the whole capacity must be filled. The final rewind
     * lets the caller read from position 0.
     */
    public boolean take(ByteBuffer byteBuffer) {
        ((Buffer) byteBuffer).clear();
        synchronized (this.dataList) {
            if (this.dataList.size() == 0) {
                return false;
            }
            int total = 0;
            int chunkCount = 0;
            for (; chunkCount < this.dataList.size(); chunkCount++) {
                total += this.dataList.get(chunkCount).length;
                if (total >= byteBuffer.remaining()) {
                    break;
                }
            }
            if (total < byteBuffer.remaining()) {
                return false;
            }
            while (chunkCount > 0) {
                byteBuffer.put(this.dataList.remove(0));
                chunkCount--;
            }
            // These are the bytes still needed from the last chunk; any surplus in it goes back to
            // the head of the queue.
            int remaining = byteBuffer.remaining();
            byte[] lastChunk = this.dataList.remove(0);
            byteBuffer.put(lastChunk, 0, remaining);
            if (lastChunk.length > remaining) {
                byte[] rest = new byte[(lastChunk.length - remaining)];
                System.arraycopy(lastChunk, remaining, rest, 0, rest.length);
                this.dataList.add(0, rest);
            }
        }
        ((Buffer) byteBuffer).rewind();
        return true;
    }
}
