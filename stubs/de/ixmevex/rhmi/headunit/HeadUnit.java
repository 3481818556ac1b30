// Stand-in for the car's head unit (a device): it connects to the phone's RHMI socket over
// loopback and exchanges plain (unencrypted) packets in the head unit's framing; it reads the pages
// of the phone's web server over loopback.
package de.ixmevex.rhmi.headunit;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HeadUnit implements Closeable {
    private final Socket socket;
    private final BufferedReader reader;

    /** Connects to the phone's port on this machine. */
    public HeadUnit(int port) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        socket.setSoTimeout(20000);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Sends one payload wrapped as {"REMOTEHMI": payload}. */
    public void send(JSONObject payload) throws IOException, JSONException {
        String packet = new JSONObject().put("REMOTEHMI", payload).toString();
        byte[] body = packet.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("Content-Length:" + body.length + "\nencrypted:false\n\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    /** Reads the next packet of the phone and returns its payload. */
    public JSONObject receive() throws IOException, JSONException {
        int length = -1;
        for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
            if (line.startsWith("Content-Length:")) {
                length = Integer.parseInt(line.substring("Content-Length:".length()).trim());
            }
        }
        if (length < 0) {
            throw new IOException("No packet");
        }
        char[] body = new char[length];
        for (int read = 0; read < length; ) {
            int n = reader.read(body, read, length - read);
            if (n < 0) {
                throw new IOException("Packet cut off");
            }
            read += n;
        }
        return new JSONObject(new String(body)).getJSONObject("REMOTEHMI");
    }

    /**
     * Requests a page of the phone's web server by the address the phone gave (its subscribe
     * message, the app list's entries), reached over loopback.
     */
    public HttpURLConnection request(String phoneUrl) throws IOException {
        URL url = new URL(phoneUrl);
        return (HttpURLConnection) new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), url.getPort(), url.getFile())
                .openConnection(Proxy.NO_PROXY);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
