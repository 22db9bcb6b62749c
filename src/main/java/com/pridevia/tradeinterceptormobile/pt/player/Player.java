/*
 * Plays back a list of history tick items one index at a time, either stepped by hand or
 * auto-played by a java.util.Timer. Status changes drive the timer: entering PLAYING starts it,
 * and any other status cancels it. Each tick is posted through MainHost onto the UI thread, where
 * it advances the index and pauses at the last item. Listeners are told of status, index, waiting
 * and time-interval changes. A newly loaded item list leaves the index at -1, so an index must be
 * set before play succeeds.
 */
package com.pridevia.tradeinterceptormobile.pt.player;

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class Player
{
	public static final String Notification_PaperTradingPausePlayer = "NotificationPaperTradingPausePlayer";
	private Timer timer;
	private List<HistoryTickItem> playerDataItems;
	private Set<PlayerListener> listeners;
	private Status status ;
	/**
	 * A value of -1 (TP_PLAYER_EMPTY_INDEX) means there is no current item; loading or clearing
	 * the list resets it to this.
	 */
	private long playerItemIndex;
	/**
	 * Percentage from 0 to 99, combined with autoplayTimeInterval to derive the timer period.
	 */
	private int autoPlayingSpeed;
	private int autoplayTimeInterval;
	private HistoryRequest request;
	private boolean waitingForData;
	/**
	 * Status saved by setInWaitingState and restored by recoverFromWaitingState.
	 */
	private Status waitingState;
	public static final int TP_PLAYER_EMPTY_INDEX = -1;
	public static final int TP_PLAYER_MAX_SPEED = 99;
	public static final int TP_PLAYER_MIN_SPEED = 0;	
	public static interface PlayerListener
	{
		void timeIntervalChanged(Player player, int timeInterval);
		void currentIndexChanged(Player player, long currentIndex);
		void statusChanged( Player player, Status status );
		void endReached( Player player );
		void waitingStatusChanged(Player player, boolean isWaiting);
	}
	
	public static class PlayerListenerAdapter implements PlayerListener {

		@Override
		public void timeIntervalChanged(Player player, int timeInterval) {
			
		}

		
		@Override
		public void currentIndexChanged(Player player, long currentIndex) {
			
		}

		@Override
		public void statusChanged( Player player, Status status )
		{
			
		}

		@Override
		public void endReached( Player player )
		{			
		}
		
		@Override
		public void waitingStatusChanged(Player player, boolean isWaiting) {
		}		
	}

	public Player() {
		listeners = new HashSet<Player.PlayerListener>();
		playerItemIndex = TP_PLAYER_EMPTY_INDEX;
		autoPlayingSpeed = 50;
		autoplayTimeInterval = 1;
	}

	public boolean isWaitingForData() {
		return waitingForData;
	}

	public void setWaitingForData(boolean waitingForData) {
		this.waitingForData = waitingForData;
	}

	public int getItemsCount() {
        if( playerDataItems == null ) {            
			return 0;
        } else {
            return playerDataItems.size();
        }
	}

	public List<HistoryTickItem> getPlayerDataItems() {
		return playerDataItems;
	}

	public HistoryRequest getRequest() {
		return request;
	}

	public void setRequest(HistoryRequest request) {
		this.request = request;
	}
	
	
	public void addPlayerListener(PlayerListener listener) {
		listeners.add(listener);
	}
		
	public void removePlayerListener(PlayerListener listener) {		
		listeners.remove(listener);
	}
	
	
	public void removeAllPlayerListener() {	   
		listeners.clear();
	}
	
	public boolean play() {
	    // If the player is already playing, status becomes UNKNOWN, which cancels the timer
	    // instead of leaving playback running.
	    if( hasDataItems() == false||  playerItemIndex == TP_PLAYER_EMPTY_INDEX || status == Status.PLAYING ) {
			setPlayerStatus(Status.UNKNOWN);
			return false;
		} else {
	       setPlayerStatus(Status.PLAYING); 
	       return true;
		}
	}

	public boolean playPrevious(){
		if(hasDataItems() == false|| playerItemIndex == TP_PLAYER_EMPTY_INDEX ||  playerItemIndex - 1 < 0) {
			setPlayerStatus(Status.PAUSE);
			return false;
		} else {
		// Stepping back also stops auto-play through the PAUSE status.
		pause();
		playerItemIndex--;
		notifyCurrentIndexChanged();	
		return true;
		}
	}
	
	public boolean playNext(){
		// Fails on the last item; the timer task relies on this false to pause playback.
		if(hasDataItems() == false|| playerItemIndex == TP_PLAYER_EMPTY_INDEX || getItemsCount() <= playerItemIndex +1) {
			return false;
		} else {
		playerItemIndex++;
		notifyCurrentIndexChanged();
		return true;
		}
	}
	
	public void pause(){
		setPlayerStatus(Status.PAUSE);
	}
	
	
	public void setInWaitingState() {
		// Remembers whether playback was running so that recoverFromWaitingState can restore it.
		waitingState = status;		
		pause();
		for (PlayerListener listener : listeners) {
			listener.waitingStatusChanged(this, true);
		}
	}
	
	public void recoverFromWaitingState() {
		if (waitingState != null) {
			setPlayerStatus(waitingState);
		}
		for (PlayerListener listener : listeners) {
			listener.waitingStatusChanged(this, false);
		}
	}
	
	public boolean isPlaying() {
		return status == Status.PLAYING;
	}
	
	public long getTimerTimeIntervalInMiliseconds() {
		// Example with interval 1: speed 50 gives (1 - 0.5) * 1000 = 500 ms, speed 0 gives 1000
		// ms, and speed 99 gives about 10 ms.
		long result = (long) ((1.0 - autoplayTimeInterval *  (autoPlayingSpeed / (double)100)) * 1000);
		// A zero period would make scheduleAtFixedRate throw, so 10 ms is used instead.
		if(result == 0) {
			return 10;
		}
		return result;
	}
	
	public void setAutoPlayingSpeed(int autoPlayingSpeed) {
		if(autoPlayingSpeed > TP_PLAYER_MAX_SPEED){
			this.autoPlayingSpeed = TP_PLAYER_MAX_SPEED;
		}
		else {
			this.autoPlayingSpeed = autoPlayingSpeed;
		}
		
		// A running timer keeps its old period, so it is rebuilt with the new one; otherwise the
		// player moves to PAUSE, which from UNKNOWN or null also notifies listeners.
		if(status == Status.PLAYING) {			
			invalidateTimer();
			startTimer();
		}
		else {
			setPlayerStatus(Status.PAUSE);
		}			
	}
	

	public int getAutoPlayingSpeed() {
		return autoPlayingSpeed;
	}
	
	public void changeTimeInterval(int theTimeInterval) {
		// Iterates a copy, so a listener may add or remove listeners during the callback without a
		// ConcurrentModificationException.
		List<PlayerListener> listenersCopy = new ArrayList<PlayerListener>(listeners);
		for (PlayerListener listener : listenersCopy) {
			listener.timeIntervalChanged(this, theTimeInterval);
		}
	}
		
	public long getPlayerItemIndex() {
		return playerItemIndex;
	}

	public void setPlayerItemIndex(long playerItemIndex) {
		this.playerItemIndex = playerItemIndex;
	}

	public void removeAllItems(){
		playerDataItems = null;
		playerItemIndex = -1;
	}
	
	public void resetPlayer(){
		pause();
		removeAllItems();
		request = null;
	}

	public void setPlayerDataItems(List<HistoryTickItem> playerDataItems) {
		this.playerDataItems = playerDataItems;
		playerItemIndex = -1;
	}
	
	public boolean hasDataItems(){
	    return playerDataItems == null || playerDataItems.size() <= 0 ? false : true;
	}
	
	/**
	 * The index is not range-checked here; notifyCurrentIndexChanged reports it only when it falls
	 * inside the list.
	 */
	public boolean setCurrentItemIndex(long currentIndex) {
	    if( hasDataItems() ) {
			this.playerItemIndex = currentIndex;
			notifyCurrentIndexChanged();
			return true;
		} else {
			return false;
		}
	}
	
	private void notifyCurrentIndexChanged(){
		if(playerItemIndex > -1 && getItemsCount() > playerItemIndex) {
			for (PlayerListener listener : listeners) {
				listener.currentIndexChanged(this, playerItemIndex);
			}
		}
	}
	
	public static enum Status {
		UNKNOWN,
		PLAYING,
		PAUSE,
		BUFFERING
	}
	

	public void setPlayerStatus(Status thePlayerStatus) {
        // Setting the current status again is ignored, so the timer is not restarted and listeners
        // hear each change once.
        if( status == thePlayerStatus ) {
            return;
        }
                
        status = thePlayerStatus;
        
		switch( thePlayerStatus ) {	
			case PLAYING:
				startTimer();
				break;
			case UNKNOWN:
			case PAUSE:
			case BUFFERING:
				invalidateTimer();
				break;
		}

		for (PlayerListener listener : listeners) {
			listener.statusChanged(this, thePlayerStatus);
		}
	}
	
	public void playerTaskAction() {
		MainHost hostActivity = MainHost.getInstance();
		// The timer fires on its own thread; posting here keeps index changes and listener
		// callbacks on the UI thread.
		hostActivity.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				if( playNext() == false ) {
					setPlayerStatus(Status.PAUSE);
				}
			}
		});	
	}
		
	private void startTimer() {
		// Cancelling first ensures at most one timer is scheduling ticks.
		invalidateTimer();

		timer = new Timer(); 
		
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				playerTaskAction();
			}		
		};

		// The first tick comes after 100 ms, then the rest follow at the derived period.
		timer.scheduleAtFixedRate(task, 100, getTimerTimeIntervalInMiliseconds());
	}


	private void invalidateTimer() {
		if(timer != null){
			timer.cancel();
			// purge removes cancelled tasks from the queue before the timer is released.
			timer.purge();
			timer = null;
		}
	}		
	
}
