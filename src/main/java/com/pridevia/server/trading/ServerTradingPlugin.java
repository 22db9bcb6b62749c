/*
 * Keeps the client's view of trading accounts, trading providers and positions, and hands each
 * change to registered listeners. Server data objects and price quotes are posted to the UI thread
 * and dispatched by type: account messages build or refresh entries in the id-keyed account map,
 * trade and instrument messages go to the matching account subclass, and quotes reprice active
 * positions. Outgoing work goes through the host as named trading commands whose callbacks log
 * failures, notify listeners or reconnect on another feed. A caller creates the singleton with
 * CreateServerTradingPlugin, sets the host, then calls start, which asks for providers before
 * accounts because an account message is dropped unless its provider is already known. Listener
 * lists are copy-on-write, so a listener may add or remove listeners while an event is being
 * fired.
 */
package com.pridevia.server.trading;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.ConnectionStatusListener;
import com.pridevia.rfp.connection.RFPConnection;
import com.pridevia.rfp.connection.clientsdk.CommandBuilder;
import com.pridevia.rfp.connection.clientsdk.ConnectionManager;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.DemoAccountError;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.listeners.PositionOpenedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.listeners.SessionTimesReceivedListener;
import com.pridevia.server.trading.listeners.TradeEventExtListener;
import com.pridevia.server.trading.listeners.TradeEventListener;
import com.pridevia.server.trading.listeners.TradingErrorListener;
import com.pridevia.server.trading.listeners.TradingProviderListener;
import com.pridevia.server.trading.listeners.TradingReportPositionListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.AccountRequestResultObj;
import com.pridevia.server.trading.msg.BrokerConnectionStatus;
import com.pridevia.server.trading.msg.BrokerConnectionStatusType;
import com.pridevia.server.trading.msg.TradeEvent;
import com.pridevia.server.trading.msg.TradeEventExt;
import com.pridevia.server.trading.msg.TradingAccountDeletedObj;
import com.pridevia.server.trading.msg.TradingAccountObj;
import com.pridevia.server.trading.msg.TradingAccountUserPropertiesObj;
import com.pridevia.server.trading.msg.TradingErrorObject;
import com.pridevia.server.trading.msg.TradingErrorType;
import com.pridevia.server.trading.msg.TradingProviderObj;
import com.pridevia.server.trading.msg.fc.FCTrades;
import com.pridevia.server.trading.msg.sa.SATrades;
import com.pridevia.server.trading.msg.ti.SessionTimesMessage;
import com.pridevia.server.trading.msg.ti.TITradesObj;
import com.pridevia.server.trading.msg.ti.TITradingInstruments;
import com.pridevia.server.trading.msg.tt.TTSessionTimes;
import com.pridevia.server.trading.msg.tt.TTTrades;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.trading.api.InvalidPositionException;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.trading.api.TradingException;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.DataSubscriber;
import com.pridevia.util.TZProxy;
import com.pridevia.util.TradingMode;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Receives connection status changes, server data objects and real-time price quotes through the
 * three interfaces it implements, and acts as the single shared entry point reached through
 * Instance.
 */
public class ServerTradingPlugin implements ConnectionStatusListener, DataObjectListener, SubscriptionManager.PriceQuoteListener
{
    /**
     * Set once by CreateServerTradingPlugin and reused afterwards. Several methods go through
     * Instance rather than this, so they assume the singleton has already been created.
     */
    public static ServerTradingPlugin Instance; 

    public static final String POSITION_REQUEST_KEY = "positionRequestKey";

    /**
     * Every outgoing command, dialog, market item lookup and reconnect goes through this host. It
     * stays null until setHost is called, so start, listAccounts and processPositions need it to
     * be set first.
     */
    private DataSubscriber host = null;
    /**
     * Keyed by account id. Insertion order is kept, so getAccounts and loadDefaultAccount see
     * accounts in the order they were first received, and a re-sent account keeps its place
     * because put on an existing key does not move it.
     */
    private volatile LinkedHashMap<Long, AccountImpl> allAccounts = new LinkedHashMap<Long, AccountImpl>();
    /**
     * Filled only from TradingProviderObj messages that BrokerName recognises. getTradingProvider
     * searches it when a new account message arrives.
     */
    private Set<TradingProviderObj> tradingProviders = new CopyOnWriteArraySet<>();
    /**
     * Reset to true by clear; it is only read and written through the accessors here.
     */
    private boolean accountAutoLogin = true;
    private boolean calcPPL = true;
    /**
     * Static counter behind generateRequestId. clear swaps in a fresh counter, so ids restart at
     * "1" after each reset.
     */
    private static AtomicInteger requestId = new AtomicInteger();
    /**
     * Called with every TTTradingInstruments message without a null check, so it must be set
     * before such a message can arrive.
     */
    private Consumer<TTTradingInstruments> tradingInstrumentsListener;

    /**
     * Rebuilt at the end of each processPositions call from the OPEN positions of the account
     * processed last. hasActivePositions reads it.
     */
    private Set<String> openSymbols = new HashSet<String>();
    /**
     * Set by the VT and TI account-list callbacks and read later by the FC and SA feed-switch
     * checks. It is volatile so a write made in one callback is seen by a read made in another.
     */
    private volatile boolean hasAccounts = false;

    /**
     * Source of the four-digit random suffix in generateId.
     */
    final Random random = new SecureRandom();

    /**
     * Copy-on-write lists let a listener remove itself or add others while a fire method is
     * iterating, with no ConcurrentModificationException; each fire pass sees the list as it was
     * when the pass began.
     */
    private List<AccountStateListener> accountLoggedOn = new CopyOnWriteArrayList<AccountStateListener>();
    private List<AccountStateListener> accountLoggedOff = new CopyOnWriteArrayList<AccountStateListener>();
    private List<AccountErrorListener> accountLoggingFail = new CopyOnWriteArrayList<AccountErrorListener>();
    private List<AccountErrorListener> accountLoggingOffFail = new CopyOnWriteArrayList<AccountErrorListener>();
    private List<AccountReceivedListener> accountReceived = new CopyOnWriteArrayList<AccountReceivedListener>();
    private List<TradingProviderListener> tradingProviderReceived = new CopyOnWriteArrayList<TradingProviderListener>();
    private List<AccountListener> accountDeleted = new CopyOnWriteArrayList<AccountListener>();

    private List<PositionsListener> positionsEvent = new CopyOnWriteArrayList<PositionsListener>();
    private List<PositionChangedListener> positionChanged = new CopyOnWriteArrayList<PositionChangedListener>();
    private List<PositionClosedListener> positionClosed = new CopyOnWriteArrayList<PositionClosedListener>();
    private List<PositionOpenedListener> positionOpened = new CopyOnWriteArrayList<PositionOpenedListener>();
    private List<TradingErrorListener> tradingErrorListeners = new CopyOnWriteArrayList<TradingErrorListener>();
    private List<TradeEventListener> tradeEventListeners = new CopyOnWriteArrayList<TradeEventListener>();
    private List<TradeEventExtListener> tradeEventExtListeners = new CopyOnWriteArrayList<TradeEventExtListener>();
    private List<TradingReportPositionListener> tradingReportPositionListeners = new CopyOnWriteArrayList<TradingReportPositionListener>();
    private List<SessionTimesReceivedListener> sessionTimesListener = new CopyOnWriteArrayList<SessionTimesReceivedListener>();

    /**
     * Stores messages from TradeEvent and TradeEventExt objects; clear empties it.
     */
    private MessageStore messageStore = new MessageStore();

	/**
	 * Holds only the id, so getDefaultAccount resolves it against allAccounts each time and
	 * returns null once that account has been removed.
	 */
	private Long defaultAccountId;

	/**
	 * When true, processAccountDeleted shows an informational dialog for the removed account;
	 * setSilentFlag is its only writer.
	 */
	private boolean silentFlag;
	
    /**
     * Private so the only way to create the instance is CreateServerTradingPlugin.
     */
    private ServerTradingPlugin()
    {

    }
    
    public void setTradingInstrumentsListener(Consumer<TTTradingInstruments> tradingInstrumentsListener)
    {
        this.tradingInstrumentsListener = tradingInstrumentsListener;
    }

    /**
     * The first call creates the singleton. Later calls reset the same object through clear, which
     * keeps registered listeners, the host, calcPPL and the default account id.
     */
    public static void CreateServerTradingPlugin()
    {
        if (Instance == null)
        {
            Instance = new ServerTradingPlugin();
        }
        else
        {
            Instance.clear();
        }
    }

    /**
     * Providers are requested before accounts because processObject drops any account message
     * whose provider is not yet in tradingProviders.
     */
    public void start()
    {
        listTradingProviders();
        listAccounts();
    }
    
