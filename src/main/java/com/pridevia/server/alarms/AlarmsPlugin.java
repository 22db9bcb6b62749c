/*
 * Keeps a local cache of server-side alarms keyed by id and keeps it in step with the server
 * through commands sent via the host's customAlarmCommand. start checks the server's advertised
 * alarm protocol version, logs in, and then asks for every alarm not yet cached. Pushed
 * RESERVED_EXTERNAL data objects are sent to the UI thread, where they add, replace or delete
 * cache entries and notify registered listeners. Commits flow from commit through doCommit, which
 * stamps the closed-bar flag, and commitAction, which validates entries and composes one XML
 * request, to the sending doCommit. The alarms map and the reqId counter are shared by all of
 * these paths.
 */
package com.pridevia.server.alarms;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.Request;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.terms.EasyIndicatorDescriptor;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.alarms.xml.request.AlarmXMLRequestComposer;
import com.pridevia.rfp.connection.Cap;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.ConnectionManager;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.alarms.event.AlarmChangeManager;
import com.pridevia.server.alarms.listeners.AlarmsChangedEvent;
import com.pridevia.server.alarms.listeners.AlarmsListener;
import com.pridevia.server.alarms.msg.AlarmAddedObj;
import com.pridevia.server.alarms.msg.AlarmAddingErrorObj;
import com.pridevia.server.alarms.msg.AlarmDeletedObj;
import com.pridevia.server.alarms.msg.AlarmEntryObj;
import com.pridevia.server.alarms.msg.AlarmGeneralErrorObj;
import com.pridevia.server.alarms.msg.AlarmId;
import com.pridevia.server.alarms.msg.AlarmIdsObj;
import com.pridevia.server.alarms.msg.AlarmObj;
import com.pridevia.server.alarms.msg.AlarmReplacedObj;
import com.pridevia.server.alarms.msg.AlarmRequestIdErrorObject;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.server.trading.util.XMLUnmarshaller;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.DataSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Receives pushed data objects as a DataObjectListener and serves as the single access point,
 * through Instance, for reading, committing and deleting alarms.
 */
public class AlarmsPlugin implements DataObjectListener
{
    /**
     * Capability key whose value is the server's alarm protocol version, parsed as a double in
     * initialRequest.
     */
    private static final String         ALARMS_VER_KEY             = "com.pridevia.rfp.alarms.Version";
    /**
     * Set by CreateAlarmsPlugin; later calls reuse this same object instead of replacing it.
     */
    public static AlarmsPlugin          Instance;

    /**
     * Every server command and dialog goes through this host, so it must be set before start, any
     * request or any commit, or those calls throw NullPointerException.
     */
    DataSubscriber host = null;
    /**
     * May be set to null through setTTFeedForSA; getTTFeedForSA hides that by returning an empty
     * map.
     */
    Map<String, MarketItem> ttFeedDataForSA = Collections.emptyMap();

    /**
     * Reset to false at the start of each initialRequest and set back to true only when a
     * compatible version capability is found.
     */
    private boolean                     serverHasAlarms            = true;
    /**
     * Version last advertised by the server; it is passed to the XML composer. It stays 0.0 if no
     * capability matched.
     */
    private double                      serverProtocolVersion;
    /**
     * Minimum server version accepted; a server advertising less causes initialRequest to throw.
     */
    private double                      protocolVersion            = 1.0;

    /**
     * Commits that wait for an error reply, keyed by request id; doCommit adds an entry before
     * sending and removes it in its finally block.
     */
    private Map<Long, CommitRequest>    blockingForError           = new ConcurrentHashMap<Long, CommitRequest>();
    /**
     * Sentinel handed through the queue on success; doCommit compares it by identity to tell
     * success apart from a real error object.
     */
    private static final AlarmRequestIdErrorObject noError         = new AlarmAddingErrorObj();

    /**
     * Plain HashMap, so the message handlers mutate it only inside UI-thread runnables; other
     * callers should stay on that thread too.
     */
    Map<Long, ServerAlarmEntity>                alarms                     = new HashMap<Long, ServerAlarmEntity>();

    /**
     * Starts at 1, so the first requestId sent is "1", then "2", and so on across all command
     * types.
     */
    private AtomicLong reqId              = new AtomicLong(1);
    private AtomicBoolean firstTimeInit   = new AtomicBoolean(false);

    AlarmUnmarshaller unmarshaller;

    private AlarmChangeManager alarmChangeManager;
    private AlarmFactoryImpl alarmFactory;
    private List<AlarmsListener> alarmsChanged;

