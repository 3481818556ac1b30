package com.calnelio.tsm.agentlibrary.pushmessage;

import com.calnelio.tsm.agentlibrary.b.AgentSession;
import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;

/**
 * The byte-based message contains a structured piece of data that can be parsed to fill in
 * several parameters required by the AgentSession.
 */
class BytePushMessage implements PushMessage 
{
    /**
     * Null here makes parse return null rather than throw.
     */
    private byte[] data = null;

    /**
     * Default constructor of this BytePushMessage
     * 
     * @param data is the message to parse
     */
    public BytePushMessage(byte[] data) 
    {
        this.data = data;
    }

    /**
     * Parses the data and returns a new AgentSession object.
     *
     * @return the AgentSession if properly received
     * 
     * @throws PALProcessException if something went wrong with the parsing data
     */
    @Override
    public AgentSession parse() 
            throws PALProcessException 
            {
        // The parser clears this array while reading, so a second parse call sees wiped data.
        return ( data != null ) ? new WapPushParser(data).readMessage() : null;
            }
}