    /**
     * Drops accounts, stored messages and providers, restores auto-login and resets the account
     * flag. Listeners, host, default account id, openSymbols and calcPPL are left as they are.
     */
    public void clear()
    {
        allAccounts.clear();
        accountAutoLogin = true;
        messageStore.clear();
        tradingProviders.clear();
        hasAccounts = false;
        
        // Logged-off listeners get a null account here, so each one has to accept null.
        fireAccountLoggedOff(null);

        // A new counter makes the next generateRequestId call return "1" again.
        requestId = new AtomicInteger();
    }

    public DataSubscriber getHost()
    {
        return host;
    }

    public void setHost(DataSubscriber host)
    {
        this.host = host;
    }

    public void addAccountLoggedOnListener(AccountStateListener listener)
    {
        accountLoggedOn.add(listener);
    }

    public void removeAccountLoggedOnListener(AccountStateListener listener)
    {
        accountLoggedOn.remove(listener);
    }

    public void addAccountLoggedOffListener(AccountStateListener listener)
    {
        accountLoggedOff.add(listener);
    }

    public void removeAccountLoggedOffListener(AccountStateListener listener)
    {
        accountLoggedOff.remove(listener);
    }

    public void addAccountLoggingFailListener(AccountErrorListener listener)
    {
        accountLoggingFail.add(listener);
    }
    
    public void removeAccountLoggingFailListener(AccountErrorListener listener)
    {
        accountLoggingFail.remove(listener);
    }
    
    public void addAccountLoggingOffFailListener(AccountErrorListener listener)
    {
        accountLoggingOffFail.add(listener);
    }

    public void addAccountReceivedListener(AccountReceivedListener listener)
    {
        accountReceived.add(listener);
    }

    public void removeAccountReceivedListener(AccountReceivedListener listener)
    {
        accountReceived.remove(listener);
    }

    public void addTradingProvidersReceivedListener(TradingProviderListener listener)
    {
        tradingProviderReceived.add(listener);
    }    
    
    public void addAccountDeletedListener(AccountListener listener)
    {
        accountDeleted.add(listener);
    }

    public void removeAccountDeletedListener(AccountListener listener)
    {
        accountDeleted.remove(listener);
    }    
    public void addPositionsListener(PositionsListener listener)
    {
        positionsEvent.add(listener);
    }

    public void removePositionsListener(PositionsListener listener)
    {
        positionsEvent.remove(listener);
    }

    public void addPositionChangedListener(PositionChangedListener listener)
    {
        positionChanged.add(listener);
    }

    public void removePositionChangedListener(PositionChangedListener listener)
    {
        positionChanged.remove(listener);
    }

    public void addPositionClosedListener(PositionClosedListener listener)
    {
        positionClosed.add(listener);
    }

    public void removePositionClosedListener(PositionClosedListener listener)
    {
        positionClosed.remove(listener);
    }

    public void addPositionOpenedListener(PositionOpenedListener listener)
    {
        positionOpened.add(listener);
    }

    public void removePositionOpenedListener(PositionOpenedListener listener)
    {
        positionOpened.remove(listener);
    }

    public void addTradingErrorListener(TradingErrorListener listener)
    {
        this.tradingErrorListeners.add(listener);
    }

    public void addTradeEventListener(TradeEventListener listener)
    {
        this.tradeEventListeners.add(listener);
    }

    public void removeTradeEventListener(TradeEventListener l)
    {
        this.tradeEventListeners.remove(l);
    }

    public void addTradeEventExtListener(TradeEventExtListener listener)
    {
        this.tradeEventExtListeners.add(listener);
    }

    public void removeTradeEventExtListener(TradeEventExtListener l)
    {
        this.tradeEventExtListeners.remove(l);
    }

    public void addTradingReportPositionListener(TradingReportPositionListener l)
    {
        tradingReportPositionListeners.add(l);
    }

    public void removeTradingReportPositionListener(TradingReportPositionListener l)
    {
        tradingReportPositionListeners.remove(l);
    }

    public void addSessionTimesListener(SessionTimesReceivedListener l)
    {
        sessionTimesListener.add(l);
    }

    public void removeSessionTimesListener(SessionTimesReceivedListener l)
    {
        sessionTimesListener.remove(l);
    }

    /**
     * Does nothing for a null account, which lets setAccountLogged signal a failed or skipped
     * state change without any listener running.
     */
    private void fireAccountLoggedOn(AccountImpl acc)
    {
        if(acc != null)
        {
            for (AccountStateListener l : accountLoggedOn)
            {
                l.Action(acc);
            }
            // After every listener has run, the login is tracked as CFD when the account type is
            // CFD and as EQ for any other type.
            trackAccountLogin(acc.getTradingAccountType() == AccountImpl.TradingAccountType.CFD ? DataSubscriber.TrackingType.CFD : DataSubscriber.TrackingType.EQ);
        }
    }

    /**
     * Unlike fireAccountLoggedOn, this passes null through to listeners; clear relies on that.
     */
    private void fireAccountLoggedOff(AccountImpl acc)
    {
        for (AccountStateListener l : accountLoggedOff)
        {
            l.Action(acc);
        }
    }

    private void fireAccountLoggingFail(String message)
    {
        for (AccountErrorListener l : accountLoggingFail)
        {
            l.Error(message);
        }
    }

    private void fireAccountLoggingOffFail(String message)
    {
        for (AccountErrorListener l : accountLoggingOffFail)
        {
            l.Error(message);
        }
    }

    private void fireAccountReceived(AccountImpl acc)
    {
        for (AccountReceivedListener l : accountReceived)
        {
            l.Action(acc);
        }
    }
    
    private void fireTradingProviderReceived(TradingProviderObj to)
    {
       for (TradingProviderListener l : tradingProviderReceived)
        {
            l.onTradingProviderReceived(to);
        }
    }    
    
    
    private void fireAccountDeleted(AccountImpl acc)
    {
        for (AccountListener l : accountDeleted)
        {
            l.Action(acc);
        }
    }

    /**
     * Public and argument-free, so listeners re-read positions from the accounts; processPositions
     * and realtimeMessageReceived call it once per batch rather than once per position.
     */
    public void firePositionsEvent()
    {
        for (PositionsListener pl : positionsEvent)
        {
            pl.Action();
        }
    }

    private void firePositionOpened(PositionEntity pe)
    {
        for (PositionOpenedListener pol : positionOpened)
        {
            pol.Action(pe);
        }
    }

    /**
     * For each listener in turn, Action runs and then, when fireServerAction is true,
     * serverAction, so both calls for one listener finish before the next listener is called.
     */
    private void firePositionChanged(PositionEntity pe, boolean fireServerAction)
    {
        for (PositionChangedListener pcl : positionChanged)
        {
            pcl.Action(pe);
            if (fireServerAction)
            {
                pcl.serverAction(pe);
            }
        }
    }

    private void firePositionClosed(PositionEntity pe)
    {
        for (PositionClosedListener pcl : positionClosed)
        {
            pcl.Action(pe);
        }
    }

    private void fireTradingError()
    {
        for (TradingErrorListener el : tradingErrorListeners)
        {
            el.Action();
        }
    }

    private void fireTradeEvent(TradeEvent te)
    {
        for (TradeEventListener l : tradeEventListeners)
        {
            l.onEvent(te);
        }
    }

    private void fireTradeEventExt(TradeEventExt te)
    {
        for (TradeEventExtListener l : tradeEventExtListeners)
        {
            l.onEvent(te);
        }
    }

    /**
     * Public entry point that other code calls with a report message and the positions it changed;
     * nothing in this class calls it.
     */
    public void fireTradingReportPositionEvent(String msg, List<PositionEntity> changedPositions)
    {
        for (TradingReportPositionListener l : tradingReportPositionListeners)
        {
            l.Action(msg, changedPositions);
        }
    }

    /**
     * Overloaded on message type: this one calls onTISessionTime, the TTSessionTimes version calls
     * onTTSessionTime.
     */
    private void fireSessionTimesReceived(SessionTimesMessage data)
    {
        for (SessionTimesReceivedListener l : sessionTimesListener)
        {
            l.onTISessionTime(data);
        }
    }

    private void fireSessionTimesReceived(TTSessionTimes ttSessionTimes)
    {
        for (SessionTimesReceivedListener l : sessionTimesListener)
        {
            l.onTTSessionTime(ttSessionTimes);
        }
    }

    public boolean isCalcPPL()
    {
        return calcPPL;
    }

    /**
     * Turning the flag off only stores it. Turning it on at once recomputes the default account's
     * positions when that account is online and is a TradingAccount.
     */
    public void setCalcPPL(boolean calcPPL)
    {
        this.calcPPL = calcPPL;
        if (calcPPL)
        {
            AccountImpl aux = Instance.getDefaultAccount();
            if (aux != null && aux.isOnline() && aux instanceof TradingAccount)
            {
                // Every position is refreshed before update runs on the account, so the account
                // pass sees the refreshed position figures.
                for (PositionEntity pe : aux.getActivePositions())
                {
                    aux.updatePosition(pe);
                }
                aux.update();
            }
        }
    }