    /**
     * The "alarm" binding maps the XML root to ServerAlarmEntity, and the abstract Request is
     * bound to RequestEntity so that parsed condition terms get a concrete request class.
     */
    public AlarmsPlugin()
    {
        unmarshaller = new AlarmUnmarshaller();
        unmarshaller.addBinding("alarm", ServerAlarmEntity.class.getName());
        unmarshaller.addAbstractClassBinding(Request.class, RequestEntity.class);

        alarmChangeManager = new AlarmChangeManager(this);
        alarmFactory = new AlarmFactoryImpl(this);
        alarmsChanged = new ArrayList<AlarmsListener>();
    }

    /**
     * The first call creates the instance; each later call keeps the host, listeners and settings
     * and only empties the alarm cache.
     */
    public static void CreateAlarmsPlugin()
    {
        if (Instance == null)
            Instance = new AlarmsPlugin();
        else
            Instance.clear();
    }

    public DataSubscriber getHost()
    {
        return host;
    }

    public void setHost(DataSubscriber host)
    {
        this.host = host;
    }

    /**
     * Empties the cache without notifying listeners and without contacting the server.
     */
    public void clear()
    {
        this.alarms.clear();
    }

    /**
     * No copy is made; callers reading through getTTFeedForSA see the map object given here.
     */
    public void setTTFeedForSA(Map<String, MarketItem> trtfieData)
    {
        this.ttFeedDataForSA = trtfieData;
    }
    
    public Map<String, MarketItem> getTTFeedForSA()
    {
        return this.ttFeedDataForSA != null ? this.ttFeedDataForSA : Collections.<String, MarketItem> emptyMap();
    }

    public void addAlarmsChangedListener(AlarmsListener listener){
        this.alarmsChanged.add(listener);
    }

    public void removeAlarmsChangedListener(AlarmsListener listener){
        this.alarmsChanged.remove(listener);
    }

    /**
     * Listeners run in registration order on the caller's thread, which for pushed messages is the
     * UI thread. A listener must not add or remove listeners while being notified, because the
     * ArrayList iterator would then throw ConcurrentModificationException.
     */
    public void fireAlarmsChanged(AlarmsChangedEvent event){
        for(AlarmsListener lis : this.alarmsChanged){
            lis.Action(event);
        }
    }

    /**
     * The first capability with the alarm key decides the outcome. For example, client 1.0 and
     * server "1.2" give 1.0 > 1.2 false, so alarms are enabled; a server value of "0.9" throws
     * IllegalStateException with both versions in the message. If no capability matches, only a
     * warning is logged and nothing is requested.
     */
    protected void initialRequest(boolean login)
    {
        serverHasAlarms = false;
        for (Cap cap : ConnectionManager.getInstance().connection.getServiceCapabilities())
        {
            if(!cap.getKey().equals(ALARMS_VER_KEY)) continue;
            // A non-numeric capability value raises NumberFormatException, which is not the
            // IllegalStateException that start catches.
            final double serverVer = Double.valueOf(cap.getValue());
            serverProtocolVersion = serverVer;
            if (getProtocolVersion() > serverVer)
            {
                final String message = Localizer.format(
                        "Incompatible alarm versions: client %1.3f, server %1.3f",
                        getProtocolVersion(), serverVer);
                throw new IllegalStateException(message);
            }
            else
            {
                serverHasAlarms = true;
                break;
            }
        }

        if(serverHasAlarms)
        {
            this.requestAlarms(login);
        }
        else
        {
            Logger.write(Logger.Condition.WARN, "AlarmsPlugin", "================ Selected RFP server does not support alamrs ================");
        }
    }

    public void setProtocolVersion(double version)
    {
        this.protocolVersion = version;
    }

    public double getProtocolVersion()
    {
        return protocolVersion;
    }

    public boolean isFirstTimeInit()
    { 
        return firstTimeInit.get();
    }

    /**
     * Call when need to start service.
     */

    public void start()
    {
        // Only a version mismatch is turned into a dialog, posted to the UI thread; any other
        // exception propagates to the caller of start.
        try
        {
            initialRequest(true);
        }
        catch (IllegalStateException e)
        {
            ApplicationHost.currentHost.runOnUiThread(() -> host.showInfoDialog(e.getMessage(), null));
        }
    }

    /**
     * Objects of any other type are ignored and left unconsumed.
     */
    @Override
    public void onDataObject(DataObject dataObject)
    {
        if (dataObject.getDoType() == DataObjectType.RESERVED_EXTERNAL)
        {
            processObject(dataObject);
        }
    }

