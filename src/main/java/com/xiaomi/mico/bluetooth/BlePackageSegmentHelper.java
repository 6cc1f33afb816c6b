/*
 * Collects the segments of one package and checks the joined data against an MD5 hash carried in
 * the final segment. A total frame seeds the loss tracker with every number. Each data frame holds
 * a 2-byte index and then payload; it is stored by index and its number is cleared from the lost
 * set. When the final index arrives, remaining gaps start batch re-requests through
 * BleLossSegmentHelper; otherwise the hash is checked at once and an ack or failure frame is sent.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Context;
import android.util.SparseArray;

import com.xiaomi.mico.common.util.HashUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class BlePackageSegmentHelper {
    private final BleLossSegmentHelper lossHelper = new BleLossSegmentHelper();
    boolean hashMatched;
    public int receivedSegmentCount;
    private BlePackageHelper packageHelper;
    private SparseArray<byte[]> segmentData = new SparseArray<>();
    // 最后收到的分片序号
    private int lastSegmentIndex = 0;
    // 用于存储乱序序号
    private int misorderedIndex;
    /**
     * The segment with this index holds the hash, and assembly stops before it.
     */
    private int segmentTotalCount;
    private String segmentHash;
    private byte[] assembledData;

    public BlePackageSegmentHelper(BlePackageHelper packageHelper) {
        this.packageHelper = packageHelper;
    }

    private void handleSegment(Context context, byte[] bytes) {

        final int index = ByteUtil.bytesToShort(Arrays.copyOfRange(bytes, 0, 2));

        // Index 1 discards stored segments and resets the counters before it is handled. The lost
        // set is left as it is.
        if (index == 1) {
            segmentData.clear();
            lastSegmentIndex = 0;
            receivedSegmentCount = 0;
        }

        // During recovery, every frame is treated as a resend and skips the ordering checks below.
        if (lossHelper.active) {
            lossHelper.onSegmentReceived(context, this, bytes, index);
            return;
        }

        int expectedIndex = lastSegmentIndex + 1;
        if (index == 1 || index == segmentTotalCount || index % 50 == 0) {
            BleSetupManager.logger.w("BlePackageSegmentHelper#addValue segment progress: %d/%d", index, segmentTotalCount);
        }

        // This is set before the range check, so even an out-of-range index moves the expected
        // next index.
        lastSegmentIndex = index;

        if (index > segmentTotalCount) {
            BleSetupManager.logger.e("BlePackageSegmentHelper#addValue index > segmentTotalCount");
            return;
        }
        // A gap is only logged; the skipped numbers stay in the lost set for recovery.
        if (index != expectedIndex) {
            BleSetupManager.logger.e("BlePackageSegmentHelper#addValue lose segment index:%d", expectedIndex);
        }

        lossHelper.markReceived(index);
        receivedSegmentCount++;

        storeSegment(index, bytes);

        if (index == segmentTotalCount) {
            // If the final segment arrived out of order, the first skipped index becomes the
            // last-resort cut-off for the hash check. For example, with 7 last stored and 10
            // final, it is 8.
            if (index != expectedIndex)
                misorderedIndex = expectedIndex;
            parseSegmentHash(bytes);
            if (lossHelper.hasLoss()) {
                startLossRecovery(context);
            } else {
                checkSegmentHash(context);
            }
        }
    }

    /**
     * 根据已有的分片序号, 取出对应的数据拼装
     */
    private byte[] assembleSegments(int totalCount) {
        // Sums sizes first, then copies, skipping indexes with nothing stored. Indexes run from 1
        // to totalCount - 1, so totalCount 5 joins segments 1 to 4.
        int size = 0;
        for (int i = 1; i <= totalCount - 1; i++) {
            byte[] segments = segmentData.get(i);
            if (segments != null) {
                size += segments.length;
            }
        }
        ByteBuffer bb = ByteBuffer.allocate(size);
        for (int i = 1; i <= totalCount - 1; i++) {
            byte[] segments = segmentData.get(i);
            if (segments != null) {
                bb.put(segments);
            }
        }
        return Arrays.copyOf(bb.array(), bb.position());
    }

    private void parseSegmentTotal(byte[] bytes) {
        segmentTotalCount = ByteUtil.bytesToShort(Arrays.copyOfRange(bytes, 2, 4));
        lossHelper.markLostRange(segmentTotalCount);
    }

    private void parseSegmentHash(byte[] bytes) {
        //取index=2~17的16位byte数组
        segmentHash = HashUtils.toHex(Arrays.copyOfRange(bytes, 2, 18));
        BleSetupManager.logger.i("BlePackageSegmentHelper#parseSegmentHash , segmentHash:%s", segmentHash);
    }

    void checkSegmentHash(Context context) {
        BleSetupManager.logger.i("BlePackageSegmentHelper checkSegmentHash, segmentHash:%s", segmentHash);
        // For the last package, three lengths are tried in turn: all data segments, one fewer,
        // then the segments before misorderedIndex. The first whose MD5 matches is kept. Earlier
        // packages get one check over all data segments.
        if (packageHelper.isAllPackagesReceived()) {

            byte[] longerBytes = assembleSegments(segmentTotalCount);
            String md5OfLongerBytes = ByteUtil.md5Hex(longerBytes);
            BleSetupManager.logger.e("BlePackageSegmentHelper checkSegmentHash, md5OfLongerBytes:%s", md5OfLongerBytes);

            if (md5OfLongerBytes.equalsIgnoreCase(segmentHash)) {
                assembledData = longerBytes;
                hashMatched = true;
            } else {
                byte[] shorterBytes = assembleSegments(segmentTotalCount - 1);
                String md5OfShorterBytes = ByteUtil.md5Hex(shorterBytes);
                BleSetupManager.logger.e("BlePackageSegmentHelper checkSegmentHash, md5OfShorterBytes:%s", md5OfShorterBytes);

                if (md5OfShorterBytes.equalsIgnoreCase(segmentHash)) {
                    assembledData = shorterBytes;
                    hashMatched = true;
                } else {
                    // If misorderedIndex was never set it is 0, and this yields an empty array.
                    byte[] wrongBytes = assembleSegments(misorderedIndex);
                    String md5OfWrongBytes = ByteUtil.md5Hex(wrongBytes);
                    BleSetupManager.logger.e("BlePackageSegmentHelper checkSegmentHash, md5OfWrongBytes:%s", md5OfWrongBytes);
                    if (md5OfWrongBytes.equalsIgnoreCase(segmentHash)) {
                        BleSetupManager.logger.e("BlePackageSegmentHelper error end data");
                        assembledData = wrongBytes;
                        hashMatched = true;
                    }
                }
            }
        } else {
            assembledData = assembleSegments(segmentTotalCount);
            String computeMd5OfByteArray = ByteUtil.md5Hex(assembledData);
            hashMatched = computeMd5OfByteArray.equalsIgnoreCase(segmentHash);
            BleSetupManager.logger.w("BlePackageSegmentHelper checkSegmentHash checkSegmentHashSuccess:%b, segmentHash: %s, computeMd5OfByteArray: %s", hashMatched, segmentHash, computeMd5OfByteArray);
        }

        // On the last-package path, a failed match leaves hashMatched at its earlier value.
        if (hashMatched) {
            BleSetupManager.getInstance(context).writeData(BleCommandBuilder.buildSegmentAck());
        } else {
            BleSetupManager.getInstance(context).writeData(BleCommandBuilder.buildSegmentFailure());
        }
    }

    byte[] getAssembledData() {
        return assembledData;
    }

    /**
     * 分发分片帧: 分片总数帧或数据分片帧.
     */
    void handleSegmentPacket(Context context, byte[] bytes) {
        BleFrame bleFrame = new BleFrame(bytes, true);

        //1. handle the frame which contains the segment total
        if (bleFrame.hasMinorOne()) {
            parseSegmentTotal(bytes);
        }

        //2. handle the other segment frames
        else
            this.handleSegment(context, bytes);
    }

    public boolean isSegmentComplete() {
        // The total includes the hash segment, so that segment must be counted too.
        return segmentTotalCount == receivedSegmentCount && !lossHelper.active;
    }

    /**
     * The first batch is requested before active is set.
     */
    public void startLossRecovery(Context context) {
        lossHelper.sendLossRequest(context);
        lossHelper.active = true;
    }

    void storeSegment(int index, byte[] data) {
        // Drops the 2-byte index and keeps only the payload.
        final byte[] segment = Arrays.copyOfRange(data, 2, data.length);
        segmentData.put(index, segment);
    }
}
