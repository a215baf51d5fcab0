package com.lorriza.youchichuxing.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Signs request data: the lowercase hex MD5 of the UTF-8 bytes of data + "&partner=1000001".
 */
public class SignUtil {

    public static String dataDealWith(String data) {
        return DigestUtils.md5Hex(data + "&partner=1000001");
    }
}