    /**
     * Each recognised message is consumed and handled inside a UI-thread runnable, so cache
     * changes and listener callbacks happen on that thread. A RESERVED_EXTERNAL object of an
     * unlisted class is neither consumed nor handled.
     */
    private void processObject(DataObject dataObject)
    {
        if (dataObject instanceof AlarmIdsObj)
        {
            ApplicationHost.currentHost.runOnUiThread(() -> {
            	                dataObject.consume();
                processAlarmIdsObject((AlarmIdsObj) dataObject);
            });
        }
        else if (dataObject instanceof AlarmObj)
        {
            ApplicationHost.currentHost.runOnUiThread(() -> {
            	    dataObject.consume();
                processAlarmsMessage((AlarmObj) dataObject);
            });
        }
        else if (dataObject instanceof AlarmEntryObj)
        {
            ApplicationHost.currentHost.runOnUiThread(() -> {
            	    dataObject.consume();
                processAlarmEntryMessage((AlarmEntryObj) dataObject);
            });
        }
        else if (dataObject instanceof AlarmDeletedObj)
        {
            ApplicationHost.currentHost.runOnUiThread(() ->  {
            	    dataObject.consume();
            	    deleteAlarms(((AlarmDeletedObj)dataObject).getIds());
            });
        }
        else if (dataObject instanceof AlarmAddedObj)
        {
            ApplicationHost.currentHost.runOnUiThread(() -> {
            	    dataObject.consume();
                processAlarmAddedMessage((AlarmAddedObj) dataObject);
            });
        }
        else if (dataObject instanceof AlarmReplacedObj)
        {
            ApplicationHost.currentHost.runOnUiThread(() -> {
            	   dataObject.consume();
                processAlarmReplacedMessage((AlarmReplacedObj) dataObject);
            });
        }
        else if (dataObject instanceof AlarmGeneralErrorObj)
        {
            // Shows the server's message first. Then, for every error code except ALARM_NOT_FOUND
            // and TOO_MANY_ALARMS, it resynchronises by requesting alarms with an empty exclusion
            // list.
            ApplicationHost.currentHost.runOnUiThread(() -> {
            	    dataObject.consume();
                final AlarmGeneralErrorObj error = (AlarmGeneralErrorObj) dataObject;
                host.showInfoDialog(error.getErrorMessage(), "Error", null);
                // Maps the numeric error code to the enum through its ordinal.
                switch (AlarmGeneralErrorObj.AlarmError.fromOrdinal(error.getErrorCode()))
                {
                case ALARM_NOT_FOUND:
                case TOO_MANY_ALARMS:
                    break;
                default:
                    requestAlarms(Collections.<Long> emptySet());
                    break;
                }
            });
        }
    }

    /**
     * Fires one DELETE event per id, including ids that were not cached; an empty collection fires
     * nothing.
     */
    public void deleteAlarms(Collection<AlarmId> alarmIdsColection)
    {
        for (AlarmId id : alarmIdsColection)
        {
            alarms.remove(id.getAlarmId());
            this.fireAlarmsChanged(new AlarmsChangedEvent(AlarmsChangedEvent.ChangeType.DELETE));
        }
    }

    /**
     * Reconciles the cache against a pushed id list. With an empty cache, every pushed id is
     * fetched. Otherwise, cached ids missing from the push are deleted and cached ids present in
     * it are fetched again. Example: cache {1,2} and push {2,3} delete 1 and fetch 2, while 3 is
     * not fetched by this branch.
     */
    public void processAlarmIdsObject(AlarmIdsObj alarmIds)
    {
        final Set<Long> idSet = new LinkedHashSet<Long>();
        final Set<AlarmId> deleteIds = new LinkedHashSet<AlarmId>();
        final Collection<AlarmId> newAlarmsIdCollection = alarmIds.getIds();
        if (alarms.isEmpty())
        {
            for (AlarmId id : newAlarmsIdCollection)
            {
                idSet.add(id.getAlarmId());
            }
        }
        else
        {
            for (Long id : alarms.keySet())
            {
                // The containment check builds a fresh AlarmId, so it matches only if AlarmId
                // equality compares the id value.
                final AlarmId aid = new AlarmId();
                aid.setAlarmId(id);
                if (!newAlarmsIdCollection.contains(aid))
                {
                    deleteIds.add(aid);
                }
                else
                {
                    idSet.add(id);
                }
            }
        }
        // Deletion runs before the fetch is sent, so listeners see DELETE events before any
        // updated entries arrive.
        deleteAlarms(deleteIds);

        // Guard needed because requestNewOrUpdatedAlarms throws IllegalArgumentException on an
        // empty set.
        if (!idSet.isEmpty())
        {
            final CmdExecResult result = requestNewOrUpdatedAlarms(idSet);
            result.execWithCallback(() -> {
                // A failure whose message is "empty" means no data, not an error, so no dialog is
                // shown for it; the response is logged in every case.
                if (!isEmptyResult(result))
                {
                    if (result.isFAIL())
                    {
                        ApplicationHost.currentHost.runOnUiThread(() -> 
                        	host.showInfoDialog(Localizer.format("Error requesting updates for alarms. Message: %s", result.getErrMessage()), null));
                    }
                }
                Logger.write(Logger.Condition.INFO, "Request add/update alarms with ids [%s]. Server response: %s", idSet,
                        result);
            });
        }
    }

