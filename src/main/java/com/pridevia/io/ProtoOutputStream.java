/*
 * Sends each finished message to an OutputStream: ProtoBase.finish calls done, which writes buf[0,
 * len) and flushes.
 */
package com.pridevia.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementation of output protocol (stream).
 */
public class ProtoOutputStream extends ProtoBase {
    /** the output */
    OutputStream out;
    
    // ================================================
    
    public ProtoOutputStream(OutputStream out) {
        setOutputStream(out);
    }
    
    
    // ---------------------------------------------
    
    
    /** Sending data to the output. */
    @Override
    public void done() throws IOException {
        // Must finish before finish resets len and may replace buf.
        out.write(buf, 0, len);
        out.flush();
    }
    
    
    // ------------------------------------------
    
    
    public void setOutputStream(OutputStream out) {
        this.out = out;
    }
    
    
}
// End ProtoOutputStream
