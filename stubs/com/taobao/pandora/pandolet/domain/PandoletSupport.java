// Host container stand-in.
package com.taobao.pandora.pandolet.domain;

public class PandoletSupport {

    public void init(PandoletConfig config) {
    }

    public void destroy() {
    }
}
