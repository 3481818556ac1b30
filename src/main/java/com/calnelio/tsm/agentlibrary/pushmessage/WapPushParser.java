package com.calnelio.tsm.agentlibrary.pushmessage;

import com.calnelio.tsm.agentlibrary.b.AgentSession;
import com.calnelio.tsm.agentlibrary.util.WspReader;

/**
 * This class parses WAP PUSH messages.
 */

class WapPushParser
{
    /**
     * Holds the type byte of the header being read; -1 marks end of data or a malformed message.
     */
    private int          pduType            = -1;

    /**
     * Filled from header type 140 and used as the session URL; stays empty if that header is
     * absent.
     */
    private String       text               = "";

    /**
     * Read from the first two bytes of header 134, so it ranges from 0 to 65535.
     */
    private long       sequenceNumber     = 0;

    /**
     * Example: bytes 1, 2, 3 at offsets 4 to 6 give (1*3600 + 2*60 + 3) * 1000 = 3723000 ms.
     */
    private long       timeMillis         = 0;

    private byte[] data;

    /** WSP reader */
    private WspReader reader;

    // -----------------------------------------------------------------------------
    // ------------------------------- Constructors --------------------------------
    // -----------------------------------------------------------------------------
    WapPushParser(byte[] data)
    {
        this.data = data;
    }

    // -----------------------------------------------------------------------------
    // --------------------------------- Methods -----------------------------------
    // -----------------------------------------------------------------------------

    /**
     * Reads the WAP Push data.
     */
    final AgentSession readMessage()
    {
        // A new reader per call resets the position to the start of the data.
        reader = new WspReader(this.data);
        // Only a first byte of 129 starts parsing; anything else returns null.
        pduType = reader.readByte();

        try 
        {
            if (pduType == 129)
            {
                int headersLeft = 1; // non-zero while headers remain to be read
                int headerLength;

                // Each header is a type byte, a uintvar length, then that many bytes of content.
                while ((pduType != -1) && (headersLeft != 0)) // no error and still
                // headers to read
                {
                    headerLength = reader.readUintVar(); // length of this header

                    if (headerLength < 0)
                    {
                        pduType = -1;
                        headersLeft = 0;
                        break;
                    }

                    // Position right after the length, where the header content begins.
                    int contentStart = reader.getPosition();

                    // the header must fit within the remaining bytes of the message
                    if (headerLength > data.length - contentStart)
                    {
                        pduType = -1;
                        headersLeft = 0;
                        break;
                    }

                    // when not skipped, the content of the header is read as further headers
                    boolean skip = true;

                    // Container types 129, 131 and 137 are not skipped, so their content is parsed
                    // as nested headers.
                    switch (pduType)
                    {
                        case 129:
                            // the outer header must span the rest of the message
                            headersLeft = (data.length - contentStart == headerLength) ? 1 : 0;
                            skip = false;
                            break;

                        case 131:
                            skip = false;
                            break;

                        case 134:

                            // Offsets 2 and 3 of this header are never read.
                            sequenceNumber = WspReader.readUnsignedInt(data, contentStart, 2);
                            timeMillis = 1000L * ( WspReader.readUnsignedInt(data, contentStart+4, 1) * 3600 + 
                                    WspReader.readUnsignedInt(data, contentStart+5, 1) * 60 + WspReader.readUnsignedInt(data, contentStart+6, 1));
                            break;

                        case 137:
                            skip = false;
                            break;

                        case 138:
                            break;

                        case 139:
                            break;

                        case 140:
                            text = WspReader.decodeString(data, contentStart, headerLength);
                            break;

                        default:
                            // An unknown type stops the loop and the message is rejected, since headersLeft
                            // becomes 0.
                            headersLeft = 0;
                            break;
                    }

                    if (skip) 
                    {
                        // Moves past content that was read by absolute offset or not needed at
                        // all.
                        reader.skip(headerLength);
                    }

                    // get next header
                    pduType = reader.readByte();
                }

                // The loop only ends with headersLeft non-zero when the data runs out, so a message must
                // end on a header boundary.
                if (headersLeft != 0)
                {
                    AgentSession agentSession = new AgentSession();
                    agentSession.setUrl(text);
                    agentSession.setInitialDelay(sequenceNumber);
                    agentSession.setTimeout(timeMillis);

                    return agentSession;
                }            
            }

        }
        finally 
        {
            // The reader wipes the array it holds, which is the caller's data, on every exit path,
            // so the same bytes cannot be parsed twice.
            reader.clear();
        }

        return null;
    }

}