    public MessageStore getMessageStore()
    {
        return messageStore;
    }

    /**
     * Returns null when the account id is unknown, and otherwise whatever the account returns for
     * that position id.
     */
    public PositionEntity getPositionById(long account, String positionId)
    {
        AccountImpl a = getAccountById(account);
        if (a != null)
        {
            return a.getPositionById(positionId);
        }
        return null;
    }

    /**
     * Answers from openSymbols, so it reflects only the account handled in the latest
     * processPositions call.
     */
    public boolean hasActivePositions(String symbol)
    {
        return openSymbols.contains(symbol);
    }

    /**
     * Only a stopped connection has an effect: every account is marked offline directly, without
     * firing the logged-off listeners.
     */
    public void connectionStatusChange(int status, String msg)
    {
        if (status == RFPConnection.STATUS_STOPPED)
        {
            for (AccountImpl a : allAccounts.values())
            {
                a.setOnline(false);
            }
        }
    }

    /**
     * Only RESERVED_EXTERNAL objects are handled. processObject runs later on the UI thread
     * through runOnUiThread, so it shares that thread with quote processing.
     */
    public void onDataObject(final DataObject message)
    {
        if (message.getDoType() == DataObjectType.RESERVED_EXTERNAL)
        {
            ApplicationHost.currentHost.runOnUiThread(() -> {
                processObject(message);
            });
        }
    }

    @Override
    public void priceQuoteReceived(PriceQuote data)
    {
        // Quotes are posted through the same runOnUiThread as data objects, so repricing and
        // message handling go through the same UI-thread path.
        ApplicationHost.currentHost.runOnUiThread(() ->
        {
            realtimeMessageReceived(data);
        });
    }

    /**
     * Finds the instrument that converts a position's base currency into the account currency. It
     * tries base+account, then account+base, then the same two orders using the market item's base
     * currency. For base "EUR" and account "USD" it looks up "EURUSD" and then "USDEUR". It
     * returns "" when either currency is missing or nothing matches.
     */
    private String getBaseCurrencyPair(TradingAccount a, PositionEntity pe)
    {
        String pos = pe.getBaseCurrency();
        if(pos == null)
        {
            return "";
        }
        String accountCode = a.getBaseCurrencyCode();
        if(accountCode == null)
        {
            return "";
        }
        InstrumentInfo info = a.getInstrumentInfo(pos + accountCode);
        if (info == null)
        {
            info = a.getInstrumentInfo( accountCode + pos);
        }
        if (info == null)
        {
            // Used only when neither direct pairing is known to the account; the market item for
            // the position's own feed and code may carry a different base currency.
            MarketItem mi = (MarketItem) Instance.host.getMarketItem(pe.getFeed(), pe.getCode());
            if (mi != null)
            {
                info = a.getInstrumentInfo(mi.getBaseCurrency() + accountCode);
                if (info == null)
                {
                    info = a.getInstrumentInfo(accountCode + mi.getBaseCurrency());
                }
            }
            if (info == null)
            {
                return "";
            }
        }
        return info.getCode();
    }
    
    /**
     * True only for a TradingAccount, when the quote is the position's conversion pair on the
     * position's feed or one of the position's additional subscription pairs. The position's value
     * then depends on this quote even though the quote is not for the position's own code.
     */
    private boolean shouldNotifyForBase(AccountImpl a, PositionEntity pe, PriceQuote data)
    {
        boolean ok = false;
        
        if(a instanceof TradingAccount)
        {
            ok = getBaseCurrencyPair((TradingAccount)a, pe).equals(data.getCode()) && pe.getFeed().equals(data.getFeedID());
            if(!ok)
            {
                ok = pe.containsAditionalSubscriptionPair(data.getCode());
            }
        }
        
        return ok;
    }

    /**
     * For each online account, every active position is checked against the quote. A direct match
     * on code and feed sets the price and recomputes the position. A conversion or additional pair
     * only recomputes it. Any change leads to one account update and one positions event for that
     * account.
     */
    private void realtimeMessageReceived(PriceQuote data)
    {
        for (AccountImpl a : allAccounts.values())
        {
            if (!a.isOnline())
            {
                continue;
            }
            
            boolean modified = false;
            for (PositionEntity pe : a.getActivePositions())
            {
                // -1 means the precision is unset. It is taken from the market item of the quote's
                // feed and code, which may not be the position's own instrument, and is 2 when no
                // market item is found.
                if (pe.getDecimalPrecision() == -1)
                {
                    MarketItem i = (MarketItem) host.getMarketItem(data.getFeedID(), data.getCode());
                    if (i != null)
                    {
                        pe.setDecimalPrecision(i.getDecimalPrecision());
                    }
                    else
                    {
                        pe.setDecimalPrecision(2);
                    }
                }
                if (pe.getCode().equals(data.getCode()) && pe.getFeed().equals(data.getFeedID()))
                {
                    // The price is set before updatePosition so the recomputation uses the new
                    // quote.
                    a.setPositionPrice(data, pe);
                    a.updatePosition(pe);
                    modified = true;
                }
                else if (shouldNotifyForBase(a, pe, data))
                {
                    a.updatePosition(pe);
                    modified = true;
                }
            }
            // update and the event run once per account, not once per changed position, however
            // many positions the quote touched.
            if (modified)
            {
                a.update();
                firePositionsEvent();
            }
        }
    }

