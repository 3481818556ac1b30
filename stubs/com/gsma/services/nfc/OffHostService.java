// Stand-in for GSMA's NFC off-host service (com.gsma.services.nfc, a device API, not served): its AID groups in memory;
// commit registers it with the stand-in controller.
package com.gsma.services.nfc;

import java.util.ArrayList;
import java.util.List;

public final class OffHostService {
    private final String description;
    private final String location;
    private final List<OffHostService> controllerServices;
    private final List<AidGroup> aidGroups = new ArrayList<>();

    OffHostService(String description, String location, List<OffHostService> controllerServices) {
        this.description = description;
        this.location = location;
        this.controllerServices = controllerServices;
    }

    public String getLocation() {
        return location;
    }

    public AidGroup defineAidGroup(String description, String category) {
        AidGroup group = new AidGroup(description, category);
        aidGroups.add(group);
        return group;
    }

    public void commit() throws Exception {
        synchronized (controllerServices) {
            if (!controllerServices.contains(this)) {
                controllerServices.add(this);
            }
        }
    }
}