    static boolean isEmptyResult(CmdExecResult result)
    {// kind of not so good approach
        return result.isFAIL() && "empty".equals(result.getErrMessage());
    }

    /**
     * Only requests the new alarm by id and does not touch the cache itself; a failure other than
     * "empty" shows a dialog.
     */
    private void processAlarmAddedMessage(AlarmAddedObj obj)
    {
        final CmdExecResult result = requestNewOrUpdatedAlarms(Collections.singleton(obj.getAlarmId()));
        result.execWithCallback(() -> {
            if (!isEmptyResult(result))
            {
                if (result.isFAIL())
                {
                	ApplicationHost.currentHost.runOnUiThread(() -> 
                		host.showInfoDialog(Localizer.format("Error requesting updates for alarms. Message: %s",result.getErrMessage()), null));
                }
            }
            Logger.write(Logger.Condition.WARN, "Request for new alarm with ids [%s]. Server response: %s", obj.getAlarmId(),
                    result.getResType());
        });
    }

    /**
     * Joins the ids with commas using toString, so {5,7,9} becomes "5,7,9". The parameter map
     * holds requestId first, then ids. An empty set is rejected because it would send an empty id
     * list.
     */
    @SuppressWarnings("unchecked")
    CmdExecResult requestNewOrUpdatedAlarms(Set<?> ids)
    {
        if (ids.isEmpty())
        {
            throw new IllegalArgumentException("Can not request alarms without IDs");
        }
        final Map<String, String> m = new LinkedHashMap<String, String>(4);
        StringBuilder sb = new StringBuilder();

        for (Iterator<?> iterator = ids.iterator(); iterator.hasNext();)
        {
            Object obj = iterator.next();
            sb.append(obj.toString());
            if (iterator.hasNext())
            {
                sb.append(",");
            }
        }

        addRequestId(m);
        m.put("ids", sb.toString());
        return (CmdExecResult) host.customAlarmCommand("getAlarmById", m);
    }

    /**
     * Each command gets a fresh number from the shared reqId counter, atomically, so concurrent
     * callers never share one.
     */
    private void addRequestId(final Map<String, String> m)
    {
        m.put("requestId", String.valueOf(reqId.getAndIncrement()));
    }

    /**
     * Entries are handled in order, and each one fires its own ADD event.
     */
    private void processAlarmsMessage(AlarmObj gotAlarms)
    {
        for (AlarmEntryObj obj : gotAlarms.getAlarmEntries())
        {
            processAlarmEntryMessage(obj);
        }
    }

    /**
     * Returns true, meaning the alarm is skipped, for the first term whose request feed differs
     * from the preferred feed, unless SA-feed mode is on and that feed is "VTFeed". Terms with a
     * null request are ignored. Example: preferred feed "A", left term on "VTFeed", SA mode on:
     * the result is false and the remaining conditions are not checked.
     */
    boolean checkForFeedSkip(ServerAlarmEntity serverAlarmEntity)
    {
        for(AlarmCondition trig : serverAlarmEntity.getConditions())
        {
            final Request rq = trig.getLeftTerm().getRequest();
            if (rq != null && !ApplicationHost.getPreferredFeed().equals(rq.getFeedID()))
            {
                // In SA-feed mode a "VTFeed" term is accepted; any other foreign feed causes a
                // skip.
                return !ApplicationHost.isSAFeed() || !rq.getFeedID().equals("VTFeed");
            }
            final Request rightRq = trig.getRightTerm().getRequest();
            if (rightRq != null && !ApplicationHost.getPreferredFeed().equals(rightRq.getFeedID()))
            {
                return !ApplicationHost.isSAFeed() || !rightRq.getFeedID().equals("VTFeed");
            }
        }
        return false;
    }

