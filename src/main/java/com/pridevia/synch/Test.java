/*
 * Echoes keyboard input in upper case using two threads of the same Runnable that talk through one
 * shared MailSlot. run() sends each thread to its loop by comparing it with the kbd and loopback
 * fields. The keyboard thread sends each byte read from standard input and waits for the reply,
 * which the loopback thread produces by upper-casing it. selectableQueue separately times
 * Selector.select calls on a SelectableQue before and after items are pushed and popped.
 */
package com.pridevia.synch;

import java.nio.channels.Selector;

/**
 * Test.
 *
 *
 */
public class Test implements Runnable {

	/**
	 * Shared by both threads: the keyboard thread calls waitFor, the loopback thread calls receive
	 * and reply.
	 */
	MailSlot mail = new MailSlot();
	
	Thread kbd = new Thread(this);
	Thread loopback = new Thread(this);
	
	
	Test()
	{
		// Both threads start from the constructor, so mail must be initialised first, which field
		// initialisers guarantee.
		kbd.start();
		loopback.start();
	}
	
	@Override
	public void run()
	{
		Thread thisThread = Thread.currentThread();
		if (thisThread == kbd)
			doKBD(thisThread);
		else
			doLoopback(thisThread);
		
	}
	
	private void doKBD(Thread thisThread)
	{
		// The loop runs while kbd still refers to this thread, so assigning another value to kbd
		// ends it after the current read.
		while(kbd == thisThread)
		{
			try
			{
				int c = System.in.read();
				
				// The byte is wrapped in an _Item and passed with a timeout value of 5000; the
				// reply is expected to be a Character.
				Object o = mail.waitFor(new _Item(c), 5000);
				
				Character ch = (Character)o; 
				System.out.print(ch.charValue());
			}
			catch(Exception e)
			{
				// Any exception, including a failed cast of the reply, ends the whole process
				// rather than just this thread.
				System.exit(0);
			}
		}
	}
	
	private void doLoopback(Thread thisThread)
	{
		try
		{
			while(loopback == thisThread)
			{
				Object item = mail.receive();
				
				// Reads the _Item's k field as a char and upper-cases it, so an item for 'a' is
				// answered with 'A'.
				Character ch = new Character(Character.toUpperCase((char)((_Item)item).k));
				
				mail.reply(item, ch);
			}
		}
		catch(InterruptedException ie)
		{
		}
	}
	
	static void selectableQueue() throws Exception
	{
		SelectableQue q = new SelectableQue();
		Selector sel = Selector.open();
		q.register(sel);
		long time = System.currentTimeMillis();
		System.out.println("time: " + time);
		int n = sel.select(200);
		System.out.println("for: " + (System.currentTimeMillis()-time) + " n:" + n + " keys:" + sel.selectedKeys());
		q.push("Sex");
		time = System.currentTimeMillis();
		do
		{
			n = sel.select(1);
		} while (n == 0);
		System.out.println("for: " + (System.currentTimeMillis()-time) + " n:" + n + " keys:" + sel.selectedKeys());
		System.out.println("pop() " + q.pop());
		q.push("Much, much");
		q.push(new Integer(1));
		
		time = System.currentTimeMillis();
		System.out.println("time: " + time);
		// The code never removes keys from selectedKeys, so each printed set can still hold keys
		// selected by earlier calls.
		n = sel.select(200);
		System.out.println("for: " + (System.currentTimeMillis()-time) + " n:" + n + " keys:" + sel.selectedKeys());
		time = System.currentTimeMillis();
		System.out.println("time: " + time);
		n = sel.select(200);
		System.out.println("for: " + (System.currentTimeMillis()-time) + " n:" + n + " keys:" + sel.selectedKeys());
		time = System.currentTimeMillis();
		System.out.println("time: " + time);
		n = sel.select(200);
		System.out.println("for: " + (System.currentTimeMillis()-time) + " n:" + n + " keys:" + sel.selectedKeys());
		
		
		
		q.close();
		sel.close();
		System.out.println("end...");
	}

}
