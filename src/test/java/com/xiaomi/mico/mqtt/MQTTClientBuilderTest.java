/*
 * Runs a Moquette MQTT broker inside the test process and checks the client against it through
 * EventBus events. Before each test a free local port is picked, the broker starts on it with
 * anonymous access and no persistence, and the test registers on the default EventBus; after each
 * test it unregisters and stops the broker. The two subscriber methods push events into blocking
 * queues, so the test thread can wait on them with timeouts. One test has the broker publish on a
 * device topic and expects a topic event; the other points the client at a port where nothing
 * listens and waits for state 4.
 */
package com.xiaomi.mico.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.lanvalix.kmpmqtt.QoS;
import com.xiaomi.mico.application.MicoEvent;

import io.moquette.broker.Server;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MQTT client against a broker on this machine: what a speaker publishes reaches the app as an event. */
@RunWith(RobolectricTestRunner.class)
public class MQTTClientBuilderTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own broker.
     */
    private final Server broker = new Server();
    /**
     * Unbounded queues, so add never fails for lack of room while events arrive from the client's
     * threads.
     */
    private final BlockingQueue<MicoEvent.MQTTTopicRespEvent> topicEvents = new LinkedBlockingQueue<>();
    private final BlockingQueue<MicoEvent.MQTTClientStateChangedEvent> stateEvents = new LinkedBlockingQueue<>();
    private int port;

    @Before
    public void startBroker() throws Exception {
        // Port 0 lets the system choose a free port; the socket is closed so the broker can bind
        // that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("data_path", Files.createTempDirectory("broker").toString());
        broker.startServer(config);
        // Registering is what makes the two @Subscribe methods receive events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopBroker() {
        // Without this the default EventBus would keep this instance and hand it events from later
        // tests.
        EventBus.getDefault().unregister(this);
        broker.stopServer();
    }

    @Subscribe
    public void onTopic(MicoEvent.MQTTTopicRespEvent event) {
        // EventBus calls this on the posting thread by default, hence a thread-safe queue instead
        // of a plain field.
        topicEvents.add(event);
    }

    @Subscribe
    public void onState(MicoEvent.MQTTClientStateChangedEvent event) {
        stateEvents.add(event);
    }

    @Test
    public void aDevicePublishReachesTheAppUnderItsDid() throws Exception {
        String topic = "device/speaker-1/up/properties_changed/2/1";
        MQTTClientBuilder client = new MQTTClientBuilder.Builder()
                .brokerUri("tcp://127.0.0.1").port(port).miotDid("speaker-1").clientId("app.test:1")
                .username("user").password("token").connectTimeout(5)
                .addTopic(topic, QoS.AT_LEAST_ONCE)
                .build();
        assertFalse(client.isConnected());

        client.connect();
        long deadline = System.currentTimeMillis() + 10_000;
        // Both sides must agree: the broker lists the client and the client reports itself
        // connected; once 10 seconds pass the assertion fails the test.
        while (broker.listConnectedClients().isEmpty() || !client.isConnected()) {
            assertTrue("no connection", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        // The subscription follows the connection: publish until the first message comes through.
        String payload = "{\"body\":{\"attrs\":[{\"key\":\"prop.2.1\",\"value\":[35]}]}}";
        MicoEvent.MQTTTopicRespEvent event = null;
        // This window ends 10 seconds after the first deadline, so the whole test waits at most
        // about 20 seconds. Each round publishes again because a non-retained message reaches only
        // clients already subscribed.
        while (event == null && System.currentTimeMillis() < deadline + 10_000) {
            // The last argument is the client id the broker publishes under; the payload is sent
            // as its UTF-8 bytes.
            broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE)
                    .retained(false).payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "speaker");
            event = topicEvents.poll(300, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no message", event);
        // The did matches the miotDid given to the builder.
        assertEquals("speaker-1", event.did);
        assertEquals(topic, event.topic);
        assertEquals(payload, event.payload);
    }

    @Test
    public void aBrokerThatDoesNotAnswerIsReportedAsAnError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MQTTClientBuilder client = new MQTTClientBuilder.Builder()
                .brokerUri("tcp://127.0.0.1").port(closedPort).miotDid("speaker-2").clientId("app.test:2")
                .username("user").password("token").connectTimeout(2)
                .build();

        client.connect();
        MicoEvent.MQTTClientStateChangedEvent event;
        do {
            // Each poll waits up to 10 seconds for the next state event; states other than 4 are
            // skipped, and null means none came in time.
            event = stateEvents.poll(10, TimeUnit.SECONDS);
            assertNotNull("no error state", event);
        } while (event.state != 4);
        assertEquals("speaker-2", event.did);
        assertFalse(client.isConnected());
    }
}
