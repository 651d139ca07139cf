/*
 * Keeps one DiamondEnv per environment name in a static registry, each holding listeners, fetched
 * contents and the outcome of its last server contact. addListener registers a consumer, fetches
 * the config from the env's server URL, caches it in memory, writes a snapshot file and then
 * passes the content, possibly null, to the consumer. The maintenance classes read this state
 * through getEnvs and the getters.
 */
package com.taobao.diamond.client;

import com.taobao.diamond.maintenance.DiamondControl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class DiamondEnv {

    private static final Map<String, DiamondEnv> ENVS = new ConcurrentHashMap<String, DiamondEnv>();

    static {
        // Registers "default" at class load, so getEnvs lists it before any caller asks for it.
        getEnv("default");
    }

    private final String name;
    private final Map<String, Set<Consumer<String>>> listeners =
        new ConcurrentHashMap<String, Set<Consumer<String>>>();
    private final Map<String, String> contents = new ConcurrentHashMap<String, String>();
    /**
     * Null until the first server call; after that, true on success or on FileNotFoundException,
     * false on any other IOException.
     */
    private volatile Boolean lastContactSucceeded;

    private DiamondEnv(String name) {
        this.name = name;
    }

    public static DiamondEnv getEnv(String name) {
        // computeIfAbsent on the concurrent map makes concurrent callers with the same name share
        // one instance.
        return ENVS.computeIfAbsent(name, DiamondEnv::new);
    }

    public static Map<String, DiamondEnv> getEnvs() {
        return ENVS;
    }

    public String getServerUrl() {
        return System.getProperty("diamond.server." + name,
            "http://" + DiamondControl.getDomain() + ":8080");
    }

    public Boolean getLastContactSucceeded() {
        return lastContactSucceeded;
    }

    public Map<String, Set<Consumer<String>>> getListeners() {
        return listeners;
    }

    public void addListener(String dataId, String group, Consumer<String> listener)
        throws IOException {
        // Keys join dataId and group with "+", so "d" and "g" give "d+g"; the concurrent set
        // stores a repeated listener once.
        listeners.computeIfAbsent(dataId + "+" + group, key -> ConcurrentHashMap.newKeySet())
            .add(listener);
        String content = getConfigFromServer(dataId, group);
        // A failed fetch leaves memory and snapshot untouched, yet the listener still receives
        // null.
        if (content != null) {
            contents.put(dataId + "+" + group, content);
            // Parent directories are created first because writeString does not create them.
            Files.createDirectories(getSnapshotFile(dataId, group).getParent());
            Files.writeString(getSnapshotFile(dataId, group), content);
        }
        listener.accept(content);
    }

    public String getConfigInMemory(String dataId, String group) {
        return contents.get(dataId + "+" + group);
    }

    public String getConfigInSnapshot(String dataId, String group) {
        try {
            return Files.readString(getSnapshotFile(dataId, group));
        } catch (IOException e) {
            return null;
        }
    }

    public String getConfigFromServer(String dataId, String group) {
        try (InputStream in = new URL(getServerUrl() + "/" + group + "/" + dataId).openStream()) {
            lastContactSucceeded = true;
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            lastContactSucceeded = e instanceof FileNotFoundException;
            return null;
        }
    }

    private Path getSnapshotFile(String dataId, String group) {
        // Resolves to <snapshotPath>/<env name>/<group>/<dataId>.
        return Path.of(DiamondControl.getSnapshotPath(), name, group, dataId);
    }
}
