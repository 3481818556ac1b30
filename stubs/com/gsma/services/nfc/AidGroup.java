// Stand-in for GSMA's NFC AID group (com.gsma.services.nfc, a device API, not served): the AIDs of one group.
package com.gsma.services.nfc;

import java.util.ArrayList;
import java.util.List;

public final class AidGroup {
    private final String description;
    private final String category;
    private final List<String> aids = new ArrayList<>();

    AidGroup(String description, String category) {
        this.description = description;
        this.category = category;
    }

    public void addNewAid(String aid) {
        aids.add(aid);
    }
}
