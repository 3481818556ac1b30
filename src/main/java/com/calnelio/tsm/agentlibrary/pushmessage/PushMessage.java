/*
 * Converts a received push message into an AgentSession; the byte and JSON implementations return
 * null when nothing usable is found.
 */
package com.calnelio.tsm.agentlibrary.pushmessage;

import com.calnelio.tsm.agentlibrary.b.AgentSession;
import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;

public interface PushMessage 
{
    public AgentSession parse()
            throws PALProcessException;
}
