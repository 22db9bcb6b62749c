/*
 * Matches command results coming back over a channel to the threads waiting for them. A sender
 * takes an id from nextCommandId, registers a SynchronousQueue under it in resultBox, sends, and
 * then blocks in awaitResult until the result arrives or the timeout runs out. onMessage and
 * onDataObject remove the queue by id and hand the result string to it. In pipeline mode nothing
 * waits: awaitResult returns a fixed text and puts PIPELINED_MARKER in the queue's place, so a
 * later result that arrives as a data object is logged and dropped.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.MessageListener;
import com.pridevia.rfp.connection.clientsdk.CommandExecutionResult;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.message.Message;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * implementation of AbstractRequester for using channel for sending/receiving messages.
 *
 */
abstract class ChannelResponseRequester extends AbstractRequester implements MessageListener, DataObjectListener {
	
	/**
	 * Shared sentinel that onDataObject recognises by reference; it stands in resultBox for
	 * pipelined commands.
	 */
	private static final BlockingQueue<String> PIPELINED_MARKER = new SynchronousQueue<String>();
	///>> Generate result id when sending
	private final AtomicInteger reqId = new AtomicInteger(0);

	///>> Map where each waiting command's queue is saved according to its command id
	private final ConcurrentHashMap<String, BlockingQueue<String>> resultBox = new ConcurrentHashMap<String, BlockingQueue<String>>(8, .75f, 2);
	
	protected String nextCommandId(){
		// Ids are the counter in hex: 0 gives "0", 10 gives "a", 255 gives "ff".
		return Integer.toHexString(reqId.getAndIncrement());
	}
	protected BlockingQueue<String> registerWaitingCommand(String commandId){
		// A SynchronousQueue holds nothing, so an offer succeeds only while a thread is blocked in
		// poll; this is why the listeners offer with a 1250 ms timeout. put replaces any queue
		// already stored under the same id.
		BlockingQueue<String> result = new SynchronousQueue<String>();
		resultBox.put(commandId, result);
		return result;
	}
	protected BlockingQueue<String> unregisterWaitingCommand(String commandId){
		return resultBox.remove(commandId);
	}
	/**
	 * Waiting for result processed from channel by blocking queue
	 * @return String result of execution
	 * @throws IOException
	 */
	protected String awaitResult(String commandId, BlockingQueue<String> queue, boolean pipelineMode, Object id, int timeoutSeconds) throws IOException {
		String result;
		// The on-send handler runs before waiting; a RuntimeException it throws is caught and
		// printed in onSend.
		onSend();
		try {
			try {
				if (!pipelineMode) {
					// poll returns null when the timeout passes, and the next check turns that
					// into an IOException naming the requester id.
					result = queue.poll(timeoutSeconds, TimeUnit.SECONDS);
				} else {
					result = "1 : pipelined";
				}
				if (result==null) throw new IOException("timeouted requesting: "+id);
				Logger.write(Logger.Condition.INFO, "result for commandId=%s : %s", commandId, result);
			} catch (InterruptedException e) {
				throw (InterruptedIOException)new InterruptedIOException("Interrupted, waiting for: "+id).initCause(e);
			}
		} finally {
			// Removing the entry means a result that arrives late finds nothing and is only logged
			// as a warning.
			if (!pipelineMode) {
				resultBox.remove(commandId);
			} else {
				// replace happens only while the id still maps to this exact queue, so if the
				// result has already arrived and removed the entry, the marker is not put back.
				resultBox.replace(commandId, queue, PIPELINED_MARKER);
			}
		}
		return result;
	}
	
	
	@Override
	public void onMessage(String[] arg) {
		// Only three-part messages are handled: the "cmdExecResult" tag, the command id and the
		// result text; all other messages are ignored.
		if (arg.length == 3 && "cmdExecResult".equals(arg[0])){
			//>> find the waiting queue and hand the result over to it
			BlockingQueue<String> rq = resultBox.remove(arg[1]);
			if (rq == null) {
				Logger.write(Logger.Condition.WARN, "NO Request in the box-->THE RESULT OF COMMAND: %s", Arrays.toString(arg));
				return;
			}
			try {
				if (!rq.offer(arg[2], 1250, TimeUnit.MILLISECONDS))
					Logger.write(Logger.Condition.WARN, "NO ONE IS WAITING FOR THE RESULT OF COMMAND: %s", arg[1]);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the thread that delivers messages can still see
				// it.
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void onDataObject(DataObject dataObject) {
		if (dataObject.getDoType() == DataObjectType.COMMAND_EXECUTION_RESULT) {
			// The object is consumed before the lookup, so a result with no waiter is consumed as
			// well.
			dataObject.consume();
			CommandExecutionResult result = (CommandExecutionResult)dataObject;
			BlockingQueue<String> rq = resultBox.remove(result.getCommandId());
			if (rq == null) {
				Logger.write(Logger.Condition.WARN, "NO request in the box  -->THE RESULT OF COMMAND: %s", dataObject);
				return;
			}
			// The marker entry has already been removed above, so a pipelined result is dropped
			// after being logged.
			if (rq == PIPELINED_MARKER) {
				Logger.write(Logger.Condition.INFO, "Pipelined execution for commandId: %s=%s", result.getCommandId(), result.getMessage());
				return;					
			}
			try {
				if (!rq.offer(result.getMessage(), 1250, TimeUnit.MILLISECONDS))
					Logger.write(Logger.Condition.WARN, "NO one is WAITING for the result of command: %s", dataObject);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}

		}
	}

	@Override
	public void onMessage(Message message) {
	}
}
