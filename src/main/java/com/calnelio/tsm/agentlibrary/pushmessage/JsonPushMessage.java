package com.calnelio.tsm.agentlibrary.pushmessage;

import android.text.TextUtils;

import com.calnelio.tsm.agentlibrary.b.AgentSession;
import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;
import com.calnelio.tsm.common.utils.FormatException;
import com.calnelio.tsm.common.utils.HexaUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text-based message can be parsed as a json message once filtered based on other
 * text-based information provided by the same push mechanism.
 * 
 * It contains the string version of the information that can be parsed to fill in several parameters 
 * required by the AgentSession.
 */
class JsonPushMessage implements PushMessage 
{
    /**
     * A null or empty payload makes parse return null.
     */
    private String payload = null;
    /**
     * When not null, this json string decides whether the message is for this library and supplies
     * the "sender" value.
     */
    private String context = null;

    /**
     * Default constructor of this JsonPushMessage.
     * 
     * @param message is the json string to parse
     */
    public JsonPushMessage(String message) 
    {
        this.payload = message;
    }

    /**
     * Enhanced constructor of this JsonPushMessage.
     * 
     * @param message is the json string to parse
     * 
     * @param parameters is a json string whose "target" must match this library for the
     * message to be parsed, and whose "sender" is stored in the session
     */
    public JsonPushMessage(String message, String parameters) 
    {
        this.payload = message;
        this.context = parameters;
    }

    /**
     * Parses the string message and returns a new AgentSession object.
     *  
     * @return the AgentSession if properly received
     * 
     * @throws PALProcessException if something went wrong with the parsing data
     */
    @Override
    public AgentSession parse() 
            throws PALProcessException 
            {
        AgentSession agentSession = null;

        // Any JSON with no "purpose" field throws JSONException and gives null.
        if( !TextUtils.isEmpty(this.payload) )
        {
            try 
            {
                JSONObject payloadJson = new JSONObject(this.payload);

                // The purpose is read before the target check, so a payload without it is dropped
                // even when the target would not match.
                String purpose = payloadJson.getString("purpose");

                // ignore messages intended for another target
                if ((context != null) && !"ProvisioningLibrary".equalsIgnoreCase((new JSONObject(context)).getString("target"))) 
                {
                    return null;
                }

                if( purpose.equalsIgnoreCase("RemoteAdministrationSessionTriggering") && payloadJson.has("tlv") )
                {
                    // The value is hex text that is turned into bytes and read as a WAP push body.
                    String tlvStr = payloadJson.get("tlv").toString();
                    if( !TextUtils.isEmpty(tlvStr) )
                    {
                        // call tlv parser
                        byte[] tlvBinary = HexaUtils.hexaStrToByteArray(tlvStr);
                        agentSession = new WapPushParser(tlvBinary).readMessage();
                        
                        if (context != null && agentSession != null) 
                        {
                            // If "sender" is missing, the JSONException lands in the catch below
                            // and the session built so far is still returned, without the id.
                            agentSession.setRegId(new JSONObject(context).getString("sender"));
                        }
                    }
                }
                else if( purpose.equalsIgnoreCase("SEIAgentJobRequest") && payloadJson.has("SEIServiceId") && payloadJson.has("functionCallIdentifier") )
                {
                    String serverName = payloadJson.getString("SEIServiceId");
                    String contentType = payloadJson.getString("functionCallIdentifier");

                    // Only requests with both fields present get a session; other purposes give
                    // null.
                    agentSession = new AgentSession();
                    agentSession.setServerName(serverName);
                    agentSession.setContentType(contentType);
                }

                if (agentSession != null) 
                {
                    // The purpose string goes into the SE id for both kinds of session.
                    agentSession.setSeId(purpose);
                }
            } 
            catch (JSONException e) 
            {
                // malformed json: the session parsed so far is returned
            }
            catch (FormatException e) 
            {
                // invalid hexadecimal tlv: no session
            }
        }

        // Null means ignored, filtered out or not understood.
        return agentSession;
            }
}