    /**
     * Parse failures are logged and the message is dropped, leaving the cache unchanged.
     */
    private void processAlarmEntryMessage(AlarmEntryObj gotAlarms)
    {
        try
        {
            ServerAlarmEntity serverAlarmEntity = unmarshaller.processDocument(gotAlarms.getXml(),
                    unmarshaller.new XmlErrorHandler());

            if (checkForFeedSkip(serverAlarmEntity))
            {
                return;
            }
            else
            {
                // Id, enabled flag and last-fired time come from the message envelope and override
                // whatever the XML body held.
                serverAlarmEntity.setId(gotAlarms.getAlarmId());
                serverAlarmEntity.setEnabled(gotAlarms.isEnabled());
                serverAlarmEntity.setLastFired(gotAlarms.getLastFired());
                // put replaces any entry with the same id, and an ADD event is still fired for an
                // update.
                this.alarms.put(serverAlarmEntity.getId(), serverAlarmEntity);
                this.fireAlarmsChanged(new AlarmsChangedEvent(AlarmsChangedEvent.ChangeType.ADD));
            }

        }
        catch (XMLUnmarshaller.XMLUnmarshalException e)
        {
            Logger.write(e);
        }
    }

    /**
     * Removes the entry under the id parsed from the new XML, then re-keys the entity under the
     * message's new id and fires REPLACE. Skipped or unparsable alarms leave the cache unchanged.
     */
    private void processAlarmReplacedMessage(AlarmReplacedObj obj)
    {
        try
        {
            ServerAlarmEntity serverAlarmEntity = unmarshaller.processDocument(obj.getNewXml(),
                    unmarshaller.new XmlErrorHandler());

            if (checkForFeedSkip(serverAlarmEntity))
            {
                return;
            }
            else
            {
                alarms.remove(serverAlarmEntity.getId());
                serverAlarmEntity.setId(obj.getNewId());
                alarms.put(serverAlarmEntity.getId(), serverAlarmEntity);
                this.fireAlarmsChanged(new AlarmsChangedEvent(AlarmsChangedEvent.ChangeType.REPLACE));
            }

        }
        catch (XMLUnmarshaller.XMLUnmarshalException e)
        {
            Logger.write(e);
        }
    }

    /**
     * Login and logout use the same "alarmLogin" command and differ only in the "login" flag, "1"
     * or "0".
     */
    CmdExecResult alarmLogin()
    {
        final Map<String, String> m = new LinkedHashMap<String, String>(4);
        m.put("login", "1");
        return (CmdExecResult) host.customAlarmCommand("alarmLogin", m);
    }

    CmdExecResult alarmLogout()
    {
        final Map<String, String> m = new LinkedHashMap<String, String>(4);
        m.put("login", "0");
        return (CmdExecResult) host.customAlarmCommand("alarmLogin", m);
    }

    /**
     * The login path chains login and then the full fetch in the login callback. The non-login
     * path excludes ids already cached.
     */
    void requestAlarms(boolean login)
    {
        if (login)
        {
            requestLogin();
        }
        else
        {
            // The live keySet is passed but is read only while requestAlarms builds the string,
            // before this call returns.
            final CmdExecResult result = requestAlarms(alarms.keySet());
            result.execWithCallback(() -> Logger.write(Logger.Condition.INFO, "Alarms request. Server response: %s", result));
        }
    }

    /**
     * The fetch runs in the login callback whatever the login result was; the result is only
     * logged.
     */
    private void requestLogin()
    {
        final CmdExecResult result = alarmLogin();
        result.execWithCallback(() -> {
            Logger.write(Logger.Condition.INFO, "Login request. Server response: %s", result);
            requestAlarms(false);
        });
    }

    /**
     * Same joining as the id fetch but under "exceptIds", and an empty set is allowed and sends
     * "". Example: {1,2} gives "1,2". The same "getAlarmById" command name is used, and the
     * parameter key selects the behaviour.
     */
    CmdExecResult requestAlarms(Set<Long> idSet)
    {
        final Map<String, String> m = new LinkedHashMap<String, String>(4);
        addRequestId(m);
        StringBuilder sb = new StringBuilder();

        for (Iterator<Long> iterator = idSet.iterator(); iterator.hasNext();)
        {
            Long obj = iterator.next();
            sb.append(obj.toString());
            if (iterator.hasNext())
            {
                sb.append(",");
            }
        }
        m.put("exceptIds", sb.toString());

        return (CmdExecResult) host.customAlarmCommand("getAlarmById", m);
    }

    public AlarmChangeManager getAlarmChangeManager()
    {
        return this.alarmChangeManager;
    }

    public AlarmFactory getAlarmFactory()
    {
        return this.alarmFactory;
    }

    /**
     * HashMap lookup by equals, so the id must be a Long; an Integer with the same value returns
     * null.
     */
    public ServerAlarmEntity getAlarmById(Object id)
    {
        return this.alarms.get(id);
    }

