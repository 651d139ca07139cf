/*
 * Fetches one config through a file: URL server, then checks the JSON that DiamondControlPandolet
 * returns for each view and its listener, connection and version reports.
 */
package com.taobao.diamond.pandora;

import com.taobao.diamond.client.DiamondEnv;
import org.junit.Test;

import static com.taobao.diamond.pandora.DiamondControlPandolet.*;
import static org.junit.Assert.assertEquals;

public class DiamondControlPandoletTest {

    @Test
    public void reportsAListenedConfig() throws Exception {
        // Moves the snapshot root to target/diamond/snapshot, keeping written files inside the
        // build directory.
        System.setProperty("user.home", "target");
        // The fetch reads target/test-classes/g/d.
        System.setProperty("diamond.server.default", "file:target/test-classes");
        DiamondEnv.getEnv("default").addListener("d", "g", content -> { });
        String digest = "{\"default\":\"9e3669d19b675bd57058fd4664205d2a\"}";
        assertEquals(digest, getConfigValueInMemory("d", "g"));
        assertEquals(digest, getConfigValueInLocal("d", "g"));
        assertEquals(digest, getConfigValueInServer("d", "g"));
        assertEquals(digest, getMd5InMemory("d", "g"));
        // A missing file makes getConfigFromServer return null, which byEnv drops, leaving an
        // empty map.
        assertEquals("{}", getConfigValueInServer("missing", "g"));
        DiamondControlPandolet pandolet = new DiamondControlPandolet();
        assertEquals("1", pandolet.getListenerSize());
        assertEquals("{\"default\":[\"d+g\"]}", getListeners());
        assertEquals("{\"default\":\"file:target/test-classes\"}", pandolet.getConnect());
        // Needs a "diamond" resource bundle on the test classpath whose version is 1.0.0.
        assertEquals("1.0.0", pandolet.getClientVersion());
    }
}
