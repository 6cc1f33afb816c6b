/*
 * Callbacks for a media stream session: connect and disconnect results, commands, incoming audio,
 * video and RDT data, errors, video start, pause and stop, QoS changes, progress and reconnects,
 * plus the isAutoVideo and isAutoAudio queries.
 */
package com.xiaomi.mistream;

public interface IStreamHandler {
    boolean isAutoVideo();

    boolean isAutoAudio();

    void on_connect(int op, String msg);

    void on_disconnect(int op, int ret);

    void on_command(int op, byte[] data);

    void receive_audio_data(byte[] params, byte[] data);

    void receive_video_data(byte[] params, byte[] data);

    void receive_rdt_data(byte[] data);

    void on_error(int op, String msg);

    void on_start_video(int op, int device);

    void on_pause_video();

    void on_stop_video(int op);

    void on_change_qos();

    void on_progress(int value);

    void on_reconnect();
}