    /**
     * Dispatches one server object by its runtime type. Most branches call consume to mark the
     * object as handled. Several branches leave it unconsumed: a TradeEventExt, user properties
     * for an unknown account, and both session-time messages.
     */
    @SuppressWarnings("unchecked")
    private void processObject(DataObject object)
    {
        if (object instanceof TradingAccountObj)
        {
            object.consume();
            final TradingAccountObj to = (TradingAccountObj) object;

            // The account is processed only when its type matches the trading mode: a LIVE account
            // in LIVE mode, or any non-LIVE account in any non-LIVE mode. A LIVE account arriving
            // in a non-LIVE mode is consumed and ignored.
            AccountType t = to.getAccountType();
            boolean isLiveMode = ApplicationHost.getTradingMode() == TradingMode.LIVE;
            boolean isLiveAccount = t.equals(AccountType.LIVE);
            if ((isLiveAccount && isLiveMode) || (!isLiveAccount && !isLiveMode))
            {
                // An account already in the map is reused and only reassigned. A new one is built
                // from the provider's unique name, with the four broker checks tried in order
                // until one matches.
                AccountImpl account = allAccounts.get(to.getId());

                if (account == null)
                {
                    // If the provider has not arrived yet, or its name matches none of the four
                    // brokers, no account is built and the message, already consumed, is dropped.
                    TradingProviderObj tp = getTradingProvider(to.getProviderId());
                    if(tp != null && BrokerName.TI.uniqueName.equals(tp.getUniqueName()))
                    {
                        account = new TIAccount(to,tp);
                    }
                    if (account == null && tp != null && BrokerName.TT.uniqueName.equals(tp.getUniqueName()))
                    {
                        account = new TTAccount(to,tp);
                    }
                    if(account == null && tp != null && BrokerName.FC.uniqueName.equals(tp.getUniqueName()))
                    {
                        account = new FCAccount(to,tp);
                    }
                    if (account == null && tp != null && BrokerName.SA.uniqueName.equals(tp.getUniqueName()))
                    {
                        account = new SAAccount(to,tp);
                    }                    
                    if(account == null)
                    {
                        //unknown type of account broker
                        return;
                    }
                }
                // Accounts reused from the map can still reach here without a provider; they are
                // logged and skipped.
                if(account.getTradingProvider() == null)
                {
                    Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [processObject]", "Account " + to + " can not be managed w/o provider");
                    return;
                }
                processAccount(account, to);
            }
        }
        else if(object instanceof TITradesObj)
        {
            // The account id must belong to a TIAccount, since the map value is cast to that type.
            // Trades for an unknown id are consumed and dropped.
            TITradesObj o = (TITradesObj)object;
            o.consume();
            TIAccount account = (TIAccount)allAccounts.get(o.getAccount());
            if (account != null)
            {
                account.setTrades(o);
            }
        }
        else if (object instanceof TITradingInstruments)
        {
            TITradingInstruments instruments = (TITradingInstruments) object;
            instruments.consume();

            // A null account id is treated as 0, which sends the instruments to every TI account
            // in the map instead of a single one.
            long account = instruments.getAccount() != null ? instruments.getAccount() : 0;
            if (account == 0)
            {
                for (AccountImpl a : allAccounts.values())
                {
                    if (a instanceof TIAccount)
                    {
                        ((TIAccount) a).setTITradingInstruments(instruments);
                    }
                }
            }
            else
            {
                AccountImpl a = this.getAccountById(account);
                if (a instanceof TIAccount)
                {
                    ((TIAccount) a).setTITradingInstruments(instruments);
                }
            }
        }
        else if(object instanceof TTTrades)
        {
            TTTrades o = (TTTrades)object;
            o.consume();
            TTAccount account = (TTAccount)allAccounts.get(o.getAccount());
            if (account != null)
            {
                account.setTrades(o);
            }            
        }
        else if (object instanceof TTTradingInstruments)
        {
            TTTradingInstruments instriments = (TTTradingInstruments) object;
            instriments.consume();

            // Here 0 also means every TT account. The instruments listener below is called
            // whatever the account id is.
            long account = instriments.getAccount();
            if (account == 0)
            {
                for (AccountImpl a : allAccounts.values())
                {
                    if (a instanceof TTAccount)
                    {
                        ((TTAccount) a).setTTTradingInstruments(instriments);
                    }
                }
            }
            else
            {
                AccountImpl a = this.getAccountById(account);
                if (a instanceof TTAccount)
                {
                    ((TTAccount) a).setTTTradingInstruments(instriments);
                }
            }
            // Runs for every TTTradingInstruments message, even when no TT account matched, so
            // tradingInstrumentsListener must already be set.
            tradingInstrumentsListener.accept(instriments);
        }
        else if(object instanceof FCTrades)
        {
            FCTrades o = (FCTrades)object;
            o.consume();
            FCAccount account = (FCAccount)allAccounts.get(o.getAccount());
            if (account != null)
            {
                account.setTrades(o);
            }             
        }
        else if (object instanceof SATrades)
        {
            SATrades o = (SATrades) object;
            o.consume();
            SAAccount account = (SAAccount) allAccounts.get(o.getAccount());
            if (account != null)
            {
                account.setTrades(o);
            }
        }
        else if (object instanceof TradeEvent)
        {
            TradeEvent te = (TradeEvent) object;
            object.consume();
            // Events with a null or empty message are consumed but neither stored, shown nor sent
            // to listeners.
            if (te.getMessage() != null && te.getMessage().length() != 0)
            {
                this.messageStore.add(new MessageStore.MessageEntry(te.getEventType(), te.getTime(), te.getMessage()));
                // Error events pass toast type 3 and all others type 2, each with a duration
                // argument of 4000.
                int type = te.isError() ? 3 : 2;
                ApplicationHost.dataSubscriber.showToast(te.getMessage(), type, 4000);

                fireTradeEvent(te);
            }
        }
        else if (object instanceof TradeEventExt)
        {
            TradeEventExt te = (TradeEventExt) object;
            // Listeners run first and may consume the object. That result is read before the
            // toasts and decides whether they are shown.
            fireTradeEventExt(te);
            boolean globalListenerConsumed = object.isConsumed();
            if (te.getEvents() != null)
            {
                for (TradeEventExt.TradeEventEntry tAux : te.getEvents())
                {
                    Logger.write(Logger.Condition.INFO, String.format("%d: %s", tAux.getEventType(), tAux.getMessage()));
                    // Each entry is still logged and stored whatever the listeners did; only the
                    // toast depends on them. An entry whose event type is 1 is shown with toast
                    // type 3, and any other with type 2.
                    if (!globalListenerConsumed)//just for case if someone did't subscribed for this event, show the global toast
                    {
                        int type = tAux.getEventType() == 1 ? 3 : 2;
                        ApplicationHost.dataSubscriber.showToast(tAux.getMessage(), type, 4000);
                    }
                    // These entries carry no timestamp, so 0 is stored as the time.
                    this.messageStore.add(new MessageStore.MessageEntry(tAux.getEventType(), 0L, tAux.getMessage()));
                }
            }
        }
        else if (object instanceof TradingAccountUserPropertiesObj)
        {
            TradingAccountUserPropertiesObj acp = (TradingAccountUserPropertiesObj) object;
            AccountImpl a = allAccounts.get(acp.getAccountId());
            // Consumed only when the account is known, so properties for an unknown account are
            // left unconsumed.
            if (a != null)
            {
                object.consume();
                a.assignProperties(acp);
            }
        }
        else if (object instanceof TradingProviderObj)
        {
            object.consume();
            TradingProviderObj tp = (TradingProviderObj) object;                
            // Providers that BrokerName does not recognise are consumed but never stored, so
            // accounts that use them are later dropped in the account branch.
            if(BrokerName.hasBroker(tp))
            {
                tradingProviders.add(tp);
                fireTradingProviderReceived(tp);
            }
        }
        else if (object instanceof TradingAccountDeletedObj)
        {
            object.consume();
            TradingAccountDeletedObj ta = (TradingAccountDeletedObj) object;

            // A deletion for an id that is not in the map is consumed and ignored.
            AccountImpl a = allAccounts.get(ta.getId());
            if (a != null)
            {
                processAccountDeleted(a);
            }
        }
        else if (object instanceof BrokerConnectionStatus)
        {
            object.consume();
            BrokerConnectionStatus cs = (BrokerConnectionStatus) object;
            AccountImpl a = getAccountById(cs.getAccountId());
            if (a != null)
            {
                // Only ONLINE means logged on; any other status logs the account off. Passing true
                // for notifyError makes setAccountLogged actually call setOnline.
                boolean online = cs.getStatus() == BrokerConnectionStatusType.ONLINE;
                setAccountLogged(a, online, true);
            }
        }
        else if (object instanceof TradingErrorObject)
        {
            object.consume();
            processTradingError((TradingErrorObject) object);
        }
        else if (object instanceof DemoAccountError)
        {
            object.consume();
            showMessage(((DemoAccountError) object).getReason(), Localizer.getValue("ERROR", "Error"));
        }
        else if (object instanceof AccountRequestResultObj)
        {
        	// On failure, the error page and the broker error are joined with a newline, skipping
        	// whichever is empty, and shown in a dialog even when both were empty. On success, the
        	// host's demo-created notice is shown.
        	AccountRequestResultObj arr = (AccountRequestResultObj)object;
        	if ( ! arr.isOk() )
        	{
	        	StringBuilder sb = new StringBuilder();
	        	
	        	if( ! TextUtils.isEmpty(arr.getErrorPage()) )
	        	{
	        		sb.append(arr.getErrorPage());
	        		sb.append("\n");
	        	}
	        	
	        	if( ! TextUtils.isEmpty(arr.getBrokerError()) )
	        	{
		        	sb.append(arr.getBrokerError());
		        }
	        	
	        	host.showInfoDialog(sb.toString(), Localizer.getValue("ERROR", "Error"), null);
        	}
        	else
        	{
        		host.showDemoCreated();
			}
        	object.consume();
        }
        else if (object instanceof SessionTimesMessage)
        {
            // Session-time messages are passed to listeners without being consumed.
            fireSessionTimesReceived((SessionTimesMessage) object);
        }
        else if (object instanceof TTSessionTimes)
        {
            fireSessionTimesReceived((TTSessionTimes) object);
        }
    }

    /**
     * Builds one dialog text from all error entries and skips entries with a null message. Logon
     * errors are appended with a single newline and are not logged; every other kind is logged and
     * appended with a blank line after it. With nothing appended, the text is "Unknown Error".
     */
    private void processTradingError(TradingErrorObject t)
    {
        StringBuilder res = new StringBuilder();
        for (TradingErrorObject.ErrorEntry e : t.getErrors())
        {
            String aux = e.getMessage();
            if(aux == null)
            {
                continue;
            }
            if (TradingErrorType.PROVIDER_LOGON_ERROR == e.getType())
            {
                res.append(aux).append("\n");
                continue;
            }
            Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [processTradingError]", aux);
            res.append(aux).append("\n\n");
        }
        String aux = res.toString().length() == 0 ? "Unknown Error" : res.toString();

        // Listeners are notified at once; the dialog is shown later, when showErrorMessage's
        // posted block runs on the UI thread.
        fireTradingError();
        showErrorMessage(aux);
    }

    /**
     * A null message skips assign and only stores and announces the account. put replaces any
     * entry with the same id, and received listeners fire both for new accounts and for refreshes
     * of known ones.
     */
    private void processAccount(AccountImpl account, TradingAccountObj o)
    {
    	if(o != null)
    	{
    		account.assign(o);
    	}
        Log.d("bjsjsj", "Accounts " + allAccounts + " // " + account);
        allAccounts.put(account.getId(), account);
        fireAccountReceived(account);
    }

