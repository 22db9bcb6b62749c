/*
 * Holds the outcome of a command sent over the connection: a result type (pending, failure or
 * success), an optional request id, and an error message that only a failure may carry. Getters
 * pass through checkReady, an empty hook here, before reading. resType is volatile and can be
 * swapped atomically through casResType. A topic may be attached only while resType is still
 * RES_PENDING.
 */
package com.pridevia.rfp.connection;

import com.pridevia.util.cls.ClassUtil;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CmdExecResult
{
	public static final int RES_PENDING = -1;
	public static final int RES_FAIL = 1;
	public static final int RES_OK = 2;
	
	/**
	 * Field updater for the volatile resType, so casResType needs no lock; the name string must
	 * match the field.
	 */
	private static final AtomicIntegerFieldUpdater<CmdExecResult> resUpdater = AtomicIntegerFieldUpdater.newUpdater( CmdExecResult.class, "resType");
	private Object topic;
	
	protected volatile int resType;
	protected String requestID;
	protected String errMessage;
	
	public CmdExecResult()
	{
		this.resType = RES_OK;
		this.requestID = null;
		this.errMessage = null;
	}
	
	public CmdExecResult(String err)
	{
		if ( err == null)
			throw new NullPointerException("Null errMessage");
		
		this.resType = RES_FAIL;
		this.requestID = null;
		this.errMessage = err;
	}
	
	public CmdExecResult(int resType, String requestID)
	{
		this( resType, requestID, null);
	}
	
	/**
	 * Only RES_FAIL or RES_OK is accepted, and a non-null errMessage requires RES_FAIL; e.g.
	 * (RES_OK, id, "x") throws IllegalArgumentException.
	 */
	public CmdExecResult(int resType, String requestID, String errMessage)
	{
		if (resType != RES_FAIL && resType != RES_OK)
			throw new IllegalArgumentException("Invalid result type");
		
		if ( errMessage != null && resType != RES_FAIL)
			throw new IllegalArgumentException("Invalid result type - must be RES_FAIL");
		this.resType = resType;
		this.requestID = requestID;
		this.errMessage = errMessage;
	}
	
	protected boolean casResType(int expect, int update) {
		return resUpdater.compareAndSet(this, expect, update);
	}
	
	public boolean isOK()
	{
		return (this.getResType() == RES_OK);
	}
	
	public boolean isFAIL()
	{
		return this.getResType() == RES_FAIL;
	}
	
	public boolean isEmptyResult() {
		return isFAIL() && "empty".equals(this.getErrMessage());
	}
	
	public void execWithCallback( Runnable canBeNullRunnable) {
		this.checkReady();
		if ( canBeNullRunnable != null)
			canBeNullRunnable.run();
	}
	
	/**
	 * Reads the field directly and skips checkReady, so it can be polled without running the hook;
	 * RES_PENDING (-1) gives false.
	 */
	public boolean isDone() {
		return (resType == RES_OK || resType == RES_FAIL);
	}
	
	public String getErrMessage()
	{
		this.checkReady();
		return errMessage;
	}
	
	public String getRequestID()
	{
		this.checkReady();
		return requestID;
	}
	
	public int getResType()
	{
		this.checkReady();
		return resType;
	}
	
	public String toString()
	{
		final StringBuffer buffer = new StringBuffer(256);
		buffer.append( ClassUtil.pureClassName( this.getClass() ) ).append(" [requestID = ");
		buffer.append(this.requestID);
		// Any value other than RES_OK, including RES_PENDING, prints as FAIL.
		buffer.append(", resType = ").append(this.resType == RES_OK ? "OK" : "FAIL");
		if ( this.errMessage != null ) 
			buffer.append(", errMessage = ").append(this.errMessage);
		
		return buffer.append("]").toString();
	}
	
	protected void checkReady() {
	}

	public final Object getTopic() {
    	return topic;
    }

	public final void setTopic(Object topic) {
		if (RES_PENDING != resType)
			throw new IllegalStateException("invalid state: " + resType);
    	this.topic = topic;
    }
	
	protected Object applyDefaultTopic() {
		// Falls back to the calling thread's id, boxed as a Long; setTopic still demands the
		// pending state.
		if (getTopic() == null)
			setTopic(Thread.currentThread().getId());
		return getTopic();
	}
}