    /**
     * Returns the map's live values view, not a copy, so later cache changes show through it.
     */
    public Collection<ServerAlarmEntity> listAlarms()
    {
        return this.alarms.values();
    }

    /**
     * Sends the factory's instance that has the same id, or the given alarm if none matches. It
     * only requests deletion; the cache entry goes away when processObject receives
     * AlarmDeletedObj and calls deleteAlarms.
     */
    public void deleteAlarm(ServerAlarmEntity sa)
    {
        Long id = sa.getId();
        for(ServerAlarmEntity alarm : this.getAlarmFactory().getAlarms())
        {
            if(alarm.getId().equals(id))
            {
                sa = alarm;
                break;
            }
        }
        if(sa == null)
            return;
        requestDeleteAlarm(sa);
    }

    /**
     * A single alarm returns its id directly. Otherwise each id is appended with a trailing comma
     * and the last comma is cut, so ids 4 and 8 give "4,8," and then "4,8".
     */
    public final String toCommaSeparatedArrayIds(IServerAlarm... alarms)
    {
        if (alarms.length == 1)
        {
            return String.valueOf(alarms[0].getId());
        }
        StringBuffer buf = new StringBuffer(alarms.length * 8);
        for (IServerAlarm alarm : alarms)
        {
            buf.append(alarm.getId()).append(',');
        }
        // Requires at least one alarm, since an empty array would set a negative length;
        // requestDeleteAlarm checks for that before calling.
        buf.setLength(buf.length() - 1);
        return buf.toString();
    }

    /**
     * Sends one "deleteAlarm" command for all given ids and returns without waiting. A non-OK
     * result shows a dialog on the UI thread and logs a warning.
     */
    private void requestDeleteAlarm(ServerAlarmEntity... alarms)
    {
        int length = alarms.length;
        if (length == 0)
        {
            return;
        }

        final CountDownLatch cdl = new CountDownLatch(1);
        final Map<String, String> m = new LinkedHashMap<String, String>();
        addRequestId(m);
        m.put("alarmId", toCommaSeparatedArrayIds(alarms));
        // The ids go in a single comma-separated "alarmId" parameter, for example "4,8".
        final CmdExecResult result = (CmdExecResult) host.customAlarmCommand("deleteAlarm", m);
        result.execWithCallback(() -> {
            if (!result.isOK())
            {
                ApplicationHost.currentHost.runOnUiThread(() -> host.showInfoDialog("Deleting alarms failed.", null));
                Logger.write(Logger.Condition.WARN, "Could not delete alarm. Message: %s", result.getErrMessage());
            }
            cdl.countDown();
        });
    }

    /**
     * Treats any alarm with a non-null last-fired time as triggered; with none, no command is
     * sent.
     */
    public void deleteTriggeredAlarms()
    {
        List<ServerAlarmEntity> triggredAlarmEntries = new ArrayList<ServerAlarmEntity>();
        for (ServerAlarmEntity alarmEntity : listAlarms())
        {
            if (alarmEntity.getLastFired() != null)
            {
                triggredAlarmEntries.add(alarmEntity);
            }
        }
        if(!triggredAlarmEntries.isEmpty())
        {
            requestDeleteAlarm(triggredAlarmEntries.toArray(new ServerAlarmEntity[0]));
        }
    }

    /**
     * Copies the live values view into an array so the request holds a fixed list. An empty cache
     * makes requestDeleteAlarm return without sending.
     */
    public void deleteAllAlarms()
    {
        requestDeleteAlarm(new ArrayList<ServerAlarmEntity>(listAlarms()).toArray(new ServerAlarmEntity[0]));
    }

    /**
     * Uses the clock in milliseconds, so two commits composed in the same millisecond get the same
     * request id.
     */
    private long generateRequestId()
    {
        return System.currentTimeMillis();
    }

    /**
     * With allowMissing false, an id missing from the cache throws InvalidActionException carrying
     * that id; with it true, the method returns null.
     */
    private ServerAlarmEntity getExisingAlarmForUpdate(ServerAlarmEntity entity, boolean allowMissing)
    {
        final Long id = entity.getId();
        final ServerAlarmEntity existingAlarm = getAlarmById(id);
        if (existingAlarm == null)
        {
            if (!allowMissing)
            {
                throw new InvalidActionException("Attempt to modify a non-existing alarm").setObject(id);
            }
            return null;
        }

        return existingAlarm;
    }

    public void commit(AlarmCommitEntry entry)
    {
        commit(entry, null);
    }

