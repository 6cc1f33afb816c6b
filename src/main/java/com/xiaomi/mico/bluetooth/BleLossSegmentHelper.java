/*
 * Tracks which segment numbers of the current package are still missing and re-requests them in
 * batches. markLostRange seeds every number as lost, and normal receipt removes numbers. Once
 * recovery is active, onSegmentReceived handles each resent segment: it asks for the next batch
 * when the current one is used up and starts the hash check when none remain.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Context;

import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class BleLossSegmentHelper {
    private final LinkedHashSet<Short> lostIndexes = new LinkedHashSet<>();
    boolean active;
    private int resentCount;

    /**
     * Copies up to the first 9 lost indexes in insertion order without removing them. resentCount
     * records how many resends to wait for, so 12 lost gives 9.
     */
    private ArrayList<Short> takeLostBatch() {
        final ArrayList<Short> indexes = new ArrayList<>();
        // 每次最多请求重传 9 个分片
        if (lostIndexes.size() > 9) {
            int count = 0;
            for (Short index : lostIndexes) {
                if (++count > 9) {
                    break;
                }
                indexes.add(index);
            }
        } else {
            indexes.addAll(lostIndexes);
        }
        resentCount = indexes.size();
        return indexes;
    }

    public int lostCount() {
        return lostIndexes.size();
    }

    void onSegmentReceived(Context context, BlePackageSegmentHelper packageSegmentHelper, byte[] bytes, int index) {
        boolean remove = removeLost((short) index);
        BleSetupManager.logger.w("BleLossSegmentHelper#handleRegGetSegment index = %d, remove = %b", index, remove);
        // Only a segment still listed as lost is counted and stored, so a duplicate resend changes
        // nothing.
        if (remove) {
            packageSegmentHelper.receivedSegmentCount++;
            packageSegmentHelper.storeSegment(index, bytes);
        }
        int lostIndex = lostCount();
        BleSetupManager.logger.w("BleLossSegmentHelper#handleRegGetSegment index = %d, dataSize = %d", index, lostIndex);
        if (lostIndex == 0) {
            packageSegmentHelper.checkSegmentHash(context);
            active = false;
        } else {
            BleSetupManager.logger.w("BleLossSegmentHelper#handleRegGetSegment resentCount = %d", --resentCount);
            // The next batch goes out only after every resend expected from the current batch has
            // been counted down.
            if (resentCount == 0 && hasLoss()) {
                sendLossRequest(context);
            }
        }
    }

    public boolean hasLoss() {
        return ContainerUtil.isNotEmpty(lostIndexes);
    }

    public boolean removeLost(Short lostIndex) {
        return lostIndexes.remove(lostIndex);
    }

    public void markReceived(int index) {
        removeLost((short) index);
    }

    void sendLossRequest(Context context) {
        final ArrayList<Short> indexes = takeLostBatch();
        BleSetupManager.getInstance(context).writeData(BleCommandBuilder.buildLossList(indexes));
    }

    public void markLostRange(int total) {
        lostIndexes.clear();
        for (int i = 1; i <= total; i++) {
            lostIndexes.add((short) i);
        }
    }

}
