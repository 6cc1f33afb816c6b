package com.xiaomi.mimc.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;

import org.junit.Test;

public class MimcTest {

    @Test
    public void packetSurvivesEncodeAndDecode() throws Exception {
        Mimc.MIMCPacket packet = Mimc.MIMCPacket.newBuilder()
                .setPacketId("p-1")
                .setPackage("com.example")
                .setSequence(42L)
                .setType(Mimc.MIMC_MSG_TYPE.P2T_MESSAGE)
                .setPayload(ByteString.copyFromUtf8("hello"))
                .setTimestamp(1700000000000L)
                .build();

        Mimc.MIMCPacket decoded = Mimc.MIMCPacket.parseFrom(packet.toByteArray());

        assertEquals("p-1", decoded.getPacketId());
        assertEquals("com.example", decoded.getPackage());
        assertEquals(42L, decoded.getSequence());
        assertEquals(Mimc.MIMC_MSG_TYPE.P2T_MESSAGE, decoded.getType());
        assertEquals("hello", decoded.getPayload().toStringUtf8());
        assertEquals(1700000000000L, decoded.getTimestamp());
        assertFalse(decoded.hasConversation());
    }

    /** Appinfo was put together from three pieces: its size, writer and parser must agree. */
    @Test
    public void appinfoSizeWriterAndParserAgree() throws Exception {
        Mimc.Appinfo info = Mimc.Appinfo.newBuilder()
                .setAppId(2882303761517L)
                .setMsgCallbackUrl("https://callback.example/msg")
                .setTopicMemberCount(-1L)
                .setOfflineMsgMaxCount(300)
                .setEnableContacts(true)
                .build();

        byte[] bytes = info.toByteArray();
        assertEquals(info.getSerializedSize(), bytes.length);

        Mimc.Appinfo decoded = Mimc.Appinfo.parseFrom(bytes);
        assertEquals(2882303761517L, decoded.getAppId());
        assertEquals("https://callback.example/msg", decoded.getMsgCallbackUrl());
        assertEquals(-1L, decoded.getTopicMemberCount());
        assertEquals(300, decoded.getOfflineMsgMaxCount());
        assertTrue(decoded.getEnableContacts());
        assertFalse(decoded.hasContext());
    }

    @Test
    public void pushMessageKeepsUserGroupsAndPayloadsInOrder() throws Exception {
        Mimc.MIMCUser user = Mimc.MIMCUser.newBuilder().setAppId(7L).setAppAccount("alice").build();
        Mimc.UCPushMessage push = Mimc.UCPushMessage.newBuilder()
                .setUser(user)
                .addGroup(Mimc.UCGroup.newBuilder().setAppId(7L).setTopicId(100L).build())
                .addGroup(Mimc.UCGroup.newBuilder().setAppId(7L).setTopicId(200L).build())
                .addPayloads(ByteString.copyFromUtf8("a"))
                .addPayloads(ByteString.copyFromUtf8("bc"))
                .setIsStore(true)
                .setBizType("chat")
                .build();

        byte[] bytes = push.toByteArray();
        assertEquals(push.getSerializedSize(), bytes.length);
        Mimc.UCPushMessage decoded = Mimc.UCPushMessage.parseFrom(bytes);

        assertEquals("alice", decoded.getUser().getAppAccount());
        assertEquals(2, decoded.getGroupCount());
        assertEquals(100L, decoded.getGroup(0).getTopicId());
        assertEquals(200L, decoded.getGroup(1).getTopicId());
        assertEquals(2, decoded.getPayloadsCount());
        assertEquals("bc", decoded.getPayloads(1).toStringUtf8());
        assertTrue(decoded.getIsStore());
        assertEquals("chat", decoded.getBizType());
    }

    @Test
    public void clearingAFieldDropsItFromTheWire() throws Exception {
        Mimc.UCPushMessage push = Mimc.UCPushMessage.newBuilder()
                .setUser(Mimc.MIMCUser.newBuilder().setAppId(7L).build())
                .setPacketId("id")
                .setBizType("chat")
                .addPayloads(ByteString.copyFromUtf8("x"))
                .clearBizType()
                .clearPayloads()
                .build();

        Mimc.UCPushMessage decoded = Mimc.UCPushMessage.parseFrom(push.toByteArray());
        assertTrue(decoded.hasPacketId());
        assertFalse(decoded.hasBizType());
        assertEquals(0, decoded.getPayloadsCount());
    }

    @Test(expected = UninitializedMessageException.class)
    public void pushWithoutItsRequiredUserIsRefused() {
        Mimc.UCPushMessage.newBuilder().setPacketId("id").build();
    }
}
