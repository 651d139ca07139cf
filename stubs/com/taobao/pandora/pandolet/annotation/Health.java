// Host container stand-in.
package com.taobao.pandora.pandolet.annotation;

public @interface Health {
}
