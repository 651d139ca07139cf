/*
 * Reports DOWN if any env's last server contact failed, else UP if any succeeded, else UNKNOWN
 * when none has contacted yet.
 */
package com.taobao.diamond.maintenance;

import com.taobao.diamond.client.DiamondEnv;

import java.util.List;

public class DiamondHealth {

    public static String getHealth() {
        List<Boolean> contacts = DiamondEnv.getEnvs().values().stream()
            .map(DiamondEnv::getLastContactSucceeded).toList();
        return contacts.contains(false) ? "DOWN" : contacts.contains(true) ? "UP" : "UNKNOWN";
    }
}