    /**
     * Merges a server batch of positions into their accounts' active and closed lists. The account
     * lookup is cached while consecutive positions share an account id, so a batch for accounts A,
     * A, B needs two lookups. The closing sort, openSymbols rebuild and positions event use only
     * the account seen last.
     */
    public void processPositions(List<PositionEntity> positions)
    {
        long account = -1L;
        AccountImpl updatedAccount = null;
        boolean closedChanged = false;
        for (PositionEntity pe : positions)
        {
            // -1 marks that no account has been looked up yet in this batch.
            if (account == -1 || account != pe.getAccount())
            {
                account = pe.getAccount();
                updatedAccount = getAccountById(account);
            }

            // Positions for unknown accounts are logged and skipped. If the last position in the
            // batch is such a one, updatedAccount is null and the closing steps do not run.
            if (updatedAccount == null)
            {
                Logger.write(Logger.Condition.ERROR, "Position id: %s for unknown account with id: %s", pe.getId(), String.valueOf(account));
                continue;
            }
            // adding cancelled and closed orders on the account
            if (pe.getState() == PositionState.CANCELED || pe.getState() == PositionState.CLOSED)
            {
                // Cancelled and closed positions are also recorded by position id in the account's
                // cancelled map, replacing any earlier entry with the same id.
                updatedAccount.getCancelledOrderIds().put(pe.getPositionId(), pe);
            }

            // Precision from the market item overrides whatever the server sent. Without a market
            // item the entity keeps its own value, which may be the -1 that
            // realtimeMessageReceived later fills in.
            MarketItem mi = (MarketItem) host.getMarketItem(pe.getFeed(), pe.getCode());
            if (mi != null)
            {
                pe.setDecimalPrecision(mi.getDecimalPrecision());
            }

            // Closed means any state declared after CANCEL_REQUEST in PositionState, so this
            // relies on the enum's declaration order. A null state counts as not closed.
            boolean isClosed = pe.getState() != null && pe.getState().compareTo(PositionState.CANCEL_REQUEST) > 0;
            if (isClosed && pe.getState() == PositionState.CLOSED)
            {
                closedChanged = true;
                List<PositionEntity> closedPositions = updatedAccount.getClosedPositions();
                // indexOf relies on PositionEntity.equals to find the stored copy. A match is
                // replaced in place and a new one is appended, so each closed position appears
                // only once.
                int idx = closedPositions.indexOf(pe);
                if (idx == -1)
                {
                    closedPositions.add(pe);
                }
                else
                {
                    PositionEntity peAux = closedPositions.get(idx);
                    closedPositions.set(idx, pe);
                }
            }

            // positions not yet past SENT are not added to the active list
            if (pe.getState() == null || pe.getState().compareTo(PositionState.SENT) <= 0)
;
            else
            {
            	// Three cases follow: a new position is added or, if closed, ignored; a known
            	// position that is now closed is removed; a known position still active is
            	// replaced.
            	List<PositionEntity> activePositions = updatedAccount.getActivePositions();
                int idx = activePositions.indexOf(pe);
                if (idx == -1)
                {
                    // New open positions go to the front and raise an opened event. A new position
                    // that is already closed is never added; if the list is empty, the account
                    // data is normalised.
                    if (!isClosed)
                    {
                        activePositions.add(0, pe);
                        firePositionOpened(pe);
                    }
                    else if(activePositions.size() == 0)
                    {
                        updatedAccount.normalizeAccountData();
                    }
                }
                else if (isClosed)
                {
                    // A closed position leaves the active list. Normalisation runs when the list
                    // becomes empty, and then the closed listeners are told.
                    activePositions.remove(idx);
                    if(activePositions.size() == 0)
                    {
                        updatedAccount.normalizeAccountData();
                    }
                    firePositionClosed(pe);
                }
                else
                {
                    // The stored entity's locally computed figures — profit, pips, current price,
                    // precision, price direction and stop-loss and take-profit P/L — are copied
                    // onto the incoming one before it takes the stored one's place, so a server
                    // refresh keeps the values last worked out from quotes.
                    PositionEntity peAux = activePositions.get(idx);

                    double profit = peAux.getNetProfit();
                    double grossProfit = peAux.getGrossProfit();
                    double slpl = peAux.getSlPL();
                    double tppl = peAux.getTpPL();
                    double pips = peAux.getPips();
                    int decimalPrecision = peAux.getDecimalPrecision();
                    double currentPrice = peAux.getCurrentPrice();
                    PriceDirectionType priceDirection = peAux.getPriceDirection();

                    pe.setNetProfit(profit);
                    pe.setGrossProfit(grossProfit);
                    pe.setPips(pips);
                    pe.setDecimalPrecision(decimalPrecision);
                    pe.setCurrentPrice(currentPrice);
                    pe.setPriceDirection(priceDirection);
                    // The stop-loss and take-profit P/L are set after calcSLTPInPips runs, so the
                    // carried-over values are the ones that remain.
                    pe.calcSLTPInPips();
                    pe.setSlPL(slpl);
                    pe.setTpPL(tppl);

                    activePositions.set(idx, pe);
                    // Passing true means each changed-position listener also gets serverAction,
                    // which marks the change as coming from the server.
                    firePositionChanged(pe, true);
                }
                // Newest open date first; every active position must have a history with a
                // non-null open date, or the comparison throws. The list is re-sorted after every
                // position that gets this far, not once per batch.
                Collections.sort(activePositions, (o1,o2) -> {
                    
                    Date d1 = o1.getHistory().getOpenDate();
                    return o2.getHistory().getOpenDate().compareTo(d1);
                });
            }
        }
        if (updatedAccount != null)
        {
            if(closedChanged)
            {
                // Closed positions are sorted newest close date first, and only when this batch
                // changed that list.
                Collections.sort(updatedAccount.getClosedPositions(), (o1,o2) -> o2.getHistory().getCloseDate().compareTo(o1.getHistory().getCloseDate()));
            }
            List<PositionEntity> ap = updatedAccount.getActivePositions();
            // openSymbols is rebuilt from scratch, so symbols that came from an earlier account's
            // batch are gone after this.
            openSymbols.clear();
            for (PositionEntity poss : ap)
            {
                if (poss.getState() == PositionState.OPEN)
                {
                    openSymbols.add(poss.getCode());
                }
            }
            firePositionsEvent();
        }
    }

    private void listTradingProviders()
    {
        // The callback does nothing with the outcome; providers are recorded only when
        // TradingProviderObj messages reach processObject.
        CmdExecResult result = (CmdExecResult) host.customTradingCommand("list_tradingProviders", Collections.emptyMap());
        result.execWithCallback(() -> result.isOK());
    }
    
    /**
     * Sends four account-list commands, for the VT, TI, FC and SA brokers, each with properties
     * set to "true". The accounts come back as TradingAccountObj messages through processObject;
     * these callbacks only set hasAccounts, log, report an empty list or switch the preferred
     * feed.
     */
    public void listAccounts()
    {
        CmdExecResult vt = (CmdExecResult) host.customTradingCommand("vt_listTradingAccounts", Collections.singletonMap("properties", "true"));
        vt.execWithCallback(() -> {
            // Only an empty VT result is reported to the host as an empty account list (once the
            // other brokers' lists are in, below). The TI result only sets hasAccounts.
            if(!isEmptyResult(vt))
            {
                hasAccounts = true;
            }
            if (vt.isFAIL() && Logger.isActive())
            {
                Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [listAccounts]", "Could not retrieve trading accounts.\n Error message: " + vt.getErrMessage());
            }
        });
        
        CmdExecResult ti = (CmdExecResult) host.customTradingCommand("ti_listTradingAccounts", Collections.singletonMap("properties", "true"));
        ti.execWithCallback(() -> {
            if(!isEmptyResult(ti))
            {
                hasAccounts = true;
            }
            if (ti.isFAIL() && Logger.isActive())
            {
                Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [listAccounts]", "Could not retrieve trading accounts.\n Error message: " + ti.getErrMessage());
            }
        });
        
        CmdExecResult fc = (CmdExecResult) host.customTradingCommand("fc_listTradingAccounts", Collections.singletonMap("properties", "true"));
        fc.execWithCallback(() -> {
            // A failed FC list that is exactly the "empty" result may move an equity user to the
            // FC feed. The check is posted to the UI thread, so hasAccounts is read when the
            // posted block runs, not when the callback fires.
            if (fc.isFAIL())
            {
                if (isEmptyResult(fc))
                {
                    ApplicationHost.currentHost.runOnUiThread(() -> {
                        // The feed changes only when no account list has shown accounts, the asset
                        // is EQ, isAuUser holds and FCFeed is not already preferred. The new feed
                        // is stored before the reconnect.
                        if (!hasAccounts && ApplicationHost.isEQAsset() && ApplicationHost.isAuUser()//for fx assets this will not be processed 
                                && !"FCFeed".equals(ApplicationHost.getPreferredFeed()))
                        {
                            ApplicationHost.setPreferredFeed("FCFeed");
                            ApplicationHost.storeAppData();
                            host.reconnect();
                        }
                    });
                }
                // Every FC failure is logged, whether or not it was the empty result.
                if (Logger.isActive())
                {
                    Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [listAccounts]", "Could not retrieve FC trading accounts.\n Error message: " + fc.getErrMessage());
                }
            }
        });
        
        CmdExecResult sa = (CmdExecResult) host.customTradingCommand("sa_listTradingAccounts", Collections.singletonMap("properties", "true"));
        sa.execWithCallback(() -> {
            // The lists are answered in the order asked: an empty VT list is reported once the
            // other brokers' lists are in, unless they hold accounts (an equity user's accounts are
            // the FC or SA broker's).
            if (isEmptyResult(vt) && !fc.isOK() && !sa.isOK())
            {
                host.onEmptyAccountList();
            }
            // The same feed-switch rule as for FC, for SA users moving to SAFeed.
            if (sa.isFAIL())
            {
                if (isEmptyResult(sa))
                {
                    ApplicationHost.currentHost.runOnUiThread(() -> {
                        if (!hasAccounts && ApplicationHost.isEQAsset() && ApplicationHost.isSouthAfricaUser()//for fx assets this will not be processed 
                                && !"SAFeed".equals(ApplicationHost.getPreferredFeed()))
                        {
                            ApplicationHost.setPreferredFeed("SAFeed");
                            ApplicationHost.storeAppData();
                            host.reconnect();
                        }
                    });
                }
                if (Logger.isActive())
                {
                    Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [listAccounts]", "Could not retrieve SA trading accounts.\n Error message: " + sa.getErrMessage());
                }
            }
        });
    }

