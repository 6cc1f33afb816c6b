/*
 * Two threads share the work. The test thread sets up the network, the server address property and
 * GlobalCompat, then connects. A server thread reads frames off a loopback socket and records each
 * command in a list that the test reads at the end.
 */
package com.mi.drariro.sdk.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.base.GlobalCompat;
import com.mi.drariro.sdk.data.ClientAppInfo;
import com.mi.drariro.sdk.data.DrariRoIpConfig;
import com.mi.drariro.sdk.proto.SystemPacketProto.MnsPacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The drariro link as the app's compat client drives it: it connects to the server that the
 * setting names, shakes hands, and a packet sent with sendSync comes back with the server's answer.
 * The server here answers each packet with its own command, sequence id and data.
 */
@RunWith(RobolectricTestRunner.class)
public class DrariRoLinkTest {

    @After
    public void clearSetting() {
        // The property is process-wide and would otherwise name a closed port for later tests.
        System.clearProperty("drariro.link.server");
    }

    private static void answerEachPacket(ServerSocket server, List<String> commands) {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] header = new byte[8];
                in.readFully(header);
                // The int at offset 4 of the 8-byte header is the whole frame's length, header
                // included, so the body is that length less 8.
                byte[] body = new byte[ByteBuffer.wrap(header).getInt(4) - 8];
                in.readFully(body);
                ByteBuffer frame = ByteBuffer.wrap(body);
                // The body holds 20 bytes, then a section whose length is the short at offset 18,
                // then 8 more bytes, then the packet; e.g. a 6-byte section puts the packet at 34.
                int payloadAt = 20 + frame.getShort(18) + 8;
                MnsPacket packet = MnsPacket.parseFrom(Arrays.copyOfRange(body, payloadAt, body.length));
                commands.add(packet.command);
                MnsPacket answer = new MnsPacket();
                answer.command = packet.command;
                answer.seqId = packet.seqId;
                answer.data = packet.data;
                byte[] payload = answer.toByteArray();
                ByteBuffer reply = ByteBuffer.allocate(8 + 28 + payload.length);
                // The length counts the 8-byte header, a 28-byte fixed part and the payload: a
                // 10-byte payload makes 46, and the client reads a 38-byte body.
                reply.put(header, 0, 4).putInt(reply.capacity());
                // The reply's short at offset 18 is 0, so its packet starts at 28; only the first
                // two body bytes are copied from the request.
                reply.put(body[0]).put(body[1]).putInt(0).putInt(0).putLong(0).putShort((short) 0).putInt(0);
                // Copies the request's int that sits just before its packet into offset 24, the
                // same place in the reply.
                reply.putInt(frame.getInt(20 + frame.getShort(18) + 4)).put(payload);
                out.write(reply.array());
                out.flush();
            }
        } catch (Exception ignored) {
            // the client closed the connection
        }
    }

    @Test
    public void aPacketSentOverTheLinkComesBackWithTheServersAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        // Port 0 picks a free port; the socket listens only on loopback, with a backlog of 1.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Written by the server thread and read by the test thread, hence a copy-on-write
            // list.
            List<String> commands = new CopyOnWriteArrayList<>();
            new Thread(() -> answerEachPacket(server, commands)).start();
            System.setProperty("drariro.link.server", server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
            GlobalCompat.init(app, new ClientAppInfo.Builder(10018)
                    .setIPConfig(new DrariRoIpConfig("link.example", null, null))
                    .setAppName("mico").setPackageName(app.getPackageName()).setReleaseChannel("DEFAULT")
                    .setVersionName("1.0").setVersionCode(1).build(), null);
            Robolectric.buildActivity(Activity.class).setup();

            DrariRoClientCompat client = DrariRoClientCompat.getInstance();
            client.connect();
            PacketData request = new PacketData();
            request.setCommand("welritec.account.getuserinfo");
            request.setData(new byte[]{1, 2, 3});
            PacketData answer = client.sendSync(request, 10000);

            assertEquals("welritec.account.getuserinfo", answer.getCommand());
            assertArrayEquals(new byte[]{1, 2, 3}, answer.getData());
            // The handshake is the first packet on the connection, ahead of the request.
            assertEquals(Arrays.asList("drariro.handshake", "welritec.account.getuserinfo"), commands);
            client.disconnect();
        }
    }
}
