/*
 * Per-connection record holding the remote address, lifecycle state, a key pair generated at
 * construction, a session key, the connection's streams, and a bounded history of RTT samples.
 * Samples are added by packet id and later read by findSample, getLatestRtt and the average-RTT
 * and loss-rate statistics. lastActiveTime, lossRate and address are guarded by the object's lock,
 * the sample list by its own monitor, and streams by a concurrent map. Equality and hashing use
 * only the address.
 */
package com.xiaomi.msg.data;

import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import msgutil.Constants;
import msgutil.KeyUtils;

public class ConnInfo {
    public enum ConnState {
        CONNECTING(0),
        CONNECTED(1),
        CLOSING(2),
        CLOSED(3);

        private int value;

        ConnState(int value) {
            this.value = value;
        }
    }

    private InetSocketAddress address; // 连接地址
    /**
     * Neither constructor sets this, so getState returns null until setState is called.
     */
    private ConnState state; // 连接状态
    private KeyPair keyPair; // 公私钥
    private boolean ready;

    private long createTime; // 创建时间
    private long lastActiveTime;
    private ConcurrentMap<Short, StreamInfo> streams; // 流管理块
    private RttSample lastSample;
    private Vector<RttSample> samples;
    private double lossRate;
    private byte[] sessionKey;
    private double avgRtt;

    private int connType;

    private Object attachment; // 附加信息
    private AtomicLong counter; // 递增计数器

    /**
     * Picks the parity of ids from nextStreamId: true gives even ids, false gives odd ids.
     */
    private boolean oddIndex;
    // 用于生成流ID
    private short seq;

    public ConnInfo(InetSocketAddress address, int connType) {
        this(address, connType, false, null);
    }

    public ConnInfo(InetSocketAddress address, int connType, boolean oddIndex, Object attachment) {
        this.address = address;
        this.connType = connType;
        this.createTime = System.currentTimeMillis();
        this.lastActiveTime = System.currentTimeMillis();
        this.ready = false;
        this.streams = new ConcurrentHashMap<>();
        this.sessionKey = null;
        // Each connection gets its own key pair; its public modulus, public exponent and encoded
        // private key are exposed by the getters below.
        this.keyPair = KeyUtils.generateKeyPair();
        // The constructor argument is only the initial capacity; addSample enforces the maxSamples
        // bound.
        this.samples = new Vector<>(Constants.maxSamples);
        this.counter = new AtomicLong(0);
        this.lossRate = 0.0;
        this.attachment = attachment;
        this.oddIndex = oddIndex;
    }

    /**
     * Counts at most 100 samples for which isExpired(now) is true, and among those treats an rtt
     * of Long.MAX_VALUE as lost. Example: counted rtts 100, 120, 80 and MAX_VALUE give avgRtt 100
     * and lossRate 0.25; with no counted samples both become 0.0.
     */
    private void updateStats() {
        // 统计rtt及其他信息算法
        long nowTime = System.currentTimeMillis();
        int num = 0, validNum = 0;
        double rtt, sum = 0.0;
        for (RttSample sample : samples) {
            if (num == 100) {
                break;
            }
            if (sample.isExpired(nowTime)) {
                ++num;
                rtt = sample.getRtt();
                if (rtt != Long.MAX_VALUE) {
                    ++validNum;
                    sum += rtt;
                }
            }
        }
        setAvgRtt((validNum == 0) ? 0.0 : sum / validNum);
        setLossRate((num == 0) ? 0.0 : (double) (num - validNum) / num);
    }

    private double getAvgRttInternal() {
        return avgRtt;
    }

    public void setAvgRtt(double avgRtt) {
        this.avgRtt = avgRtt;
    }

    public void setState(ConnState state) {
        this.state = state;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public synchronized void setLastActiveTime(long newTime) {
        this.lastActiveTime = newTime;
    }

    public synchronized void setLossRate(double lossRate) {
        this.lossRate = lossRate;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setLastSample(RttSample sample) {
        this.lastSample = sample;
    }

    /**
     * Drops the oldest entry at index 0 before appending once the list holds maxSamples, so the
     * list stays ordered oldest to newest; the new sample records the packet id and the current
     * time.
     */
    public void addSample(long id) {
        synchronized (samples) {
            if (samples.size() == Constants.maxSamples)
                samples.remove(0);
            samples.add(new RttSample(id, System.currentTimeMillis()));
        }
    }

    public short nextStreamId() {
        // With seq at 0, true yields 0, 2, 4 and false yields 1, 3, 5. 2 * seq is computed as an
        // int and cast back to short, so ids wrap to negative values once seq reaches 16384.
        return oddIndex ? (short) (2 * seq++) : (short) (2 * seq++ + 1);
    }

    public synchronized InetSocketAddress getAddress() {
        return this.address;
    }

    /**
     * Records with equal addresses, or both null, are equal whatever their state, keys or streams,
     * and setAddress changes the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnInfo connInfo = (ConnInfo) o;

        if (address == null ? connInfo.address != null : !address.equals(connInfo.address)) return false;
        return true;
    }

    public ConnState getState() {
        return state;
    }

    public Object getAttachment() {
        return attachment;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    public synchronized long getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * BigInteger.toByteArray gives big-endian two's-complement bytes, so a leading zero byte
     * appears when the modulus's top bit is set.
     */
    public byte[] getPublicKeyModulus() {
        return ((RSAPublicKey) keyPair.getPublic()).getModulus().toByteArray();
    }

    public synchronized double getLossRate() {
        return lossRate;
    }

    /**
     * Returns the live Vector, not a copy; addSample, getLatestRtt and findSample lock it while
     * using it.
     */
    public Vector<RttSample> getSamples() {
        return samples;
    }

    /**
     * Returns the value before the increment, so the first call yields 0.
     */
    public long nextCounter() {
        return counter.getAndAdd(1);
    }

    public byte[] getPrivateKeyBytes() {
        return keyPair.getPrivate().getEncoded();
    }

    public byte[] getPublicExponentBytes() {
        return ((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toByteArray();
    }

    /**
     * Walks from newest to oldest and returns the first sample that is expired, whatever its rtt,
     * or the first unexpired one with a measured rtt. Long.MAX_VALUE means the list is empty or no
     * sample qualified.
     */
    public long getLatestRtt() {
        synchronized (samples) {
            for (int i = samples.size() - 1; i >= 0; --i) {
                if (samples.get(i).isExpired(System.currentTimeMillis())) {
                    return samples.get(i).getRtt();
                } else if (samples.get(i).getRtt() != Long.MAX_VALUE) {
                    return samples.get(i).getRtt();
                }
            }
            return Long.MAX_VALUE;
        }
    }

    /**
     * Linear scan under the list's lock; returns the first sample with this packet id, or null.
     */
    public RttSample findSample(long packetId) {
        synchronized (samples) {
            for (RttSample sample : samples) {
                if (packetId == sample.getPacketId()) {
                    return sample;
                }
            }
            return null;
        }
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public StreamInfo getStream(short streamId) {
        // The short key is boxed to Short, matching how putStream stores it.
        return streams.get(streamId);
    }

    public ConcurrentMap<Short, StreamInfo> getStreams() {
        return streams;
    }

    public int getConnType() {
        return connType;
    }

    public void putStream(short streamId, StreamInfo streamInfo) {
        streams.put(streamId, streamInfo);
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean hasStream(short stream) {
        return streams.containsKey(stream);
    }

    public void removeStream(short streamId) {
        streams.remove(streamId);
    }

    public synchronized void setAddress(InetSocketAddress address) {
        this.address = address;
    }
}
