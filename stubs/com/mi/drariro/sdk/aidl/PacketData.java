package com.mi.drariro.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the drariro link SDK's packet (the SDK's core is not in the tree): a command, its
 * sequence id and payload, the request flags, and the server's answer code. It crosses the process
 * boundary as a Parcelable.
 */
public class PacketData implements Parcelable {
    private String command;
    private int seqId;
    private byte[] data;
    private boolean needCache;
    private boolean needResponse = true;
    private boolean needClientInfo = true;
    private boolean needLogin = true;
    private boolean needRetry = true;
    private boolean pushPacket;
    private int mnsCode;
    private String mnsErrorMsg;
    private int busiCode;

    public PacketData() {
    }

    protected PacketData(Parcel in) {
        command = in.readString();
        seqId = in.readInt();
        data = in.createByteArray();
        needCache = in.readInt() != 0;
        needResponse = in.readInt() != 0;
        needClientInfo = in.readInt() != 0;
        needLogin = in.readInt() != 0;
        needRetry = in.readInt() != 0;
        pushPacket = in.readInt() != 0;
        mnsCode = in.readInt();
        mnsErrorMsg = in.readString();
        busiCode = in.readInt();
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public boolean isNeedResponse() {
        return needResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public boolean isNeedClientInfo() {
        return needClientInfo;
    }

    public void setNeedClientInfo(boolean needClientInfo) {
        this.needClientInfo = needClientInfo;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    public boolean isPushPacket() {
        return pushPacket;
    }

    public int getMnsCode() {
        return mnsCode;
    }

    public String getMnsErrorMsg() {
        return mnsErrorMsg;
    }

    /** Fills in the server's answer: its codes, message and whether it was pushed. */
    public void setAnswer(boolean pushPacket, int mnsCode, String mnsErrorMsg, int busiCode) {
        this.pushPacket = pushPacket;
        this.mnsCode = mnsCode;
        this.mnsErrorMsg = mnsErrorMsg;
        this.busiCode = busiCode;
    }

    /** The business code of the answer: 0 or 1000 and above count as success. */
    public int getBusiCode() {
        return busiCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeInt(seqId);
        dest.writeByteArray(data);
        dest.writeInt(needCache ? 1 : 0);
        dest.writeInt(needResponse ? 1 : 0);
        dest.writeInt(needClientInfo ? 1 : 0);
        dest.writeInt(needLogin ? 1 : 0);
        dest.writeInt(needRetry ? 1 : 0);
        dest.writeInt(pushPacket ? 1 : 0);
        dest.writeInt(mnsCode);
        dest.writeString(mnsErrorMsg);
        dest.writeInt(busiCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override
        public PacketData createFromParcel(Parcel in) {
            return new PacketData(in);
        }

        @Override
        public PacketData[] newArray(int size) {
            return new PacketData[size];
        }
    };
}
