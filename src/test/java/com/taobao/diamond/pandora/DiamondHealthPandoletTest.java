package com.taobao.diamond.pandora;

import com.taobao.diamond.client.DiamondEnv;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DiamondHealthPandoletTest {

    @Test
    public void reportsLastServerContact() {
        DiamondHealthPandolet pandolet = new DiamondHealthPandolet();
        // Only "default" exists here, with no contact yet.
        assertEquals("UNKNOWN", pandolet.getHealthStatus());
        System.setProperty("diamond.server.default", "file:.");
        // Whether file ./g/d exists or not, the outcome counts as success, since
        // FileNotFoundException is treated as contact.
        DiamondEnv.getEnv("default").getConfigFromServer("d", "g");
        assertEquals("UP", pandolet.getHealthStatus());
        // Nothing is expected to listen on port 1, so the connection fails with a non-FileNotFound
        // IOException and the "down" env records false.
        System.setProperty("diamond.server.down", "http://localhost:1");
        DiamondEnv.getEnv("down").getConfigFromServer("d", "g");
        assertEquals("DOWN", pandolet.getHealthStatus());
    }
}
