package com.sydalio.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reader over the body of a strings server answer; contentLength counts the characters read.
 */
public class ResponseReader extends BufferedReader {
    public long contentLength;

    public ResponseReader(Reader in) {
        super(in);
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            contentLength += n;
        }
        return n;
    }

    @Override
    public int read() throws IOException {
        int c = super.read();
        if (c >= 0) {
            contentLength++;
        }
        return c;
    }

    /** The rest of the body as one string. */
    public String readAll() throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = read(buffer, 0, buffer.length)) > 0) {
            builder.append(buffer, 0, n);
        }
        return builder.toString();
    }
}
