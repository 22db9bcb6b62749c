/*
 * Emits each finished line from the inherited buffer as bytes to an OutputStream that can be
 * replaced between lines.
 */
package com.pridevia.io;

import java.io.IOException;
import java.io.OutputStream;

/*
 * Implementation of TextProtocolOutput wrapper for output stream operations.  
 */
public class TextProtocolOutputStream extends TextProtocolOutput {

    OutputStream out;

    public TextProtocolOutputStream(OutputStream out) {
        super();
        setOutputStream(out);
    }

    @Override
    public void done() throws IOException {
        byte[] line = target.toString().getBytes();
        // The buffer is cleared before writing, so if the write throws, the line is lost instead
        // of kept.
        target.setLength(0);
        out.write(line, 0, line.length);
    }

    public void setOutputStream(OutputStream out) {
        this.out = out;
    }


}
