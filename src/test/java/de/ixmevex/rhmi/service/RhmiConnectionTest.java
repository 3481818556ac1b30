/*
 * Runs the phone side of a head-unit connection against a HeadUnit client over a loopback socket
 * and follows each packet through it. Delegate callbacks push markers or payloads into a blocking
 * queue. The test polls that queue with a timeout, in the order the packets are sent. An info
 * packet must set the connection up, and a data packet must reach the delegate as a map. A
 * key-agreement packet must be answered with the phone's own public value, and dropping the
 * connection must report it closed.
 */
package de.ixmevex.rhmi.service;

import android.app.Application;
import android.content.Context;

import de.ixmevex.rhmi.headunit.HeadUnit;
import de.ixmevex.rhmi.service.httpserver.RhmiWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The phone's side of a head-unit connection, with the head-unit stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RhmiConnectionTest {

    @Test
    public void infoSetsUpTheConnectionAndOtherPacketsReachTheDelegate() throws Exception {
        // A blocking queue lets the test wait up to five seconds for each callback. If a callback
        // never comes, poll returns null and the assertion fails instead of hanging.
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        RhmiConnection.Delegate delegate = new RhmiConnection.Delegate() {
            @Override
            public InetAddress getLocalAddress() {
                return InetAddress.getLoopbackAddress();
            }

            @Override
            public RhmiWebServer getWebServer() {
                return null;
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void onConnectionClosed(RhmiConnection rhmiConnection) {
                events.add("closed");
            }

            @Override
            public void onConnectionSetup(RhmiConnection rhmiConnection) {
                events.add("setup");
            }

            @Override
            public void onConnectionSecured(RhmiConnection rhmiConnection) {
                events.add("secured");
            }

            @Override
            public void onPayloadReceived(Map<String, ?> payload) {
                events.add(payload);
            }

            @Override
            public void onAdvertisementTimeout() {
            }
        };

        // Port 0 picks a free port, and a backlog of 1 is enough for the one connection. The
        // HeadUnit connects to that port, accept returns the phone's end of the socket, and the
        // try block closes both the server socket and the HeadUnit.
        try (ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             HeadUnit headUnit = new HeadUnit(serverSocket.getLocalPort())) {
            Socket socket = serverSocket.accept();
            RhmiConnection connection = new RhmiConnection(delegate, socket);

            // The info packet carries the VIN and language, and its setup callback must arrive
            // before any later packet is checked.
            headUnit.send(new JSONObject().put("type", "info").put("vin", "WAUZZZ1").put("lan", "de_DE"));
            assertEquals("setup", events.poll(5, TimeUnit.SECONDS));

            headUnit.send(new JSONObject().put("type", "deliverData").put("params", new JSONObject().put("speed", 42)));
            @SuppressWarnings("unchecked")
            Map<String, Object> payload = (Map<String, Object>) events.poll(5, TimeUnit.SECONDS);
            assertEquals("deliverData", payload.get("type"));
            assertEquals(42, ((Map<?, ?>) payload.get("params")).get("speed"));

            // key agreement: the phone answers with its own Diffie-Hellman public key
            BigInteger prime = BigInteger.probablePrime(512, new java.util.Random(7));
            BigInteger headUnitKey = BigInteger.valueOf(5).modPow(BigInteger.valueOf(123456789), prime);
            headUnit.send(new JSONObject().put("type", "keyAgreement").put("root", "5").put("encryptMode", "AES128")
                    .put("dhKey", headUnitKey.toString()).put("prime", prime.toString()));
            JSONObject answer = headUnit.receive();
            assertEquals("keyAgreement", answer.getString("type"));
            BigInteger phoneKey = new BigInteger(answer.getString("dhKey"));
            // The phone's value must lie strictly between 0 and the prime, and it must differ from
            // the head unit's value, which it would equal if the same exponent had been used.
            assertTrue(phoneKey.signum() > 0 && phoneKey.compareTo(prime) < 0 && !phoneKey.equals(headUnitKey));

            connection.dropConnection();
            // dropConnection must reach the delegate's close callback.
            assertEquals("closed", events.poll(5, TimeUnit.SECONDS));
        }
    }
}
