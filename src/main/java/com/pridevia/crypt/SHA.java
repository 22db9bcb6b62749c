/*
 * Reads an input stream to its end and returns the SHA-1, SHA-256 or SHA-512 digest of its bytes;
 * the three public methods differ only in the algorithm name they pass to one shared private
 * routine.
 */
package com.pridevia.crypt;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA digests of everything a stream holds.
 */
public class SHA {
    public byte[] sha1Digest(InputStream in) throws IOException {
        return digest("SHA-1", in);
    }

    public byte[] sha256Digest(InputStream in) throws IOException {
        return digest("SHA-256", in);
    }

    public byte[] sha512Digest(InputStream in) throws IOException {
        return digest("SHA-512", in);
    }

    private static byte[] digest(String algorithm, InputStream in) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An algorithm missing from the platform is raised as an InternalError, not a checked
            // exception, with the lookup failure kept as its cause.
            throw (InternalError) new InternalError(algorithm).initCause(e);
        }
        byte[] buf = new byte[4096];
        // Reads 4096-byte chunks and feeds only the count of bytes actually read into the digest;
        // the stream is not closed here.
        for (int n; (n = in.read(buf)) > 0; ) {
            md.update(buf, 0, n);
        }
        return md.digest();
    }
}
