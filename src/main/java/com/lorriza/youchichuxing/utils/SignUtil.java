package com.lorriza.youchichuxing.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request data: the lowercase hex MD5 of the UTF-8 bytes of data + "&partner=1000001".
 */
public class SignUtil {

    public static String dataDealWith(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((data + "&partner=1000001").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