    /**
     * Empty means a failure whose error message is exactly "empty". A success, or a failure with
     * any other message, is not empty.
     */
    static boolean isEmptyResult(CmdExecResult result)
    {
        return result.isFAIL() && "empty".equals(result.getErrMessage());
    }
    
    /**
     * Changes an account's logged-on state and acts on the change. The work runs only when
     * notifyError is true and setOnline reports true. Otherwise the else branch calls
     * fireAccountLoggedOn with null, which notifies no one.
     */
    void setAccountLogged(AccountImpl account, boolean on, boolean notifyError)
    {
        Log.d("bjsjsj", "Set logged " + account);
        if(notifyError ? account.setOnline(on) : false )
        {
            if (on)
            {
                // A logged-on account becomes the default account, which getDefaultAccount and
                // setCalcPPL then use.
                setDefaultAccount(account);

                // Each active position is subscribed for real-time prices and, if a quote is
                // already cached, priced at once. Positions get figures now rather than waiting
                // for the next quote.
                for (PositionEntity pe : account.getActivePositions())
                {
                    SubscriptionManager.Instance.subscribeRealTime(pe.getCode(), pe.getFeed());
                    PriceQuote pd = SubscriptionManager.Instance.getPriceQuote(pe.getCode(), pe.getFeed());
                    if (pd != null)
                    {
                        account.setPositionPrice(pd, pe);
                    }
                    account.updatePosition(pe);
                }
                // The account is updated after every position has been recomputed; only then are
                // logged-on listeners told.
                account.update();

                fireAccountLoggedOn(account);
                // The account's preferred feed must be non-null. When it differs from the
                // application's feed, the new feed is stored and the host reconnects.
                if (!account.getPreferredFeed().equals(ApplicationHost.getPreferredFeed()))
                {
                    ApplicationHost.setPreferredFeed(account.getPreferredFeed());
                    ApplicationHost.storeAppData();
                    host.reconnect();
                }
                // After a logon, closed trades are requested for TI and TT accounts; FC and SA
                // accounts need no request here.
                if(account instanceof TIAccount)
                {
                    ((TIAccount)account).requestClosedTrades();
                }
                else if(account instanceof TTAccount)
                {
                    ((TTAccount)account).requestClosedTrades();
                }
                else if(account instanceof FCAccount)
                {
                }
                else if (account instanceof SAAccount)
                {
                }
            }
            else
            {
                fireAccountLoggedOff(account);
            }
        }
        else 
        {
            fireAccountLoggedOn(null);
        }
    }

    /**
     * Does nothing for an account that is already online. Otherwise it clears the account and
     * zeroes its profit, position and funds totals before sending the logon. The callback handles
     * only failures; the account goes online in setAccountLogged, which the BrokerConnectionStatus
     * branch calls.
     */
    public void tradingLogon(final AccountImpl account)
    {
        if(account.isOnline())
        {
            return;
        }
        account.clear();
        account.setNetProfit(0);
        account.setGrossProfit(0);
        account.setPositionsTotal(0);
        account.setCommittedFunds(0);
        
        //tradingLogon
        Map<String,String> params = new LinkedHashMap<>();
        params.put("tradingAccountId", account.getId().toString());
        final CmdExecResult result = (CmdExecResult) host.customTradingCommand("tradingLogon", params);
        result.execWithCallback(() -> {
            if (!result.isOK())
            {
                if (Logger.isActive())
                {
                    Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [tradingLogon]", "Could not logon account. Message: " + result.getErrMessage());
                }
                // The error text arrives as "<TradingErrorType> : <text>". "LOGON_NEED_PIN : Enter
                // PIN" has the separator at index 14, giving type LOGON_NEED_PIN and message
                // "Enter PIN".
                String errMessage = result.getErrMessage();
                TradingErrorType error = TradingErrorType.UNKNOWN;
                try
                {
                    // message format: "<TradingErrorType> : <text>"
                    int aux = errMessage.indexOf(" : ");
                    // With no separator, an unknown type name or a null message, the
                    // RuntimeException is swallowed. The type stays UNKNOWN and the message is
                    // used unchanged.
                    if(aux > 0)
                    {
                        error = TradingErrorType.valueOf(errMessage.substring(0, aux));
                        errMessage = errMessage.substring(aux + 3);
                    }
                }
                catch (RuntimeException e)
                {
                }
                // Captcha and PIN requests are not reported as failures; every other error type
                // reaches the logging-fail listeners.
                switch(error)
                {
                    case LOGON_NEED_CAPTCHA:
                    case LOGON_NEED_PIN:
                        break;
                    default:
                    {
                        fireAccountLoggingFail(errMessage);
                        break;
                    }
                }
            }
        });
    }
    
    /**
     * The account is marked offline before the server replies. notifyOnFail controls both the
     * logging-off-fail listeners on failure and the logged-off listeners on success.
     */
    public void tradingLogoff(AccountImpl account, boolean notifyOnFail)
    {
        //tradingLogoff
        AccountImpl aux = allAccounts.get(account.getId());
        if (aux != null)
        {
            aux.setOnline(false);
        }

        Map<String,String> params = new LinkedHashMap<>();
        params.put("tradingAccountId", String.valueOf(account.getId()));

        final CmdExecResult result = (CmdExecResult) host.customTradingCommand("tradingLogoff", params);
        result.execWithCallback(() -> {
            if (!result.isOK())
            {
                if (Logger.isActive())
                {
                    Logger.write(Logger.Condition.WARN, "ServerTradingPlugin [tradingLogoff]", "Could not log off account. Message: " + result.getErrMessage());
                }
                if (notifyOnFail)
                {
                    fireAccountLoggingOffFail(result.getErrMessage());
                }
            }
            else
            {
                // On success the account, if still in the map, is marked offline again, and a
                // TradingAccount drops the trades for all of its active positions by id.
                AccountImpl value = allAccounts.get(account.getId());

                if(value != null)
                {
                    value.setOnline(false);

                    if (account instanceof TradingAccount)
                    { 
                        List<PositionEntity> activePosition = account.getActivePositions();

                        if (activePosition != null && activePosition.size() > 0)
                        {
                            TradingAccount ta = (TradingAccount)account;
                            Set<Object> ids = new HashSet<>();
                            for(PositionEntity p : activePosition)
                            {
                                ids.add(p.getId());
                            }

                            if (!ids.isEmpty())
                            {
                                ta.removeTrades(ids);
                            }
                        }
                    }
                }
                if (notifyOnFail)
                {
                    fireAccountLoggedOff(account);
                }
            }
        });
    }
    
    /**
     * Linear search using equals on the provider id; returns the first match, or null when none is
     * found.
     */
    private TradingProviderObj getTradingProvider(Object id)
    {
        for(TradingProviderObj to : tradingProviders)
        {
            if(to.getId().equals(id))
            {
                return to;
            }
        }
        return null;
    }

    public Collection<TradingProviderObj> getTradingProviders()
    {
        // A read-only view backed by the live set, so providers added later show up in it.
        return Collections.unmodifiableCollection(tradingProviders);
    }

	public void setSilentFlag(boolean silentFlag) {
		this.silentFlag = silentFlag;
		
	}
    
