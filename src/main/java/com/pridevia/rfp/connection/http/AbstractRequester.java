package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.CloseSupportImpl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractRequester extends CloseSupportImpl {

	protected static class TopicEntry {
		final Lock lock;
		final Queue<Cmd> queue;
		final Object topic;
		public TopicEntry(Object topic) {
			this.topic = topic;
			lock = new ReentrantLock();
			queue = new ConcurrentLinkedQueue<AbstractRequester.Cmd>();
		}
	}
	public static final String TIMEOUT_PARAM = "$TIMEOUT";
	final Object id = new Date();
	private transient volatile boolean memoryBarrier;
	
	private ConcurrentMap<Object,TopicEntry> topicMap = new ConcurrentHashMap<Object,TopicEntry>(4,.75f,2);
	

	protected TopicEntry getTopicEntry(Object topic){
		if (topic == null) return null;
		TopicEntry topicEntry = topicMap.get(topic);
		if(topicEntry == null){
			TopicEntry newEntry = new TopicEntry(topic);
			topicEntry = topicMap.putIfAbsent(topic, newEntry);
			if(topicEntry == null){
				topicEntry =  newEntry;
			}
		}
		return topicEntry;
	}

	protected class Cmd implements Callable<String> {
		final String command;
		final Map<String, ?> params;

		final FutureTask<String> task;

		private Runnable callback;
		private Object topic;
		private boolean pipelineMode;
		
		private AtomicBoolean enqueued=new AtomicBoolean(false);
		
		public Cmd(String command, Map<String, ?> params) {
			super();
			this.command = command;
			this.params = params;
			task = new FutureTaskX(this);
		}
		
		final Object getRequesterId(){
			return id;
		}
		
		void addToTopicQueue(){
			TopicEntry topicEntry = getTopicEntry(topic);
			if (topicEntry!=null && enqueued.compareAndSet(false, true)){
				topicEntry.queue.add(this);
			}
		}
		
		
		
		public void setCallback(Runnable callback) {
			if (this.callback!=null) throw new IllegalStateException();
			this.callback = callback;
		}

		/*(non-Javadoc)
		 * @see java.util.concurrent.Callable#call()
		 */
		@SuppressWarnings("unchecked")
		@Override
		public String call() throws Exception {
			assertOpen();
			return executeRequest(command, (Map<String, Object>) params, pipelineMode);
		}
		
		class FutureTaskX extends FutureTask<String>{
			public FutureTaskX(Callable<String> callable) {
				super(callable);
			}

			/* (non-Javadoc)
			 * @see java.util.concurrent.FutureTask#run()
			 */
			@Override
			public void run() {
				if (!isDone()){
					// drain the commands queued for the same topic, one at a time
					TopicEntry topicEntry = getTopicEntry(topic);
					while (topicEntry!=null) {
						if (topicEntry.lock.tryLock()){
							Cmd nextCmd;
							try {
								nextCmd = topicEntry.queue.poll();
								if (nextCmd!=null) ((FutureTaskX)nextCmd.task).doRun();
							} finally {
								topicEntry.lock.unlock();
							}
							if (nextCmd==null && topicEntry.queue.isEmpty()) return;
						} else return;
					}
					doRun();
				}
			}
			
			
			private void doRun() {
				if (!isDone()) {
					try {
						super.run();
					} catch (IllegalStateException e) {
						if (Logger.isActive())
							Logger.write(Logger.Condition.ERROR, "FutureTaskX - doRun", "Requester is closed");
					}
				}
			}

			@Override
			protected void done() {
				if (!isCancelled()) {
					enqueued.set(false);
					if (callback!=null) {
						callback.run();
					}
				} 
			}
		}

		/**
		 * @param topic the topic to set
		 */
		public void setTopic(Object topic) {
			this.topic = topic;
		}



		/**
		 * @return the pipelineMode
		 */
		public boolean isPipelineMode() {
			return pipelineMode;
		}



		/**
		 * @param yes the pipelineMode to set
		 */
		public void setPipelineMode(boolean yes) {
			this.pipelineMode = yes;
		}

		
	}

	/**
	 * Wraps the command and its parameters; the request is sent when the result is asked for.
	 */
	Cmd prepareCommand(String command, Map<String, ?> params) {
		return new Cmd(command, params);
	}

	/* (non-Javadoc)
	 * @see com.pridevia.util.CloseSupportImpl#isClosed()
	 */
	public boolean isClosed() {
		return memoryBarrier || super.isClosed();
	}
	
	/**
	 * Sends the command with its parameters and returns the response.
	 * @param command the command to execute
	 * @param params the parameters for the command
	 * @param pipelineMode whether the command is executed in pipeline mode
	 * @throws IOException if the request fails
	 * @return the response of the server
	 */
	protected abstract String executeRequest(String command, Map<String, Object> params,
			boolean pipelineMode) throws IOException;

	/**
	 * Get the AbstractRequester ready to send requests
	 * @param connection the HttpRFPConnection 
	 * @param url the URL that has to be requested
	 * @param os The OutputStream object for sending the post message
	 */
	protected abstract void init(HttpRFPConnection connection, URL url, OutputStream os);

	/**
	 * Close the requester, not accepting any further execution request
	 */
	public void close() {
		super.close();
		memoryBarrier = true;
	}
	
	private Runnable onSendHandler = null;
	public void setOnSendHandler(Runnable handler) {
		onSendHandler = handler;
	}
	
	protected void onSend() {
		Runnable handler = onSendHandler;
		if (handler!=null) {
			try {
				handler.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Finds out if the requester needs ping requests
	 * @return true if the requester needs ping requests, false otherwise
	 */
	public boolean getNeedsPingRequests() {
		return false;
	}
}
