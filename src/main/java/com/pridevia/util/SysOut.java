/*
 * Captures text printed through this PrintStream in a buffer and passes it to a Logable on each
 * flush; with no Logable set, text piles up and is dropped past 65536 characters.
 */
package com.pridevia.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class SysOut extends PrintStream
{
	static final int MAX_BUF_LENGHT = 1<<16;
	Logable log;

	public SysOut()
	{
		super(new ByteArrayOutputStream(), true);
		// Swaps in Buf after super has run, so printing lands there and autoflush reaches
		// Buf.flush.
		out = new Buf();
	}
	public void setLogable(Logable log)
	{
		Buf buf = (Buf)out;
		synchronized(buf.buf)
		{
			this.log = log;
			if( log != null )
				buf.flush();
		}
	}

	class Buf extends OutputStream
	{
		StringBuffer buf = new StringBuffer(256);

		public void write(int _char)
		{
			buf.append((char)_char);
		}

		public void write(byte[] b, int ofs, int len)
		{
			buf.append(  new String(b, ofs, len) );
		}

		public void reset()
		{
			buf.setLength(0);
		}

		public void flush()
		{
			synchronized(buf)
			{
				if( log != null )
				{
					log.appendLog(buf.toString());
					reset();
				}
				else if( buf.length() > MAX_BUF_LENGHT )
					reset();
			}
		}
	}
}
