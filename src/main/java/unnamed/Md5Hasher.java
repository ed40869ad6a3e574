/*
 * Base for hashers that turn a string into bytes, sharing one lazily created MD5 MessageDigest
 * held in a static field.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Hasher {

    public Md5Hasher() {
    }

    public abstract byte[] hash(String s);

    private static final int MAX_RETRIES = 2;
    @Nullable
    public static MessageDigest md5Digest;
    public final Object lock =new Object();

    @Nullable
    public final MessageDigest getMd5Digest() {
        synchronized (lock) {
            if (md5Digest != null) {
                return md5Digest;
            }

            // Tries twice and keeps the last result, returning null if MD5 is unavailable; the
            // lock is per instance while the digest is static.
            for (int i = 0; i < MAX_RETRIES; i++) {
                try {
                    md5Digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                }
            }

            return md5Digest;
        }
    }
}
