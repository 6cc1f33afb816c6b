package com.mi.drariro.sdk.chain;

import java.nio.ByteBuffer;

import app.net.call.PacketDecoder;

/**
 * Reads the link's packet frames off the connection: an 8-byte header (the 4 packet bytes and the
 * frame's whole length), then the body: version, encode type, options, app id, user id, token,
 * a reserved int and the sequence id, which matches an answer to its call.
 */
public class DefaultReaderProtocol implements PacketDecoder {
    static final int HEADER_LENGTH = 8;

    @Override
    public int getHeaderLength() {
        return HEADER_LENGTH;
    }

    @Override
    public int getBodyLength(byte[] headerData) {
        return ByteBuffer.wrap(headerData).getInt(4) - HEADER_LENGTH;
    }

    @Override
    public String getSeqId(byte[] header, byte[] body) {
        if (body == null || body.length < 20) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(body);
        // version 1, encode type 1, options 4, app id 4, user id 8, then the token's length.
        int seqOffset = 20 + buffer.getShort(18) + 4;
        if (body.length < seqOffset + 4) {
            return null;
        }
        return String.valueOf(buffer.getInt(seqOffset));
    }
}
