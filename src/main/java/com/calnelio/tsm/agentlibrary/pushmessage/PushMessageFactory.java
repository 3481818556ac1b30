package com.calnelio.tsm.agentlibrary.pushmessage;

/**
 * This is the factory used to create push messages that will contain the information
 * sent by the push mechanism.
 */
public class PushMessageFactory 
{
    /**
     * Creates a "byte-based" message.
     * 
     * @param message contains the bytes that will be parsed to retrieve the information necessary
     * to fill in the AgentSession properties
     */
    public static PushMessage createPushMessage(byte[] message)
    {
        // The array is kept as passed, so later changes by the caller show up in the parsed
        // result.
        return new BytePushMessage(message);
    }
    
    /**
     * Creates a "text-based" message.
     * 
     * @param message contains the string information to be parsed to fill in the AgentSession properties
     * 
     * @deprecated
     */
    @Deprecated
    public static PushMessage createPushMessage(String message)
    {
        // No context is given, so the message is parsed without checking its target.
        return new JsonPushMessage(message);
    }
    
    /**
     * Creates a "text-based" message.
     * 
     * @param payload contains the string information to be parsed to fill in the AgentSession properties
     * 
     * @param context is the json string containing parameters returned by the push
     * mechanism, used to filter out messages intended for another receiver
     */
    public static PushMessage createPushMessage(String payload, String context)
    {
        // When context is not null it must be valid json with a "target" field, else parsing
        // yields no session.
        return new JsonPushMessage(payload, context);
    }
}
