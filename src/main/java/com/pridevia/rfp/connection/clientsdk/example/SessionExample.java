/*
 * Runs one client session on the shared ConnectionManager. start() registers this object as status
 * and data listener, connects, and requests the market list. It then blocks on two latches that
 * onDataObject opens, first for the item count and then for that many items. Only if every item
 * arrives does it subscribe real-time and history data for the configured codes and set started;
 * otherwise it calls stop(). stop() may run on another thread or from the status callback: it
 * interrupts and briefly joins a running start(), then under startedLock unsubscribes, removes
 * both listeners and signals stoppedCondition.
 */
package com.pridevia.rfp.connection.clientsdk.example;

import static com.pridevia.androidlog.Logger.Condition.DEBUG;
import static com.pridevia.androidlog.Logger.Condition.ERROR;
import static com.pridevia.androidlog.Logger.Condition.INFO;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.ConnectionStatusListener;
import com.pridevia.rfp.connection.clientsdk.ConnectionManager;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.MarketItemCount;
import com.pridevia.rfp.connection.clientsdk.NewsMessage;
import com.pridevia.rfp.connection.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

	public class SessionExample implements ConnectionStatusListener, DataObjectListener
	{
		private static final AtomicInteger REQ_ID = new AtomicInteger( 0 );
		
		/**
		 * REQ_ID is static, so each instance takes two fresh ids: the first gets rtReq-1 and
		 * hsReq-2, the second rtReq-3 and hsReq-4; the same ids are reused to unsubscribe.
		 */
		private String rtReqID = "rtReq-" + REQ_ID.incrementAndGet();
		private String hsReqID = "hsReq-" + REQ_ID.incrementAndGet();
		private final SessionInfo si;
		public Lock startedLock;
		/**
		 * Signalled at the end of a successful stop(); a waiter must hold startedLock to await it.
		 */
		public Condition stoppedCondition;
		/**
		 * Opened once, when the MARKET_ITEM_CNT object arrives in onDataObject.
		 */
		private CountDownLatch marketsCountKnown;
		
		/**
		 * Stays null until onDataObject sees MARKET_ITEM_CNT, so start() awaits it only after
		 * marketsCountKnown has opened.
		 */
		private CountDownLatch marketsLoaded;
		private Set<MarketItem> mktItems;
		
		private volatile boolean started;
		/**
		 * Non-null only while start() runs, so stop() can tell a session that is still starting
		 * and interrupt its thread.
		 */
		private volatile Thread startingThread;
		
		public SessionExample( SessionInfo si )
		{
			if( si == null )
				throw new NullPointerException( "Null SessionInfo param" );
			this.si = si;
			this.startedLock = new ReentrantLock();
			this.stoppedCondition = startedLock.newCondition();
			marketsCountKnown = new CountDownLatch(1);
			mktItems = new LinkedHashSet<MarketItem>();
		}
		
		public void start()
		{
			startingThread = Thread.currentThread();
			try
			{
				ConnectionManager man = ConnectionManager.getInstance();
				man.addConnectionStatusListener( this );
				man.addDataObjectListener( this );
				
				// 25 * 1000 * 60 = 1,500,000 ms, i.e. 25 minutes.
				final long timeout = 25 * 1000 * 60;
				boolean connEstablished = man.establishConnection( si.host, si.userName, si.password, timeout );
				
				if( !connEstablished )
				{
					if( Logger.isActive() )
						Logger.write( ERROR, getClass().getName(), "Could not establish connection in [" + timeout + "] millis" );
					// Ends the whole JVM, not just this session.
					System.exit( -1 );
				}
				requestMarkets( man );
				
				final int loadMarketsTimeout =  15;
				final TimeUnit unit = TimeUnit.SECONDS;
				
				boolean ok = false;
				
				try
				{
					// Each latch gets its own 15-second limit, so start() can block up to about 30
					// seconds here.
					final boolean marketsInfoReceived = marketsCountKnown.await( loadMarketsTimeout, unit );
					if( marketsInfoReceived )
					{
						// A reported count of 0 makes this latch already open, so the wait
						// succeeds at once.
						ok = marketsLoaded.await( loadMarketsTimeout, unit );
						if( ok )
						{
							if( Logger.isActive() )
								Logger.write( DEBUG, getClass().getName(), "All market items have been loaded" );
						}
						else
						{
							if( Logger.isActive() )
								Logger.write( ERROR, getClass().getName(), "Could not load all market items. Markets loaded: " + marketsLoaded.getCount() );
						}
					}
					else
					{
						if( Logger.isActive() )
							Logger.write( ERROR, getClass().getName(), "Could not receive market items count...stopping" );
					}
				}
				catch( InterruptedException e )
				{
					if( Logger.isActive() )
						Logger.write( ERROR, getClass().getName(), "Interrupted..." );
				}
				
				if( !ok )
				{
					// startingThread is still this thread here, so stop() neither returns early
					// nor tries to interrupt itself, and goes straight to cleanup.
					stop();
					return;
				}
				
				if( si.subRT )
					subscribeRealTime( man, si.getCodes() );
				
				if( si.subHS )
					subscribeHistory( man );
				
				started = true;
			}
			finally
			{
				// Cleared in finally so that a later stop() does not interrupt or join a thread
				// that has left start().
				startingThread = null;
			}
		}
		
		private Collection<String> getMarketItemCodes()
		{
			// Codes come from each loaded item's name, in insertion order of the LinkedHashSet.
			Collection<String> keys = new ArrayList<String>( mktItems.size() );
			for( Iterator<MarketItem> it = mktItems.iterator(); it.hasNext(); )
			{
				MarketItem mktItem = it.next();
				keys.add( mktItem.getName() );
			}
			return keys;
		}
		
		private void requestMarkets(ConnectionManager man)
		{
			// Emptied before the request so that items from an earlier request are not mixed with
			// the new reply.
			mktItems.clear();
			
			final CmdExecResult res = man.requestMarkets( si.feedID );
			Runnable cb = new Runnable()
			{
				public void run()
				{
					if( res.isFAIL() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.ERROR, getClass().getName(), "Requesting securities failed. " + res );
					}
					else if( res.isOK() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.INFO, getClass().getName(), "Requested securities suceeded. " + res );
					}
				}
			};
			// The callback logs only FAIL or OK results; any other state logs nothing.
			res.execWithCallback( cb );
		}

		private void subscribeRealTime(ConnectionManager man, String[] currPairs)
		{
			final CmdExecResult res = man.subscribeRealTime( currPairs, si.feedID, rtReqID, 5 );
			
			Runnable cb = new Runnable()
			{
				@Override
				public void run()
				{
					if( res.isFAIL() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.ERROR, getClass().getName(), "Subscribing real time quotes failed. " + res );
					}
					else if( res.isOK() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.INFO, getClass().getName(), "Subscribing real time quotes suceeded. " + res );
					}
				}
			};
			res.execWithCallback( cb );
		}

		private void unsubscribeRealTime(ConnectionManager man, String[] currPairs)
		{
			// Uses the same rtReqID as subscribeRealTime so the request refers to that
			// subscription.
			final CmdExecResult res = man.unsubscribeRealTime( currPairs, si.feedID, rtReqID );
			
			Runnable cb = new Runnable()
			{
				@Override
				public void run()
				{
					if( res.isFAIL() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.ERROR, getClass().getName(), "Un-subscribing real time quotes failed. " + res );
					}
					else if( res.isOK() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.INFO, getClass().getName(), "Un-subscribing real time quotes suceeded. " + res );
					}
				}
			};
			res.execWithCallback( cb );
		}
		
		private void subscribeHistory(ConnectionManager man)
		{
			// Sends one history subscription per code, all under the single hsReqID.
			for( String code : si.getCodes() )
			{
				RequestParams rp = new RequestParams( 1, null, si.histRecs ,
						4, null );
				
				final CmdExecResult res = man.subscribeHistory( hsReqID, code, si.feedID, si.tsCode, rp );
				
				Runnable cb = new Runnable()
				{
					@Override
					public void run()
					{
						if( res.isFAIL() )
						{
							if( Logger.isActive() )
								Logger.write( Logger.Condition.ERROR, getClass().getName(), "Subscribing historical data failed. " + res );
						}
						else if( res.isOK() )
						{
							if( Logger.isActive() )
								Logger.write( Logger.Condition.INFO, getClass().getName(), "Subscribing historical data suceeded. " + res );
						}
					}
				};
				res.execWithCallback( cb );
		}
		}

		private void unsubscribeHistory(ConnectionManager man)
		{
			// Passes the currPair string as it stands, not the codes split from it.
			final CmdExecResult res = man.unsubscribeHistory( hsReqID, si.currPair, si.feedID, si.tsCode, null );
			Runnable cb = new Runnable()
			{
				@Override
				public void run()
				{
					if( res.isFAIL() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.ERROR, getClass().getName(), "Subscribing historical data failed. " + res );
					}
					else if( res.isOK() )
					{
						if( Logger.isActive() )
							Logger.write( Logger.Condition.INFO, getClass().getName(), "Subscribing historical data suceeded. " + res );
					}
				}
			};
			res.execWithCallback( cb );
		}
		
		public boolean isStarted()
		{
			return started;
		}
		
		/**
		 * Returns at once unless the session has started or start() is in progress.
		 */
		public void stop()
		{
			// The volatile field is read once, so every check below sees the same thread.
			final Thread t = startingThread;
			if( !started && t == null )
				return;
			
			// Interrupting makes the latch waits in start() throw InterruptedException; start()
			// then calls stop() itself on its own thread.
			if( Thread.currentThread() != t && t != null )
			{
				t.interrupt();
				final long TIMEOUT = 500L; // wait a little for real stop
				try
				{
					t.join( TIMEOUT );
					if( t.isAlive() )
					{
						if( Logger.isActive() )
							Logger.write( ERROR, getClass().getName(), "Starting thread was not interrupted" );
					}
				}
				catch( InterruptedException e )
				{
					// If this thread is interrupted while joining, it returns without any cleanup.
					return;
				}
			}
			
			// tryLock does not wait: a stop() that finds the lock held by another thread skips
			// cleanup.
			if( startedLock.tryLock() )
				try
				{
					ConnectionManager man = ConnectionManager.getInstance();
					
					if( si.subRT )
					{
						// Real-time unsubscription needs the loaded items, since their names form
						// the code list.
						if( !mktItems.isEmpty() )
						{
							Collection<String> keys = getMarketItemCodes();
							unsubscribeRealTime( man, keys.toArray( new String[0] ) );
						}
					}
					
					if( si.subHS )
						unsubscribeHistory( man );

					man.removeConnectionStatusListener( this );
					man.removeDataObjectListener( this );
					started = false;
					
					// Allowed because startedLock is held until the finally below.
					stoppedCondition.signalAll();
				}
				finally
				{
					startedLock.unlock();
				}
		}
		
		@Override
		public void connectionStatusChange(int statusCode, String msg)
		{
			if( Logger.isActive() )
				Logger.write( INFO, getClass().getName(), "Connection status code = [" + statusCode + "], msg = [" + msg + "]" );
			
			// stop() runs on the thread delivering this notification; if start() is still running
			// on another thread, that thread is interrupted and joined for up to 500 ms first.
			if( statusCode == 0 )
				stop();
		}
		
		@Override
		public void onDataObject(DataObject obj)
		{
			if( Logger.isActive() )
				Logger.write( INFO, getClass().getName(), "on data object: " + obj );
			
			DataObjectType type = obj.getType();
			switch( type )
			{
			case MARKET_ITEM_CNT:
				int mktCnt = ((MarketItemCount)obj).getMarketCount();
				// The latch is sized with the reported count; MARKET_ITEM objects must come after
				// this, since marketsLoaded is null until now.
				marketsLoaded = new CountDownLatch( mktCnt );
				marketsCountKnown.countDown();
				break;
			case MARKET_ITEM:
				// A duplicate item, by equals, is stored once in the set but still counts the
				// latch down.
				mktItems.add( (MarketItem)obj );
				marketsLoaded.countDown();
				break;
			case NEWS_MESSAGE:
				NewsMessage message = (NewsMessage) obj;
				break;
			case FEED_INFO:
				FeedInfo info = (FeedInfo) obj;
				break;
			}
		}
	}
