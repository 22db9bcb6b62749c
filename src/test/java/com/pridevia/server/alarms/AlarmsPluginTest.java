/*
 * Connects the ConnectionManager from getInstance to a local QuoteServer. The singleton
 * AlarmsPlugin is its data listener, with a LoopbackHost as the plugin's host. Tests commit alarms
 * and wait with LoopbackHost.await until listAlarms reflects the server's answer, because commits
 * return before the server replies. Covered are an added alarm read back, a one-time alarm that
 * fires and is then deleted, and refusals raised locally or by the server.
 */
package com.pridevia.server.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.connection.clientsdk.ConnectionManager;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.util.LoopbackHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.quotes.Market;
import servers.quotes.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmsPluginTest {
    private QuoteServer server;
    private ConnectionManager manager;
    private AlarmsPlugin plugin;
    private LoopbackHost host;

    @Before
    public void connect() throws Exception {
        server = new QuoteServer(100, 30).start();
        server.addUser("ann", "secret", false);
        manager = ConnectionManager.getInstance();
        host = new LoopbackHost().install();
        // Instance is read only after CreateAlarmsPlugin. The plugin is registered as a listener
        // before logging in, so it sees the server's alarm replies from the start.
        AlarmsPlugin.CreateAlarmsPlugin();
        plugin = AlarmsPlugin.Instance;
        plugin.setHost(host);
        manager.addDataObjectListener(plugin);
        assertTrue(manager.establishConnection(server.getUrl(), "ann", "secret",
                RuntimeEnvironment.getApplication().getSharedPreferences("RFPLogin_test", Context.MODE_PRIVATE), 20000));
    }

    @After
    public void stop() {
        // Since the manager comes from getInstance, the plugin is removed from it again and the
        // connection is killed before the server closes.
        manager.removeDataObjectListener(plugin);
        manager.killConection(manager.connection, false);
        server.close();
    }

    /**
     * Builds an enabled one-time ADD entry that compares EUR/USD bid closes with a constant. The
     * text joins the relation's notation and the price, so GREATER_THAN_EQ and 100 give EUR/USD
     * bid >= 100.0.
     */
    private static AlarmCommitEntry priceAlarm(AlarmCondition.AlarmRelation relation, double price) {
        RequestEntity request = new RequestEntity();
        request.setFeedId(Market.FEED);
        request.setQuoteCode("EUR/USD");
        request.setTimescale(1);
        // Stored as the enum's name; the read-back check gets it as Request.PriceType.BID again
        // through getRequestParameters.
        request.setPriceType(Request.PriceType.BID.name());
        PriceTerm left = new PriceTerm();
        left.setRequest(request);
        left.setCalculationSource(CalculationSource.CLOSE);
        ConstantTerm right = new ConstantTerm();
        right.setValue(price);
        ServerAlarmEntity alarm = new ServerAlarmEntity();
        alarm.setEnabled(true);
        alarm.setOneTimeFire(true);
        alarm.setText("EUR/USD bid " + relation.getNotation() + " " + price);
        alarm.addAlarmCondition(new AlarmCondition(relation, left, right));
        return new AlarmCommitEntry(alarm, AlarmCommitEntry.Action.ADD);
    }

    @Test
    public void aCommittedAlarmComesBackFromTheServer() throws Exception {
        plugin.commit(priceAlarm(AlarmCondition.AlarmRelation.GREATER_THAN_EQ, 100));

        LoopbackHost.await("the alarm", () -> !plugin.listAlarms().isEmpty());
        ServerAlarmEntity alarm = plugin.listAlarms().iterator().next();
        // The id is given by the server; the entry sent had none.
        assertNotNull(alarm.getId());
        assertEquals("EUR/USD bid >= 100.0", alarm.getText());
        assertTrue(alarm.isEnabled());
        assertNull(alarm.getLastFired());
        AlarmCondition c = alarm.getConditions().get(0);
        assertEquals(AlarmCondition.AlarmRelation.GREATER_THAN_EQ, c.getRelation());
        PriceTerm left = (PriceTerm) c.getLeftTerm();
        assertEquals("EUR/USD", left.getRequest().getQuoteCode());
        assertEquals(Request.PriceType.BID, left.getRequest().getRequestParameters().getPriceType());
        assertEquals(CalculationSource.CLOSE, left.getCalculationSource());
        assertEquals(100, ((ConstantTerm) c.getRightTerm()).getValue(), 0);
    }

    @Test
    public void anAlarmWhoseConditionHoldsFiresOnceAndADeletedOneGoes() throws Exception {
        // With a threshold of 0.5 the test expects the condition to hold, so it waits until the
        // listed alarm has a lastFired time.
        plugin.commit(priceAlarm(AlarmCondition.AlarmRelation.GREATER_THAN_EQ, 0.5));
        LoopbackHost.await("the fired alarm", () -> !plugin.listAlarms().isEmpty()
                && plugin.listAlarms().iterator().next().getLastFired() != null);
        ServerAlarmEntity fired = plugin.listAlarms().iterator().next();
        // a one-time alarm is off once it fired
        assertFalse(fired.isEnabled());

        // the local list empties only when the server reports the deletion
        plugin.deleteAllAlarms();
        LoopbackHost.await("the deletion", () -> plugin.listAlarms().isEmpty());
    }

    @Test
    public void refusedCommitsAreReportedAndKeepNothing() throws Exception {
        // a change to an alarm the plug-in does not hold is refused before anything is sent
        AlarmCommitEntry add = priceAlarm(AlarmCondition.AlarmRelation.LESS_THAN_EQ, 0.5);
        // The entry from priceAlarm is reused with an id the plugin has never listed and sent as
        // MODIFY. commit throws AlarmCommitException at once, holding one InvalidActionException.
        ServerAlarmEntity unknown = (ServerAlarmEntity) add.getServerAlarm();
        unknown.setId(4711L);
        try {
            plugin.commit(new AlarmCommitEntry(unknown, AlarmCommitEntry.Action.MODIFY));
            fail("a change to an unknown alarm was committed");
        } catch (AlarmCommitException e) {
            assertEquals(1, e.getObject().size());
            assertTrue(e.getObject().iterator().next() instanceof InvalidActionException);
        }

        // an alarm without conditions is refused by the server
        ServerAlarmEntity empty = new ServerAlarmEntity();
        empty.setEnabled(true);
        empty.setText("nothing to watch");
        // This commit throws nothing. The refusal comes back from the server as a dialog on the
        // host, and the local list stays empty.
        plugin.commit(new AlarmCommitEntry(empty, AlarmCommitEntry.Action.ADD));
        LoopbackHost.await("the server's refusal", () -> !host.dialogs.isEmpty());
        assertTrue(host.dialogs.get(0), host.dialogs.get(0).contains("Alarm without conditions"));
        assertTrue(plugin.listAlarms().isEmpty());
    }
}
