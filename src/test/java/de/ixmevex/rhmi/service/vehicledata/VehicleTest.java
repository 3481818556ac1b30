/*
 * Converts head-unit info packets into Vehicle objects and checks parsing and defaults. A null
 * packet gives null. A full packet is parsed, with the VIN and the resolution expected to come out
 * unset. An empty map falls back to the US locale and the MIB1 and RHMI flags.
 */
package de.ixmevex.rhmi.service.vehicledata;

import de.ixmevex.rhmi.service.OEM;

import org.junit.Test;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VehicleTest {

    @Test
    public void infoPacketOfTheHeadUnitBecomesVehicle() {
        assertNull(VehicleKt.createVehicleFromInfoPacket(null));

        Map<String, Object> packet = new HashMap<>();
        packet.put("vin", "WAU-ZZZ");
        packet.put("platform", "hmisdk");
        // Only the first of the semicolon-separated languages counts, and its lower-case region is
        // expected to match the DE region.
        packet.put("lan", "de_de;en_US");
        packet.put("hmiBase", "MIB2Evo");
        packet.put("hmiLayout", "high");
        packet.put("xres", 1280L);
        Vehicle vehicle = VehicleKt.createVehicleFromInfoPacket(packet);

        assertNull(vehicle.getVin());
        assertEquals(OEM.AUDI, vehicle.getOem());
        assertEquals(new Locale("de", "DE"), vehicle.getLocale());
        assertTrue(vehicle.getSupportsHMISDK() && vehicle.isG22() && vehicle.isMIB2Evo());
        assertEquals(0, vehicle.getXResolution());

        Vehicle defaults = VehicleKt.createVehicleFromInfoPacket(new HashMap<String, Object>());
        assertEquals(Locale.US, defaults.getLocale());
        assertTrue(defaults.isMIB1() && defaults.getSupportsRHMI());
    }
}
