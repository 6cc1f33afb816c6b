/*
 * Records 48 kHz stereo 32-bit float microphone audio into a raw PCM file on a background thread,
 * and can then wrap that file in a WAV header. The constructor sizes the buffer, creates the
 * AudioRecord and fixes both file paths. startRecording starts the recorder and launches a thread
 * running writePcmFile, which loops while the volatile recording flag is set. stopRecording clears
 * the flag, stops the recorder, joins the thread, optionally converts, and always releases the
 * recorder, so the next startRecording builds a new one.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.common.application.AppChannelProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class AudioRecorder {
    private final int sampleRate = 48000;
    private final int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private final int channelCount = 2;
    /**
     * audioFormat, bitsPerSample and wavFormatTag must describe the same sample encoding, because
     * the WAV header is built only from bitsPerSample and wavFormatTag; tag 3 is the WAV code for
     * IEEE float.
     */
    private int audioFormat = AudioFormat.ENCODING_PCM_FLOAT;
    private final int bitsPerSample = 32;
    private short wavFormatTag = 3;
    private AudioRecord audioRecord;
    private final int bufferSize;
    private Thread recordingThread;
    /**
     * Volatile so the writer thread sees stopRecording clear the flag and leaves its read loop.
     */
    private volatile boolean recording = false;
    private final String pcmPath;
    private final String wavPath;

    public AudioRecorder() {
        // getMinBufferSize returns a size in bytes, or a negative error code when the device
        // rejects this rate, channel and encoding combination.
        this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioFormat);
        // On a rejected configuration the constructor only logs and carries on, passing the error
        // value on to the AudioRecord constructor.
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            LogChannels.wirelessLogger.log("AudioRecorder but not support");
        }
        try {
            // If construction throws, audioRecord stays null, and startRecording tries to build it
            // again.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, this.channelConfig, this.audioFormat, this.bufferSize);
        } catch (Exception e) {
            LogChannels.wirelessLogger.log("AudioRecorder new but fail");
            e.printStackTrace();
        }
        // 创建保存目录
        String saveDirPath = AppChannelProvider.getStoragePath();
        File saveDir = new File(saveDirPath);
        saveDir.mkdirs();
        // The file names are fixed, so each recording overwrites the previous PCM and WAV files in
        // the storage directory.
        pcmPath = saveDirPath + "/temp_recording" + ".pcm";
        wavPath = saveDirPath + "/spk_calib_app" + ".wav";
    }

    private void convertPcmToWav(String pcmPath, String wavPath) {
        File pcmFile = new File(pcmPath);
        File wavFile = new File(wavPath);
        // A missing PCM file is created empty, so the result is a 44-byte WAV with a data size of
        // zero rather than no file at all.
        if (!pcmFile.exists()) {
            try {
                pcmFile.createNewFile();
            } catch (IOException e) {
                Log.e("AudioRecorder", "创建PCM文件失败", e);
                return;
            }
            Log.e("AudioRecorder", "PCM文件不存在，已创建空文件");
        }

        try (FileInputStream in = new FileInputStream(pcmFile);
             FileOutputStream out = new FileOutputStream(wavFile)) {

            // 1. 写入 WAV 头部
            long pcmSize = pcmFile.length();
            ByteBuffer wavHeader = ByteBuffer.allocate(44);
            wavHeader.order(ByteOrder.LITTLE_ENDIAN);
            wavHeader.put("RIFF".getBytes());
            // The RIFF size excludes the 8-byte "RIFF" tag and its size field, so it is 36 header
            // bytes plus the data; 1000 data bytes give 1036.
            wavHeader.putInt((int) (36 + pcmSize)); // ChunkSize
            wavHeader.put("WAVE".getBytes());
            wavHeader.put("fmt ".getBytes());
            wavHeader.putInt(16); // Subchunk1Size
            wavHeader.putShort(wavFormatTag); // IEEE float
            wavHeader.putShort((short) channelCount); // 双声道
            wavHeader.putInt(sampleRate);
            // ByteRate is 48000 × 2 × 4 = 384000 bytes per second, and BlockAlign below is 2 × 4 =
            // 8 bytes per stereo frame.
            wavHeader.putInt(sampleRate * channelCount * (bitsPerSample / 8)); // ByteRate
            wavHeader.putShort((short) (channelCount * (bitsPerSample / 8))); // BlockAlign
            wavHeader.putShort((short) bitsPerSample); // 32-bit
            wavHeader.put("data".getBytes());
            wavHeader.putInt((int) pcmSize); // Subchunk2Size
            // The header goes out first, then the raw samples are appended unchanged in 4096-byte
            // chunks.
            out.write(wavHeader.array());

            // 2. 写入 PCM 数据
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            LogChannels.wirelessLogger.log("WAV文件生成成功: ");
        } catch (IOException e) {
            LogChannels.wirelessLogger.log("转换WAV失败: ");
        }
    }

    /**
     * Packs floats as little-endian IEEE 754, matching the WAV data layout; 1.0f becomes bytes 00
     * 00 80 3F. Writing through the FloatBuffer view leaves the byte buffer's position at zero, so
     * get copies from the start.
     */
    public static byte[] floatsToBytes(float[] floatData) {
        byte[] byteArray = new byte[floatData.length * 4]; // 每个 float 占 4 字节

        // 使用 ByteBuffer 进行转换
        ByteBuffer buffer = ByteBuffer.allocate(byteArray.length).order(ByteOrder.LITTLE_ENDIAN);
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(floatData);

        buffer.get(byteArray);

        return byteArray;
    }

    /**
     * Runs on the recording thread until recording is false or a read throws. An IOException from
     * a write is logged and the loop continues, while any exception from reading ends it.
     */
    private void writePcmFile() {
        float[] audioData = new float[bufferSize];
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(pcmPath);
        } catch (IOException e) {
            Log.e("AudioRecorder", "Error opening file", e);
            return;
        }
        while (recording) {
            try {
                // read counts floats, not bytes, so only read × 4 bytes of the converted array are
                // written, dropping stale samples left from earlier reads.
                int read = audioRecord.read(audioData, 0, bufferSize, AudioRecord.READ_BLOCKING);
                try {
                    if (read > 0) {
                        os.write(floatsToBytes(audioData), 0, read * 4);
                    }
                } catch (IOException e) {
                    Log.e("AudioRecorder", "Error writing to file", e);
                }
            } catch (Exception e) {
                LogChannels.wirelessLogger.log("AudioRecorder write but fail");
                break;
            }
        }
        try {
            // The stream is closed only after the loop ends, and stopRecording's join relies on
            // this before it reads the file.
            os.close();
        } catch (IOException e) {
            Log.e("AudioRecorder", "Error closing file", e);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        try {
            if (audioRecord == null) {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, this.channelConfig, this.audioFormat, this.bufferSize);
            }
            audioRecord.startRecording();
            // The flag is set before the thread starts so that writePcmFile does not see false and
            // exit at once.
            recording = true;
            recordingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    writePcmFile();
                }
            });
            recordingThread.start();
        } catch (Exception e) {
            LogChannels.wirelessLogger.log("AudioRecorder start but fail");
            e.printStackTrace();
        }
    }

    public String stopRecording(boolean needConvertWav) {
        try {
            if (audioRecord != null) {
                // The flag is cleared and the recorder stopped before the join, so a blocked read
                // can return and the loop can exit. Joining first ensures the PCM file is complete
                // and closed before conversion reads it.
                recording = false;
                audioRecord.stop();
                if (recordingThread != null) {
                    recordingThread.join();
                }
            }

            if (needConvertWav) {
                convertPcmToWav(pcmPath, wavPath);
            }
        } catch (Exception e) {
            LogChannels.wirelessLogger.log("AudioRecorder stop but fail");
            e.printStackTrace();
        } finally {
            // Release happens in finally even on failure, and nulling the fields makes the next
            // startRecording create a new recorder and thread.
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
                recordingThread = null;
            }
        }
        // The WAV path is returned even when no conversion was requested or conversion failed.
        return wavPath;
    }
}
