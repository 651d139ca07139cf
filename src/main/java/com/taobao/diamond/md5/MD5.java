/*
 * A single enum instance hashes a string's UTF-8 bytes with MD5 and returns the 32-character
 * lowercase hex digest.
 */
package com.taobao.diamond.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public enum MD5 {
    INSTANCE;

    public static MD5 getInstance() {
        return INSTANCE;
    }

    public String getMD5String(String content) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                .digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this unchecked wrap is not expected to
            // fire.
            throw new IllegalStateException(e);
        }
    }
}
