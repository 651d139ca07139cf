/*
 * Reports the configuration client's health to the Pandora pandolet framework by passing through
 * DiamondHealth's status string, and init and destroy only forward to PandoletSupport.
 */
package com.taobao.diamond.pandora;

import com.taobao.diamond.maintenance.DiamondHealth;
import com.taobao.pandora.pandolet.annotation.Health;
import com.taobao.pandora.pandolet.annotation.Service;
import com.taobao.pandora.pandolet.domain.PandoletConfig;
import com.taobao.pandora.pandolet.domain.PandoletSupport;

public class DiamondHealthPandolet extends PandoletSupport {

    @Override
    public void init(PandoletConfig config) {
        super.init(config);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Health
    @Service(description = "health check", returnValue = "UP/DOWN/OUT_OF_SERVICE/UNKNOWN")
    public String getHealthStatus() {
        return DiamondHealth.getHealth();
    }

    public String getName() {
        return "diamondHealth";
    }
}
