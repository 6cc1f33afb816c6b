/*
 * Receives a multi-package transfer from the peer and appends each verified package to a file.
 * handleData routes each frame: the first ready frame records the package total and timestamp,
 * response frames advance the package counter, and other frames go to the current
 * BlePackageSegmentHelper. When a package passes its hash check, its data is queued for writing
 * off the main thread and the breakpoint is saved. After the last package, the success frame is
 * sent and resultCallback learns whether the last write succeeded.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Context;

import com.xiaomi.mico.common.application.AppChannelProvider;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import rx.schedulers.Schedulers;

public class BlePackageHelper {

    private static final com.elvishew.xlog.Logger logger = com.elvishew.xlog.XLog.tag("MICO.ble BlePackageHelper").build();
    private Context context;
    private BleSetupManager.TransferCallback resultCallback;
    private int totalPackageCount;
    /**
     * Starts at 1, so the first package counts before any package-number frame arrives. A frame
     * announcing package n is accepted only when n equals this value plus one.
     */
    private int receivedPackageCount = 1;
    private long timeStamp;
    /**
     * Replaced after each package whose hash matched, so stored segments and counters do not carry
     * into the next package.
     */
    private BlePackageSegmentHelper segmentHelper = new BlePackageSegmentHelper(this);
    private boolean started;

    BlePackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Runs right after the package is queued for writing, not after the write finishes.
     */
    private void saveBreakpoint(Context context) {
        PreferenceUtils.putInt2(context, "BLE_TRANS_BREAKPOINT", receivedPackageCount);
        PreferenceUtils.putLong2(context, "BLE_TRANS_BREAKPOINT_TIME", timeStamp);
    }

    public static void deleteLogFile(Context context) {
        // The file path is whatever getSsid returns, the same path appendLogFile writes to. An
        // empty value returns without deleting anything.
        String filePath = BleSetupManager.getInstance(context).getSsid();
        if (ContainerUtil.isEmpty(filePath)) {
            return;
        }
        File logFile = new File(filePath);
        logFile.delete();
    }


    public static String getNetConfigLogPath() {
        return AppChannelProvider.getFilesDirPath() + File.separator + "device_net_config.log";
    }

    public static String getSetupLogPath() {
        return AppChannelProvider.getFilesDirPath() + File.separator + "mico.setup.gz";
    }

    public static String getWifiListPath() {
        return AppChannelProvider.getCacheDirPath() + File.separator + "wifi_list.gz";
    }

    private void handlePackageNumCmd(byte[] bytes) {
        int packageCount = ByteUtil.bytesToShort(Arrays.copyOfRange(bytes, 2, 4));
        BleSetupManager.logger.w("BlePackageHelper#handlePackageNumCmd packageCount: %d", packageCount);
        // An out-of-order number is not accepted; the reply names the package expected next. For
        // example, with 3 received, a frame announcing 5 gets an ack carrying 4.
        if ((receivedPackageCount + 1) != packageCount) {
            logger.e("bleTransStateHelper.isPackageNumCmd() handleData this.packageCount + 1 != packageCount");
            BleSetupManager.getInstance(context).writeData(BleCommandBuilder.buildPackageNumAck(receivedPackageCount + 1));
            return;
        }
        receivedPackageCount = packageCount;
        BleSetupManager.getInstance(context).writeData(BleCommandBuilder.buildPackageReady());
    }

    private void handleSegmentPackage(Context context, byte[] bytes) {
        segmentHelper.handleSegmentPacket(context, bytes);

        // A failed hash keeps the current segment helper and its stored segments, so no file
        // write, breakpoint or success frame happens for it.
        if (segmentHelper.isSegmentComplete()) {
            logger.w("handleSegmentPackage packageCount=%d, packageTotalCount=%d", receivedPackageCount, totalPackageCount);
            if (segmentHelper.hashMatched) {
                writeLogIntoFile(context, segmentHelper.getAssembledData());
                saveBreakpoint(context);
            }

            //当前是最后一个数据包
            if (receivedPackageCount == totalPackageCount && segmentHelper.hashMatched) {
                BleSetupManager.getInstance(this.context).writeData(BleCommandBuilder.buildTransSuccess());
            }
            if (segmentHelper.hashMatched)
                segmentHelper = new BlePackageSegmentHelper(this);
        }
    }

    private void handleStartTransPackage(byte[] bytes) {
        // Reads the total from bytes 2-3 and the timestamp from bytes 5-12, skipping byte 4.
        // copyOfRange zero-pads any bytes past the end of a short frame.
        totalPackageCount = ByteUtil.bytesToShort(Arrays.copyOfRange(bytes, 2, 4));
        timeStamp = ByteUtil.bytesToLong(Arrays.copyOfRange(bytes, 5, 13));
        logger.w("handleStartTransPackage packageTotalCount:%d, timeStamp:%d", totalPackageCount, timeStamp);
        BleSetupManager.getInstance(this.context).writeData(BleCommandBuilder.buildPackageReady());
    }

    private void onLogWritten(Object o) {
        // Runs on the main thread after every package write, but only the write of the last
        // package reports success.
        final boolean lastPackage = receivedPackageCount == totalPackageCount;
        logger.i("writeLogIntoFile success, writeLastPackage: %b", lastPackage);
        if (lastPackage) {
            if (resultCallback != null) {
                resultCallback.onFinish(true);
            }
        }
    }

    private void onLogWriteFailed(Throwable throwable) {
        logger.e("writeLogIntoFile failed", throwable);
        if (receivedPackageCount == totalPackageCount) {
            if (resultCallback != null) {
                resultCallback.onFinish(false);
            }
        }
    }

    /**
     * Appends raw bytes to the net-config log, and "rw" mode creates the file if absent. Errors
     * are logged and swallowed, whereas appendLogFile rethrows them.
     */
    public static void appendNetConfigLog(byte[] bytes) {
        RandomAccessFile randomFile = null;
        FileChannel fileChannel = null;
        try {
            randomFile = new RandomAccessFile(getNetConfigLogPath(), "rw");
            long fileLength = randomFile.length();
            randomFile.seek(fileLength);
            fileChannel = randomFile.getChannel();
            fileChannel.write(ByteBuffer.wrap(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            logger.e("writeNio", e);
        } finally {
            try {
                if (randomFile != null)
                    randomFile.close();
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeLogIntoFile(Context context, byte[] bytes) {
        logger.i("start writeLogIntoFile");
        // The append runs on an IO thread and the outcome is delivered on the main thread. An
        // exception from appendLogFile reaches onLogWriteFailed.
        rx.Observable.create((subscriber) -> {
            appendLogFile(context, bytes);
            subscriber.onNext(null);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onLogWritten, this::onLogWriteFailed);
    }

    private static void appendLogFile(Context context, byte[] bytes) {
        RandomAccessFile randomFile = null;
        FileChannel fileChannel = null;
        try {
            String ssid = BleSetupManager.getInstance(context).getSsid();
            randomFile = new RandomAccessFile(ssid, "rw");
            long fileLength = randomFile.length();
            // Seeking to the current length makes each package land after the previous one.
            randomFile.seek(fileLength);
            fileChannel = randomFile.getChannel();
            fileChannel.write(ByteBuffer.wrap(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            logger.e("writeNio", e);
            // Rethrowing is what routes the failure to onLogWriteFailed instead of reporting
            // success.
            throw new RuntimeException(e);
        } finally {
            try {
                if (randomFile != null)
                    randomFile.close();
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    boolean isAllPackagesReceived() {
        return receivedPackageCount == totalPackageCount;
    }

    void handleData(Context context, byte[] mDataReceived) {
        BleFrame bleFrame = new BleFrame(mDataReceived, true);
        if (started) {
            BleSetupManager.logger.d("BlePackageHelper#handleData hasBeenStarted");
        }
        // Only the first ready frame starts the transfer. A ready frame after that is routed by
        // the later branches.
        if (bleFrame.isReady() && !started) {
            handleStartTransPackage(mDataReceived);
            started = true;
        } else if (bleFrame.isResponse()) {
            handlePackageNumCmd(mDataReceived);
        } else {
            handleSegmentPackage(context, mDataReceived);
        }
    }

    void setResultCallback(BleSetupManager.TransferCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

}
