package com.calnelio.tsm.agentlibrary.pushmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnelio.tsm.agentlibrary.b.AgentSession;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class WapPushParserTest {

    /** A WAP push: container 129 spanning the message, a 134 header (sequence, time) and the URL (140). */
    static byte[] push(int outerLengthSlip) {
        // The URL is 23 bytes, so its length fits the single length byte written below.
        byte[] url = "https://127.0.0.1/admin".getBytes();
        ByteArrayOutputStream headers = new ByteArrayOutputStream();
        headers.write(134);
        headers.write(7);
        // Per the asserts below, 0x0102 is the initial delay, and the last three bytes 1, 2, 3
        // give a timeout of 1 h 2 min 3 s, which is 3,723,000 ms.
        headers.write(new byte[] {0x01, 0x02, 0x00, 0x00, 0x01, 0x02, 0x03}, 0, 7);
        headers.write(140);
        headers.write(url.length);
        headers.write(url, 0, url.length);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(129);
        // headers is 1+1+7+1+1+23 = 34 bytes. outerLengthSlip shifts the declared length away from
        // that to build a mismatch. write keeps only the low 8 bits.
        message.write(headers.size() + outerLengthSlip);
        message.write(headers.toByteArray(), 0, headers.size());
        return message.toByteArray();
    }

    @Test
    public void pushGivesTheAdminSession() throws Exception {
        AgentSession session = PushMessageFactory.createPushMessage(push(0)).parse();
        assertEquals("https://127.0.0.1/admin", session.getUrl());
        assertEquals(0x0102, session.getInitialDelay());
        assertEquals((3600 + 2 * 60 + 3) * 1000L, session.getTimeout());
    }

    @Test
    public void malformedPushIsRejected() throws Exception {
        // the outer header must span exactly the rest of the message
        assertNull(PushMessageFactory.createPushMessage(push(-1)).parse());
        // only a message starting with 129 is a push
        byte[] other = push(0);
        other[0] = (byte) 130;
        assertNull(PushMessageFactory.createPushMessage(other).parse());
        // an unknown header type rejects the message
        byte[] unknown = push(0);
        // Index 2 is the first header's type byte, the 134 written above.
        unknown[2] = (byte) 150;
        assertNull(PushMessageFactory.createPushMessage(unknown).parse());
    }
}
