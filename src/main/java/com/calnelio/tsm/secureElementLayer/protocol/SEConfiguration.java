package com.calnelio.tsm.secureElementLayer.protocol;

/**
 * What a secure element connection is made for: the element type (1 SIM, 2 embedded, -1 unknown),
 * the unique id the caller knows it by, and whether SELECT responses may be cached.
 */
public class SEConfiguration {

    /**
     * -1 until setType; addSEConnection picks the reader from this type.
     */
    private int type = -1;
    private String uniqueID;
    private boolean cacheSelectedAid = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public boolean shouldCacheSelectedAid() {
        return cacheSelectedAid;
    }
}
