/*
 * Serializes any object to a JSON string with a fresh Jackson ObjectMapper per call.
 */
package com.taobao.diamond.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONUtils {

    public static String serializeObject(Object object) throws Exception {
        return new ObjectMapper().writeValueAsString(object);
    }
}
