// Host container stand-in.
package com.taobao.pandora.pandolet.annotation;

public @interface Service {
    String description();

    String returnValue() default "";
}
