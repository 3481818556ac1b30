/*
 * Checks that PushMessageFactory turns a JSON push into an admin session only when its metadata
 * targets this library. The JSON carries the WAP push built in WapPushParserTest as a hex string
 * under the tlv key.
 */
package com.calnelio.tsm.agentlibrary.pushmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnelio.tsm.agentlibrary.b.AgentSession;
import com.calnelio.tsm.common.utils.HexaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonPushMessageTest {

    /**
     * Wraps an intact WAP push (length slip 0) as hex with no separator, so parsing it yields the
     * URL asserted below.
     */
    private static String payload() {
        return "{\"purpose\":\"RemoteAdministrationSessionTriggering\",\"tlv\":\""
                + HexaUtils.byteArrayToHexaStr(WapPushParserTest.push(0), "") + "\"}";
    }

    /** A push for this library carries the WAP push as hex; the session gets the sender as registration id. */
    @Test
    public void adminPushForThisLibrary() throws Exception {
        AgentSession session = PushMessageFactory.createPushMessage(payload(),
                "{\"target\":\"ProvisioningLibrary\",\"sender\":\"4711\"}").parse();
        assertEquals("https://127.0.0.1/admin", session.getUrl());
        assertEquals("4711", session.getRegId());
        // The purpose value reaches the session as its SE id.
        assertEquals("RemoteAdministrationSessionTriggering", session.getSeId());

        // A push for another library gives null, as does a payload with no purpose and null
        // metadata.
        assertNull(PushMessageFactory.createPushMessage(payload(), "{\"target\":\"OtherLibrary\"}").parse());
        assertNull(PushMessageFactory.createPushMessage("{\"tlv\":\"81\"}", null).parse());
    }
}
