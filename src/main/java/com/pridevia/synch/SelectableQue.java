package com.pridevia.synch;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Queue paired with a pipe: each push writes one byte and each pop reads one, so a Selector sees
 * the queue readable while items are pending.
 */
public class SelectableQue implements IQue
{
    public int getSize()
    {
        synchronized (queue)
        {
            return queue.size();
        }
    }
    
    public SelectableQue()
    {
        try
        {
            pipe = Pipe.open();
            readChannel = pipe.source();
            // Registration with a Selector needs a non-blocking source, and pop must not block;
            // the sink blocks so a full pipe delays push instead of dropping its byte.
            readChannel.configureBlocking(false);
            pipe.sink().configureBlocking(true);
            
            queue = new LinkedList();
        }
        catch( IOException ex )
        {
            throw new UnsupportedOperationException( ex );
        }
    }
    
    /** @return <code>null</code> if que is empty */
    public Object poll()
    {
        // take the item together with its pipe byte, so the selector and pop stay in step
        try
        {
            return pop();
        }
        catch( NoSuchElementException ex )
        {
            return null;
        }
    }
    
    public void push( Object o )
    {
        synchronized( queue )
        {
            queue.add( o );
        }
        
        unlock();
    }
    
    private void unlock()
    {
        // Each thread keeps its own cursor over the shared one-byte content, as ByteBuffer
        // positions are not thread-safe.
        ByteBuffer bb = (ByteBuffer)writeBuffer.get();
        try
        {
            pipe.sink().write( bb );
        }
        catch( IOException ex )
        {
            // supress the error, in case that the read end is broken
            // if the write part is broken, there's nothing we can do.
        }
        // After the byte is written, compact sets the position back to 0 for the next push.
        bb.compact();
    }
    
    public Object pop()
    {
        ByteBuffer bb = (ByteBuffer)readBuffer.get();
        // the buffer still holds the byte read by the previous pop
        ((Buffer)bb).clear();
        
        try
        {
            readChannel.read( bb );
        }
        catch( IOException ex )
        {
            throw (NoSuchElementException)new NoSuchElementException("Pipe broken" ).initCause(ex);
        }
        
        // The source is non-blocking, so an unfilled buffer means no byte was waiting.
        if( bb.hasRemaining() )
            throw new NoSuchElementException( "The queue is empty" );
        ((Buffer)bb).flip();
        
        if( bb.get() != unlockBytes.get(0) )
            throw new NoSuchElementException( "not # "+unlockBytes.get(0) );
        
        // got a valid byte from the pipe. remove the actual data
        synchronized( queue )
        {
            return queue.removeFirst();
        }
    }
    
    public void register( Selector selector ) throws IOException
    {
        readChannel.register( selector, SelectionKey.OP_READ, this );
    }
    
    /**
     * When the SelectableQueue is no longer needed, use this method so that
     * two file descriptors can be closed.
     */
    public void close() throws IOException
    {
        pipe.sink().close();
        pipe.source().close();
    }
    
    private final LinkedList queue;
    
    private final Pipe pipe;
    private final Pipe.SourceChannel readChannel;
    
    // buffer that contains single byte that makes pipe unlock.
    private static final ByteBuffer unlockBytes =
        ByteBuffer.wrap(new byte[]{3});
    
    private static final ThreadLocal writeBuffer = new ThreadLocal()
    {
        @Override
        protected Object initialValue()
        {
            return unlockBytes.duplicate();
        }
    };
    private static final ThreadLocal readBuffer = new ThreadLocal()
    {
        @Override
        protected Object initialValue()
        {
            return ByteBuffer.allocateDirect(unlockBytes.capacity());
        }
    };
}