    /**
     * The account leaves the map before deleted listeners run, so a listener that looks it up by
     * id gets null. The dialog appears only when silentFlag is true.
     */
    private void processAccountDeleted(AccountImpl account)
    {
        allAccounts.remove(account.getId());

        fireAccountDeleted(account);
        if (silentFlag)
        {
        	host.showInfoDialog(Localizer.format( "Account %s has been deleted.", account.getName()),new DialogInterface.OnClickListener()
        	{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
        }
    }

    /**
     * Sends only the delete command, with no logoff first; a failure is just logged. The local map
     * changes only when a TradingAccountDeletedObj reaches processObject.
     */
    public void silentDeleteAccount(AccountImpl account)
    {
    	//tradingDeleteAccount
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tradingAccountId", String.valueOf(account.getId()));

        final CmdExecResult result = (CmdExecResult) host.customTradingCommand("tradingDeleteAcount", params);
        result.execWithCallback(() ->
        {
            if (!result.isOK())
            {
                if (Logger.isActive())
                {
                    Logger.write(Logger.Condition.WARN, "ServerTradingPlugin", "Could not delete account. Message: " + result.getErrMessage());
                }
            }
        });
    }
    
    /**
     * Logs off with notification and then, on a new thread, sends the delete and waits up to 30
     * seconds. A timeout or a failed result fires deleted listeners with null; on success, nothing
     * is fired here and removal waits for the server's deletion message.
     */
    public void deleteAccount(final AccountImpl account)
    {
        tradingLogoff(account, true);
        //tradingDeleteAccount
        new Thread(() -> {
            
            final CountDownLatch latch = new CountDownLatch(1);           
        

            Map<String, String> params = new LinkedHashMap<>();
            params.put("tradingAccountId", String.valueOf(account.getId()));

            final CmdExecResult result = (CmdExecResult) host.customTradingCommand("tradingDeleteAcount", params);
            result.execWithCallback(() ->
            {
                if (!(result.isOK()))
                {
                    if (Logger.isActive())
                    {
                        Logger.write(Logger.Condition.WARN, "ServerTradingPlugin", "Could not delete account. Message: " + result.getErrMessage());
                    }
                }

                latch.countDown();
            });

            try
            {
                // An interrupt is swallowed and the wait simply ends; isDone then decides whether
                // the request counts as timed out.
                latch.await(30000L, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException ex)
            {
            }

            if (!result.isDone())
            {
                fireAccountDeleted(null);
            }
            else if (!result.isOK())
            {
                fireAccountDeleted(null);
            }
        }).start();
    }

    private PositionEntity clonePosition(PositionEntity p)
    {
        // A null position gives null, so commit(CommitEntry) would then fail on
        // position.getAccount.
        if (p != null)
        {
            return p.clone();
        }
        return null;
    }

    public void trackTrading(DataSubscriber.TrackingType type)
    {
        host.trackTrading(type);
    }
    
    public void trackAccountLogin(DataSubscriber.TrackingType type)
    {
        host.trackAccountLogin(type);
    }

    /**
     * Forwards the reset to every account in the map.
     */
    public void resetTradingInstrumentsFormatters()
    {
        for (AccountImpl a : allAccounts.values())
        {
            a.resetTradingInstrumentsFormatters();
        }
    }

    /**
     * Method that handles the Update Request and Delete Request command
     */
    public boolean commit(PositionEntity position)
    {
        // Picks the action from the state: CANCEL_REQUEST gives CANCEL, CANCELED gives MODIFY, and
        // any state before CLOSED gives MODIFY. Any later state throws. Every exception, including
        // those from commit(CommitEntry), ends in an error dialog and a false return.
        try
        {
            CommitEntry entry = null;

            //cancel request
            if (position.getState() == PositionState.CANCEL_REQUEST)
            {
                entry = new CommitEntry(position, CommitEntry.Action.CANCEL, null);
            }
            else if (position.getState() == PositionState.CANCELED)
            {
                entry = new CommitEntry(position, CommitEntry.Action.MODIFY, null);
            }
            else if (position.getState().compareTo(PositionState.CLOSED) < 0)
            {
                entry = new CommitEntry(position, CommitEntry.Action.MODIFY, null);
            }
            else
            {
                throw new RuntimeException("ServerTradingPlugin Commit failed");
            }

            this.commit(entry);
            return true;
        }
        catch (Exception e)
        {
            host.showInfoDialog(e.getMessage(), Localizer.getValue("ERROR", "Error"), null);
        }
        return false;
    }

    /**
     * A null entry is ignored. The position is validated against the rules for the entry's action
     * and then routed to the helper for the account's class; an account of any other class throws
     * TradingCommitException.
     */
    public void commit(CommitEntry entry)
    {
        if (entry == null)
            return;

        // The clone is used only for the checks; the helper receives the original entry with its
        // original position.
        PositionEntity position = clonePosition((PositionEntity) entry.getPosition());
        AccountImpl a = Instance.getAccountById(position.getAccount());
        String id = position.getId();
        
        if (entry.getAction() == CommitEntry.Action.MODIFY)
        {
            // MODIFY rejects NEW, EVICTED and CANCELED positions, runs verifyPosition for SENT,
            // PENDING and OPEN, and passes every other state without checks.
            switch (position.getState())
            {
                case NEW:
                    throw new TradingException("NEW positions may not be committed").setObject(id);
                case SENT:
                case PENDING:
                case OPEN:
                    verifyPosition(position);
                    break;
                case EVICTED:
                case CANCELED:
                    throw new TradingException("CANCELED positions may not be committed").setObject(id);
                default:
                    break;
            }
        }
        else if (entry.getAction() == CommitEntry.Action.CANCEL)
        {
            // CANCEL is allowed for CANCEL_REQUEST and for any state before CLOSED, which depends
            // on PositionState's declaration order.
            if (position.getState() != PositionState.CANCEL_REQUEST && position.getState().compareTo(PositionState.CLOSED) >= 0)
            {
                throw new InvalidActionException("Closed positions may not be canceled").setObject(id);
            }
        }

        if(a instanceof TIAccount)
        {
            ServerTradingHelperTI.processPositionRequest((TIAccount)a, Collections.singletonList(entry));
        }
        else if(a instanceof TTAccount)
        {
            ServerTradingHelperTT.processPositionRequest((TTAccount)a, Collections.singletonList(entry));
        }
        else if(a instanceof FCAccount)
        {
            ServerTradingHelperFC.processPositionRequest((FCAccount)a, Collections.singletonList(entry));
        }
        else if (a instanceof SAAccount)
        {
            ServerTradingHelperSA.processPositionRequest((SAAccount)a, Collections.singletonList(entry));
        }
        else
        {
            throw new TradingCommitException("No account available");
        }
    }

    /**
     * Builds an id from three parts: whole days since a fixed millisecond instant, milliseconds
     * since midnight through a UTC-based calendar, and a random value below 10000.
     */
    public String generateId()
    {
        long now = System.currentTimeMillis();
        // Integer division by 86400000 ms per day: an offset of 259,200,005 ms gives 3.
        long uniqueOffset = (now - 1262337383359L) / 86400000L;

        Calendar calendar = Calendar.getInstance(new TZProxy(TimeZone.getTimeZone("UTC")));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Clamped at 0 so the middle part can never be negative.
        long timeSinceMidnight = Math.max(0, now - calendar.getTimeInMillis());

        // Days in decimal, the time of day in upper-case hex and the random part as lower-case hex
        // padded to four digits. Day 3, 3,600,000 ms and random 255 give "3-36EE80-00ff".
        return Localizer.formatInvariant("%d-%X-%04x", uniqueOffset, timeSinceMidnight, random.nextInt(10000));
    }

    /**
     * Returns true or throws InvalidPositionException tagged with the position id; it never
     * returns false. A non-positive quantity is rejected only for a TradingAccount. Price, side
     * and type are checked for every position.
     */
    private boolean verifyPosition(Position position) throws RuntimeException
    {
        if (position.getQuantity() <= 0)
        {
            AccountImpl a = Instance.getAccountById(position.getAccount());
            
            if (a instanceof TradingAccount)
            {
                DecimalFormat format = null;
                // Quantity text uses the instrument's amount formatter for non-EQ accounts, five
                // decimals when the instrument is unknown, and zero decimals for EQ accounts.
                if (a.getTradingAccountType() != AccountImpl.TradingAccountType.EQ)
                {
                    TradingAccount ta = (TradingAccount) a;
                    InstrumentInfo ii = ta.getInstrumentInfo(position.getCode());
                    if (ii != null)
                    {
                        format = ii.getAmountFormatter();
                    }
                    else
                    {
                        format = Localizer.getDecimalFormat(5);
                    }
                }
                else
                {
                    format = Localizer.getDecimalFormat(0);
                }
                
                throw new InvalidPositionException(Localizer.formatInvariant("Invalid quantity: %s", format.format(position.getQuantity())), InvalidPositionException.Reason.INVALID_QUANTITY).setObject(position.getId());
            }
        }
        if (position.getPrice() <= 0)
        {
            throw new InvalidPositionException(Localizer.formatInvariant("Invalid price: %f", position.getPrice()), InvalidPositionException.Reason.INVALID_PRICE).setObject(position.getId());
        }
        if (position.getSide() == null)
        {
            throw new InvalidPositionException("Position has no side", InvalidPositionException.Reason.UNKNOWN).setObject(position.getId());
        }

        if (position.getType() == null)
        {
            throw new InvalidPositionException("No type specified", InvalidPositionException.Reason.UNKNOWN).setObject(position.getId());
        }
        return true;
    }

    /**
     * Posts the dialog to the UI thread, so it may be called from any thread.
     */
    public void showMessage(final String mesaj, final String title)
    {
        ApplicationHost.currentHost.runOnUiThread(() ->
        {
            host.showInfoDialog(mesaj, title, null);
        });
    }

    public void showMessage(final String mesaj, final String title, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener okListener)
    {
        ApplicationHost.currentHost.runOnUiThread(() ->
        {
            host.showInfoDialog(mesaj, title, cancelListener, okListener);
        });
    }
    
    /**
     * Same posting as showMessage, with the fixed, non-localised title "Error".
     */
    public void showErrorMessage(final String mesaj)
    {
        ApplicationHost.currentHost.runOnUiThread(() ->
        {
            host.showInfoDialog(mesaj, "Error", null);
        });
    }

    public boolean isAccountAutoLogin()
    {
        return accountAutoLogin;
    }

    public void setAccountAutoLogin(boolean accountAutoLogin)
    {
        this.accountAutoLogin = accountAutoLogin;
    }

    public CommandBuilder newCommandBuilder(String topic)
    {
        return ConnectionManager.getInstance().newCommandBuilder(topic).topic("trading");
    }

    /**
     * Like the other request methods below, this returns the command result without calling
     * execWithCallback, leaving execution to the caller.
     */
    public CmdExecResult requestTIClosedTrades(String account, String id, int maxCount)
    {
        //list_closedTrades
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("providerAccountId", account);
        params.put("requestId", id);
        params.put("maxCount", 512);
        return (CmdExecResult) host.customTradingCommand("ti_listClosedTrades", params);
    }

    public CmdExecResult requestTIPendingOrders(String account, int maxCount)
    {
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("providerAccountId", account);
        params.put("requestId", "listClosedTrades");      

        return (CmdExecResult) host.customTradingCommand("ti_listPendingOrders", params);
    }
    
    public CmdExecResult requestTIActiveTrades(String account, int maxCount)
    {
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("providerAccountId", account);
        params.put("requestId", "listClosedTrades");      

        return (CmdExecResult) host.customTradingCommand("ti_listActiveTrades", params);
    } 
    
    /**
     * TT requests use the vt_ command names, while the TI variants use ti_.
     */
    public CmdExecResult requestTTClosedTrades(String account, String id)
    {
        //list_closedTrades
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("providerAccountId", account);
        params.put("requestId", id);
        params.put("maxCount", 512);
        return (CmdExecResult) host.customTradingCommand("vt_listClosedTrades", params);
    }

    public CmdExecResult requestTTPendingOrders(String account)
    {
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("providerAccountId", account);
        params.put("requestId", "listClosedTrades");      

        return (CmdExecResult) host.customTradingCommand("vt_listPendingOrders", params);
    }
    
    public CmdExecResult requestTTActiveTrades(String account)
    {
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("providerAccountId", account);
        params.put("requestId", "listClosedTrades");      

        return (CmdExecResult) host.customTradingCommand("vt_listActiveTrades", params);
    }  

    /**
     * The command name is ApplicationHost's command prefix plus "listClosedTradesRanged", so the
     * broker is chosen by that prefix rather than by the account id.
     */
    public CmdExecResult requestClosedTradesRange(String accountId, String req_id, long from, long to)
    {
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("providerAccountId", accountId);
        params.put("requestId", req_id);
        params.put("from", from);
        params.put("to", to);
        String commandPrefix = ApplicationHost.getCommandPrefix() + "listClosedTradesRanged";
        return (CmdExecResult) host.customTradingCommand(commandPrefix, params);
    }

    /**
     * The command name is built from ApplicationHost's command prefix. Session-time messages that
     * processObject receives go to the session-time listeners; this callback only logs a failure.
     */
    public void listSessionTimes(String sym)
    {
        Map<String, String> params = new LinkedHashMap<String, String>(1);
        params.put("symbol", sym);

        String commandName = ApplicationHost.getCommandPrefix() + "listSessionTimes";
        CmdExecResult er = (CmdExecResult) host.customTradingCommand(commandName, params);
        er.execWithCallback(() ->
        {
            if (er.isFAIL() && Logger.isActive())
            {
                Logger.write(Logger.Condition.ERROR, "ServerTradingPlugin", "Could not execute listSessionTimes.\nError message: " + er.getErrMessage());
            }
        });
    }
    
    public void requestDemoAccountParams()
    {
        // Sent through customCommand rather than customTradingCommand, and run with a null
        // callback, so the outcome is not inspected here.
        CmdExecResult result = (CmdExecResult) host.customCommand("vt_regNewAccountParams", Collections.emptyMap());
        result.execWithCallback(null);
    }

    public Collection<AccountImpl> getAccounts()
    {
        // A read-only, live view of the account map values, in insertion order.
        return Collections.unmodifiableCollection(allAccounts.values());
    }
    
    /**
     * When no default is set yet, the first account in insertion order becomes the default; an
     * empty map leaves it null.
     */
    private void loadDefaultAccount()
    {
        if(defaultAccountId == null)
        {
            for(AccountImpl a : getAccounts())
            {
                setDefaultAccount(a);
                break;
            }
        }
    }
    
    /**
     * Null when there is no default id or when that account has left the map.
     */
    public AccountImpl getDefaultAccount()
    {
        AccountImpl a = getAccountById(defaultAccountId);
        return (a == null ? getAccountById(defaultAccountId) : a);
    }
    
    public void setDefaultAccount(AccountImpl account)
    {
        defaultAccountId = (account == null ? null : account.getId());
    }
    
    public AccountImpl getAccountById(Long id)
    {
        // A null id just finds no entry and returns null.
        return allAccounts.get(id);
    }

    /**
     * Matches the number's decimal text against each account name, ignoring case; returns the
     * first match or null.
     */
    public AccountImpl findAccountByTFBOAccNumber(long accNumber)
    {
        for (AccountImpl a : Instance.getAccounts())
        {
            if (a.getName().equalsIgnoreCase(String.valueOf(accNumber)))
            {
                return a;
            }
        }

        return null;
    }

    /**
     * Thread-safe increment giving "1", "2" and so on after each creation or clear.
     */
    public static String generateRequestId()
    {
        return String.valueOf(requestId.incrementAndGet());
    }

    /**
     * True only when the default account is online, has instrument data (accounts that are not a
     * TradingAccount count as having it) and uses currentFeed. Each failed check shows its own
     * warning dialog and returns false; with no default account it returns false without a dialog.
     */
    public boolean checkIfTradingAccountIsAvailable(String currentFeed)
    {
        
        AccountImpl aux = Instance.getDefaultAccount();
        if (aux != null)
        {
            boolean instrumentsLoaded = true;
            if(aux instanceof TradingAccount)
            {
                instrumentsLoaded = ((TradingAccount)aux).hasInstrumentInfo();
            }

            if (!aux.isOnline())
            {
                host.showInfoDialog(Localizer.getValue("TRADING_LOGIN_PROMPT", "Please log in with your trading account!"), Localizer.getValue("WARNING", "Warning"), null);
            }
            else if(!instrumentsLoaded)
            {
                host.showInfoDialog(Localizer.getValue("TRADING_INSTRUMENTS_PROMPT", "Trading instruments are not available!"), Localizer.getValue("WARNING", "Warning"), null);
            }
            else if(!aux.getPreferredFeed().equals(currentFeed))
            {
                //not current feed -> show info
                host.showInfoDialog(
                        Localizer.format(Localizer.getValue("TRADING_WRONG_FEED", "New position for this account must be created using feed: %s"), host.getFeedName(aux.getPreferredFeed()))
                        , null);
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Both remaining methods forward straight to the host.
     */
    public void requestInstrumentAttributes(String code, String feed)
    {
        host.requestInstrumentAttributes(code, feed);
    }
    
    public boolean isSectorAvailable(String item) 
    {
        return host.isSectorAvailable(item);
    }
}
