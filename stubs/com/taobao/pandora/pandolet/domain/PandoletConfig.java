// Host container stand-in.
package com.taobao.pandora.pandolet.domain;

public class PandoletConfig {
}
