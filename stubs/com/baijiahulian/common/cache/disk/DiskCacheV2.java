/* Stand-in for the vendor common library's disk cache (cache.disk), read side only: a value is
 * the file named by the md5 (hex) of its key plus "0", in the cache folder. */
package com.baijiahulian.common.cache.disk;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCacheV2 {
    private final File directory;

    private DiskCacheV2(File directory) {
        this.directory = directory;
    }

    public static DiskCacheV2 create(File directory, int appVersion, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCacheV2(directory);
    }

    /**
     * The stored text, or null when the key has none.
     */
    public String getString(String key) {
        File file = new File(directory, md5(key) + "0");
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void close() throws IOException {
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