    /**
     * A null entry is ignored silently and the action does not run.
     */
    public void commit(AlarmCommitEntry entry, Runnable action)
    {
        if (entry == null)
        {
            return;
        }
        
        List<AlarmCommitEntry> entries = new ArrayList<AlarmCommitEntry>();
        entries.add(entry);
        commit(entries, action);
    }

    /**
     * The trigger mode chooses the closed-bar flag: ALWAYS_ASK asks the user and commits in the
     * dialog callback, so this method returns before sending; CLOSED_BAR uses true and REALTIME
     * uses false. A null list or a mode matching no case sends nothing.
     */
    public void commit(List<AlarmCommitEntry> entries, Runnable action)
    {
        if (entries != null)
        {
            switch (this.host.getAlarmTriggerMode())
            {
            // Here AlarmException is shown as a dialog, and the action runs only if the commit did
            // not throw.
            case ALWAYS_ASK:
                this.host.showClosedBarStateDialog((closedBarSelection) -> {
                    try
                    {
                        doCommit(entries, 0, closedBarSelection);
                        if (action != null)
                        {
                            action.run();
                        }
                    }
                    catch (AlarmException e)
                    {
                        this.host.showInfoDialog(e.getMessage(), "Error", null);
                    }
                });
                break;
            // In the direct modes exceptions from doCommit reach the caller, and the action is
            // skipped.
            case CLOSED_BAR:
                doCommit(entries, 0, true);
                if (action != null)
                    action.run();
                break;
            case REALTIME:
                doCommit(entries, 0, false);
                if (action != null)
                    action.run();
                break;
            }
        }
    }
    /**
     * Fixes the unmarshaller's result type to ServerAlarmEntity; an instance is also needed to
     * create its inner XmlErrorHandler.
     */
    private class AlarmUnmarshaller extends XMLUnmarshaller<ServerAlarmEntity>
    {
    }

    /**
     * Sets the closed-bar flag on every condition of every non-null entry before composing,
     * changing the caller's alarm objects in place.
     */
    private void doCommit(List<AlarmCommitEntry> entries, long timeout, boolean closedBarSelection)
    {
        for (AlarmCommitEntry alarmCommitEntry : entries)
        {
            if (alarmCommitEntry == null)
            {
                continue;
            }
            for (AlarmCondition condition : alarmCommitEntry.getServerAlarm().getConditions())
            {
                condition.setClosedBar(closedBarSelection);
            }
        }
        commitAction(entries, timeout);
    }

    /**
     * Builds one XML request for all entries. A MODIFY entry whose id is not cached throws
     * AlarmCommitException in the loop, so nothing is sent even if earlier entries were already
     * appended. Null entries are skipped.
     */
    private void commitAction(List<AlarmCommitEntry> entries, long timeout)
    {
        final AlarmXMLRequestComposer composer = new AlarmXMLRequestComposer(null, serverProtocolVersion);
        composer.createRoot(generateRequestId());

        for (AlarmCommitEntry alarmCommitEntry : entries)
        {
            if (alarmCommitEntry == null)
            {
                continue;
            }
            final Collection<AlarmException> errors = new ArrayList<AlarmException>(1);
            ServerAlarmEntity entity = (ServerAlarmEntity) alarmCommitEntry.getServerAlarm();
            try
            {
                entity.getId();
                // Only MODIFY entries must already exist in the cache; other actions are not
                // checked against it.
                if (alarmCommitEntry.getAction() == AlarmCommitEntry.Action.MODIFY)
                {
                    getExisingAlarmForUpdate(entity, false);
                }
            }
            catch (AlarmException e)
            {
                errors.add(e);
            }
            // Each entry has its own error list, so an exception holds at most that entry's single
            // error.
            if (!errors.isEmpty())
            {
                throw new AlarmCommitException("Operation failed").setExceptions(errors);
            }

            /*
             * When both sides of a condition use the same indicator, give
             * them distinct ids.
             */
            for (AlarmCondition condition : entity.getConditions())
            {
                Term leftTerm = (Term) condition.getLeftTerm();
                Term rightTerm = (Term) condition.getRightTerm();
                if (leftTerm instanceof EasyIndicatorDescriptor && rightTerm instanceof EasyIndicatorDescriptor)
                {
                    EasyIndicatorDescriptor left = (EasyIndicatorDescriptor) leftTerm;
                    String myIndicatorName = left.getIndicatorName();
                    EasyIndicatorDescriptor right = (EasyIndicatorDescriptor) rightTerm;
                    // Example: both sides name the same indicator, so the left id becomes "0" and
                    // the right "1". Different names leave the ids untouched.
                    if (myIndicatorName.equals(right.getIndicatorName()))
                    {
                        left.setId("0");
                        right.setId("1");
                    }
                }
            }

            // Appended after the id adjustment so the XML carries the distinct ids.
            composer.appendAlarm(alarmCommitEntry);
        }
        // Sends the composed document; the timeout decides whether the caller waits.
        doCommit(composer, timeout);
    }

