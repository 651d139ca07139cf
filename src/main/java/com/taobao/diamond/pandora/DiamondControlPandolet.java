/*
 * Exposes read-only diagnostics of the configuration client as service methods that the Pandora
 * pandolet framework can call. Each annotated method asks DiamondControl for one piece of state
 * and hands back a string. Some return the string as is, and the rest serialize the result to
 * JSON. The three config lookups by dataId and group turn every value into its MD5 string before
 * serializing, so callers get digests instead of raw content. The class keeps no state of its own,
 * and init and destroy only forward to PandoletSupport.
 */
package com.taobao.diamond.pandora;

import com.taobao.diamond.maintenance.DiamondControl;
import com.taobao.diamond.md5.MD5;
import com.taobao.diamond.utils.JSONUtils;
import com.taobao.pandora.pandolet.annotation.Parameter;
import com.taobao.pandora.pandolet.annotation.Service;
import com.taobao.pandora.pandolet.domain.PandoletConfig;
import com.taobao.pandora.pandolet.domain.PandoletSupport;

import java.util.HashMap;
import java.util.Map;

public class DiamondControlPandolet extends PandoletSupport {

    /**
     * Only forwards to PandoletSupport, so no extra setup is done before the services are called.
     */
    @Override
    public void init(PandoletConfig config) {
        super.init(config);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Service(description = "get domain")
    public static String getDomain() {
        return DiamondControl.getDomain();
    }

    @Service(description = "get connect info")
    public String getConnect() throws Exception {
        // The connection info object is serialized to JSON, so the output is whatever shape
        // JSONUtils produces for it.
        return JSONUtils.serializeObject(DiamondControl.getConnect());
    }

    @Service(description = "get total listeners count")
    public String getListenerSize() throws Exception {
        return JSONUtils.serializeObject(DiamondControl.getListenerSize());
    }

    @Service(description = "get total listeners")
    public static String getListeners() throws Exception {
        return JSONUtils.serializeObject(DiamondControl.getListeners());
    }

    @Service(description = "get config in memory")
    public static String getConfigValueInMemory(@Parameter(name = "dataId") String dataId,
                                                @Parameter(name = "group") String group) throws Exception {
        // Keys are kept as returned and only values are replaced, so {A: v1, B: v2} becomes {A:
        // md5(v1), B: md5(v2)}. An empty map serializes as an empty JSON object.
        Map<String, String> env2ConfigValueInMemory = DiamondControl.getConfigValueInMemory(dataId, group);
        Map<String, String> env2ConfigValueMd5InMemory = new HashMap<String, String>();
        for (Map.Entry<String, String> config : env2ConfigValueInMemory.entrySet()) {
            env2ConfigValueMd5InMemory.put(config.getKey(),
                MD5.getInstance().getMD5String(config.getValue()));
        }
        return JSONUtils.serializeObject(env2ConfigValueMd5InMemory);
    }

    @Service(description = "get config in local")
    public static String getConfigValueInLocal(@Parameter(name = "dataId") String dataId,
                                               @Parameter(name = "group") String group) throws Exception {
        // Same digest step as the in-memory lookup, applied to the locally stored values.
        Map<String, String> env2ConfigValueInLocal = DiamondControl.getConfigValueInLocal(dataId, group);
        Map<String, String> env2ConfigValueMd5InLocal = new HashMap<String, String>();
        for (Map.Entry<String, String> config : env2ConfigValueInLocal.entrySet()) {
            env2ConfigValueMd5InLocal
                .put(config.getKey(), MD5.getInstance().getMD5String(config.getValue()));
        }
        return JSONUtils.serializeObject(env2ConfigValueMd5InLocal);
    }

    @Service(description = "get config in server")
    public static String getConfigValueInServer(@Parameter(name = "dataId") String dataId,
                                                @Parameter(name = "group") String group) throws Exception {
        // Same digest step again, applied to the values fetched for the server side.
        Map<String, String> env2ConfigValueInServer = DiamondControl.getConfigValueInServer(dataId,
            group);
        Map<String, String> env2ConfigValueMd5InServer = new HashMap<String, String>();
        for (Map.Entry<String, String> config : env2ConfigValueInServer.entrySet()) {
            env2ConfigValueMd5InServer.put(config.getKey(),
                MD5.getInstance().getMD5String(config.getValue()));
        }
        return JSONUtils.serializeObject(env2ConfigValueMd5InServer);
    }

    @Service(description = "get md5 in memory")
    public static String getMd5InMemory(@Parameter(name = "dataId") String dataId,
                                        @Parameter(name = "group") String group) throws Exception {
        // Unlike the three lookups above, the digests come from DiamondControl directly and are
        // serialized without rehashing.
        return JSONUtils.serializeObject(DiamondControl.getMd5InMemory(dataId, group));
    }

    @Service(description = "get snapshot path")
    public String getSnapshotPath() {
        // Plain path string, not JSON-encoded.
        return DiamondControl.getSnapshotPath();
    }

    public String getName() {
        return "diamondControl";
    }

    @Service(description = "get client version")
    public String getClientVersion() {
        return DiamondControl.getClientVersion();
    }

    @Service(description = "get appName")
    public String getAppName() {
        return DiamondControl.getAppName();
    }
}
