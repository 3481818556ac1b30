package com.calnelio.tsm.agentlibrary.util;

/**
 * This class contains public information regarding this Agent Library
 */
public class LibraryInfo 
{
    /**
     * Returns the current version of this library.
     * 
     * @return the version information
     */
    public static String getVersion()
    {
        // Fixed at build time; change it with every release.
        return "7.4.4-1.0-RELEASE";
    }

    /**
     * Returns the minimum version of the SKMS agent that the library can
     * interact with.
     * 
     * @return the minimum SKMS agent version
     */
    public static String getMinSKMSAgentVersion()
    {
        // Compared by callers against the agent version; this class does no check itself.
        return "1.0.7";
    }
}