    /**
     * Created lazily on the first call to createCommitDocument and reused afterwards.
     */
    private DocumentBuilderFactory   documentBuilderFactory;

    /**
     * A ParserConfigurationException is rethrown unchecked as IllegalStateException.
     */
    private Document createCommitDocument()
    {
        DocumentBuilderFactory factory = documentBuilderFactory;
        if (factory == null)
        {
            factory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory = factory;
        }
        try
        {
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the XML as the single "xml" parameter of "addAlarm". A positive timeout, in
     * nanoseconds, makes the caller block until the callback hands over a result; 5,000,000,000
     * means five seconds. A timeout of zero or less returns as soon as the callback is registered.
     */
    private void doCommit(AlarmXMLRequestComposer composer, long timeout)
    {
        final String xml = composer.toXML();
        // A CommitRequest exists only when waiting, which is why the callback checks request for
        // null.
        final boolean waitForResult = timeout > 0;
        final CommitRequest request = waitForResult ? new CommitRequest(composer.getRequestId(), timeout) : null;
        final CmdExecResult result = (CmdExecResult) host.customAlarmCommand("addAlarm", Collections.singletonMap("xml", xml));
        Runnable exec = () ->
                {
                    if (result.isOK())
                    {
                        if(request != null)
                        {
                            // The SynchronousQueue has no capacity, so the offer succeeds only
                            // while the caller is polling, and it gives up after 200 ms.
                            request.latch.countDown();
                            try
                            {
                                //no need to wait for reaction on this
                                request.queue.offer(noError, 200, TimeUnit.MILLISECONDS);
                            }
                            catch (InterruptedException e)
                            {
                                //do nothing
                            }
                        }
                    }
                    else
                    {
                    	// A non-OK result offers nothing, so a waiting caller times out and then
                    	// checks the result.
                    	ApplicationHost.currentHost.runOnUiThread( () ->
                    		host.showInfoDialog(Localizer.format("Unable to process command. Message: %s", result.getErrMessage()), null));
                    }
                };

        // The request is registered before the callback is attached, so it can be found by id as
        // soon as a reply can arrive.
        if (waitForResult)
        {
            blockingForError.put(request.requestId, request);
        }

        result.execWithCallback(exec);

        if (!waitForResult)
        {
            return;
        }
        try
        {
            Object error;
            try
            {
                // Returns noError on a successful handoff, an error object if one is offered under
                // this request, or null after the timeout.
                error = request.queue.poll(timeout, TimeUnit.NANOSECONDS);
            }
            catch (InterruptedException e)
            {
                throw new AlarmCommitException("Operation interrupted").initCause(e);
            }
            // noError means success. Any other object becomes AlarmCommitException wrapping an
            // InvalidAlarmException with its message. Null with an unfinished result means a
            // timeout, and null with a finished non-OK result means failure. Null with a finished
            // OK result returns normally.
            if (error != noError)
            {
                if (error != null)
                {// special object for handling non oks
                    AlarmCommitException commitException = new AlarmCommitException("Operation failed");
                    Collection<AlarmException> errors = new ArrayList<AlarmException>();
                    commitException.setExceptions(errors);
                    errors.add(new InvalidAlarmException(((AlarmRequestIdErrorObject) error).getErrorMessage()));
                    throw commitException;
                }
                else if (!result.isDone())
                {
                    throw new AlarmCommitException("Operation timeod out");
                }
                else if (!result.isOK())
                {
                    throw new AlarmCommitException("Operation failed but response timed out");
                }
            }
        }
        finally
        {
            // Runs on every exit, including the thrown exceptions, so no finished request stays
            // registered.
            blockingForError.remove(request.requestId);
        }
    }

    /**
     * Per-commit handle shared between the waiting caller and the response callback.
     */
    private static class CommitRequest
    {
        /**
         * Zero-capacity handoff: a result passes only while the caller is inside poll.
         */
        final BlockingQueue<AlarmRequestIdErrorObject> queue = new SynchronousQueue<AlarmRequestIdErrorObject>();
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Key under which the request is registered in blockingForError.
         */
        final Long           requestId;
        private final long timeout;

        public CommitRequest(Long requestId, long timeout)
        {
            this.requestId = requestId;
            this.timeout = timeout;
        }
    }
}
