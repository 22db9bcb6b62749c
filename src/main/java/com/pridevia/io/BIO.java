/*
 * Blocking socket IO: reads come from the socket's InputStream and writes go straight to its
 * OutputStream, so each write finishes inside the call and continueWrite has nothing left to do.
 */
package com.pridevia.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class BIO implements IO {

    protected Socket    sock;
    protected InputStream   in;
    protected OutputStream  out;

    public BIO(Socket sock) throws IOException{
        this.sock = sock;
        in = sock.getInputStream();
        out = sock.getOutputStream();
    }

    public int available() throws IOException {
        return getInputStream().available();
    }

    protected InputStream getInputStream() {
        return in;
    }

    public void close() {
        // An IOException from any step skips the remaining steps and is ignored.
        try {
            in.close();
            out.close();
            sock.shutdownOutput();
            sock.shutdownInput();
            sock.close();
        } catch (IOException ignore) {
        }
    }

    public boolean write(ByteBuffer bb) throws IOException{
        // A null buffer is the signal to flush pending output.
        if(null == bb){//flush
            out.flush();
        }else if(bb.isDirect()){
            // Direct buffers have no accessible array, so bytes are staged through a 2048-byte
            // scratch array; for example, 5000 remaining bytes go out as 2048, 2048 and 904.
            byte[] b = new byte[2048];
            while(true){
                int addLen = Math.min(2048, bb.remaining());
                if(addLen <= 0) break;
                bb.get(b, 0, addLen);
                out.write(b, 0, addLen);
            }
        }else{
            // Heap buffers are written straight from the backing array, offset by arrayOffset plus
            // position; the buffer's position is left unchanged.
            byte[] b = bb.array();
            int pos = bb.position() + bb.arrayOffset();
            int addLen = bb.remaining();
            out.write(b, pos, addLen);
        }
        return true;
    }

    public boolean write(byte[] bb) throws IOException{
        out.write(bb);
        return true;
    }

    public boolean continueWrite() throws IOException {
        return true;
    }

    public boolean isNIO() {
        return false;
    }
    
}
