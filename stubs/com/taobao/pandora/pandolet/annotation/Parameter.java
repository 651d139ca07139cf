// Host container stand-in.
package com.taobao.pandora.pandolet.annotation;

public @interface Parameter {
    String name();
}
