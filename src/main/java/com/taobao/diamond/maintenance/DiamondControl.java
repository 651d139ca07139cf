/*
 * Exposes views across every registered DiamondEnv, each result keyed by env name. byEnv applies
 * one lookup per env and drops null results, so an env lacking the item is simply absent.
 * getMd5InMemory builds on the in-memory view, while DiamondEnv reads getDomain and
 * getSnapshotPath to build URLs and snapshot paths.
 */
package com.taobao.diamond.maintenance;

import com.taobao.diamond.client.DiamondEnv;
import com.taobao.diamond.md5.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.function.Function;

public class DiamondControl {

    /**
     * Returns a new HashMap that callers may change, which getMd5InMemory relies on.
     */
    private static <T> Map<String, T> byEnv(Function<DiamondEnv, T> lookup) {
        Map<String, T> result = new HashMap<String, T>();
        DiamondEnv.getEnvs().forEach((name, env) -> result.put(name, lookup.apply(env)));
        result.values().removeIf(value -> value == null);
        return result;
    }

    public static String getDomain() {
        return System.getProperty("diamond.domain", "localhost");
    }

    public static Map<String, String> getConnect() {
        return byEnv(DiamondEnv::getServerUrl);
    }

    public static int getListenerSize() {
        // Sums set sizes over every key of every env; two listeners on "d+g" plus one on "x+g"
        // give 3.
        return DiamondEnv.getEnvs().values().stream()
            .flatMap(env -> env.getListeners().values().stream()).mapToInt(Set::size).sum();
    }

    public static Map<String, Set<String>> getListeners() {
        // The values are live key-set views of each env's listener map.
        return byEnv(env -> env.getListeners().keySet());
    }

    public static Map<String, String> getConfigValueInMemory(String dataId, String group) {
        return byEnv(env -> env.getConfigInMemory(dataId, group));
    }

    public static Map<String, String> getConfigValueInLocal(String dataId, String group) {
        return byEnv(env -> env.getConfigInSnapshot(dataId, group));
    }

    public static Map<String, String> getConfigValueInServer(String dataId, String group) {
        // Makes one request per env and updates each env's lastContactSucceeded as a side effect.
        return byEnv(env -> env.getConfigFromServer(dataId, group));
    }

    public static Map<String, String> getMd5InMemory(String dataId, String group) {
        Map<String, String> env2Md5 = getConfigValueInMemory(dataId, group);
        // byEnv already removed nulls, so getMD5String never receives null.
        env2Md5.replaceAll((env, content) -> MD5.getInstance().getMD5String(content));
        return env2Md5;
    }

    public static String getSnapshotPath() {
        return System.getProperty("user.home") + "/diamond/snapshot";
    }

    public static String getClientVersion() {
        // Throws MissingResourceException if no "diamond" bundle with a "version" key is on the
        // classpath.
        return ResourceBundle.getBundle("diamond").getString("version");
    }

    public static String getAppName() {
        // Null when the property is unset.
        return System.getProperty("project.name");
    }
}
