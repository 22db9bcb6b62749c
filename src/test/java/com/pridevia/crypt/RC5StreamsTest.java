/*
 * Encrypts with RC5OutputStream and decrypts with RC5InputStream under one fixed key. It checks
 * that output is padded to whole blocks, that blocks are rebuilt from a source giving a few bytes
 * per read, that a total limit ends the stream early, and that a cut last block raises
 * EOFException. The encrypt and readAll helpers move data in pieces that do not line up with
 * blocks, so both streams must buffer.
 */
package com.pridevia.crypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class RC5StreamsTest {
    private static final byte[] KEY = "session-key-1234".getBytes(StandardCharsets.US_ASCII);

    /**
     * Writes the first five bytes and the rest in two calls, so the stream must carry a partial
     * block between writes; plain needs at least five bytes. flush(0) then emits the last block
     * padded, as the checks below show.
     */
    private static byte[] encrypt(byte[] plain) throws IOException {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        RC5OutputStream out = new RC5OutputStream(sink, KEY);
        out.write(plain, 0, 5);
        out.write(plain, 5, plain.length - 5);
        out.flush(0);
        return sink.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        byte[] buf = new byte[7];
        // The 7-byte buffer keeps reads off block boundaries; the loop stops at the first read
        // that returns 0 or -1.
        for (int n; (n = in.read(buf, 0, buf.length)) > 0; ) {
            res.write(buf, 0, n);
        }
        return res.toByteArray();
    }

    @Test
    public void streamRoundTripRestoresTheDataPaddedToWholeBlocks() throws IOException {
        byte[] plain = "login:demo;pass:secret;".getBytes(StandardCharsets.US_ASCII); // 23 bytes
        byte[] cipher = encrypt(plain);

        // 23 plain bytes round up to 24 on the wire.
        assertEquals(24, cipher.length);
        assertFalse(Arrays.equals(Arrays.copyOf(plain, 24), cipher));

        byte[] back = readAll(new RC5InputStream(new ByteArrayInputStream(cipher), KEY));
        assertEquals(24, back.length);
        assertArrayEquals(plain, Arrays.copyOf(back, plain.length));
        // The padding byte decrypts to 0.
        assertEquals(0, back[23]);
    }

    @Test
    public void aStreamDeliveringLessThanABlockPerReadIsDecryptedWhole() throws IOException {
        byte[] plain = "login:demo;pass:secret;".getBytes(StandardCharsets.US_ASCII);
        // as a network stream may, the source hands over at most three bytes a read
        InputStream in = new RC5InputStream(new ByteArrayInputStream(encrypt(plain)) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 3));
            }
        }, KEY);

        assertEquals('l', in.read());
        byte[] back = readAll(in);
        // One byte was already read, so 24 - 1 = 23 remain, the last of them being the pad.
        assertEquals(23, back.length);
        assertArrayEquals(Arrays.copyOfRange(plain, 1, 23), Arrays.copyOf(back, 22));
    }

    @Test
    public void aBulkReadPastTheTotalLimitIsTheEndOfTheStream() throws IOException {
        InputStream in = new RC5InputStream(new ByteArrayInputStream(encrypt(new byte[16])), KEY) {
            {
                // Runs in the anonymous subclass's initializer after the constructor, so only 5 of
                // the 16 decrypted bytes are handed out.
                setTotalRemaining(5);
            }
        };
        byte[] buf = new byte[16];
        assertEquals(5, in.read(buf, 0, buf.length));
        assertEquals(-1, in.read(buf, 0, buf.length));
    }

    @Test
    public void aCutBlockAtTheEndIsAnError() throws IOException {
        byte[] cipher = encrypt(new byte[16]);
        InputStream in = new RC5InputStream(new ByteArrayInputStream(Arrays.copyOf(cipher, 13)), KEY);
        try {
            readAll(in);
            fail("a partial block must not be returned");
        } catch (EOFException expected) {
        }
    }
}
