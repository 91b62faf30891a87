/*
 * Hashes text into a record key: the MD5 of its UTF-8 bytes as 32 lowercase hex digits. null gives
 * an empty string.
 */
package com.nj.baijiayun.downloader.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 将文件地址转为可放入下载记录key的字符串(md5)
 */
public class KeyUtil {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes. %032x pads them back, so every key has exactly
            // 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
