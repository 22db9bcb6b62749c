// Part of the quote and trading server replacement (stubs/servers/quotes): the users' price
// alarms, kept as the XML the client commits and fired when their conditions hold.
package servers.quotes;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.DataAccess;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.server.alarms.msg.AlarmAddedObj;
import com.pridevia.server.alarms.msg.AlarmDeletedObj;
import com.pridevia.server.alarms.msg.AlarmEntryObj;
import com.pridevia.server.alarms.msg.AlarmId;
import com.pridevia.server.alarms.msg.AlarmIdsObj;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.server.trading.util.XMLUnmarshaller;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Keeps users' price alarms in memory, keyed by id, and serves them through the alarmLogin,
 * getAlarmById, addAlarm and deleteAlarm commands that registerCommands hands to the QuoteServer.
 * addAlarm goes to commit, which parses an alarmRequest, gives an alarm element without an id the
 * next value of a shared counter, and checks every element before it stores any. It then stores
 * the alarms, refusing one whose id belongs to another user, removes the deleted ones, and sends
 * alAdded and alDeleted to each of the owner's sessions. tick(now) checks every enabled alarm's
 * conditions against the Market's bid, ask or mid price and sends the fired ones as alEntry. The
 * alarms map is guarded by this object's lock, and each alarm's above map keeps the last side of
 * every condition so that a crossing can be seen.
 */
public class Alarms {
	public static class Alarm {
		public final long id;
		final QuoteServer.User owner;
		public final String xml;
		final ServerAlarmEntity entity;
		volatile boolean enabled;
		volatile Long lastFired;
		/** per condition: whether its left side was above its right side at the last check */
		final Map<AlarmCondition, Boolean> above = new LinkedHashMap<AlarmCondition, Boolean>();

		Alarm(long id, QuoteServer.User owner, String xml, ServerAlarmEntity entity) {
			this.id = id;
			this.owner = owner;
			this.xml = xml;
			this.entity = entity;
			this.enabled = entity.isEnabled();
		}

		public Long getLastFired() {
			return lastFired;
		}
	}

	private final QuoteServer server;
	private final AtomicLong ids = new AtomicLong(1);
	private final Map<Long, Alarm> alarms = new LinkedHashMap<Long, Alarm>();

	Alarms(QuoteServer server) {
		this.server = server;
	}

	public synchronized List<Alarm> of(QuoteServer.User user) {
		List<Alarm> res = new ArrayList<Alarm>();
		for (Alarm a : alarms.values()) {
			if (a.owner == user) {
				res.add(a);
			}
		}
		return res;
	}

	/** the alarm as the client reads it back */
	static ServerAlarmEntity read(String xml) throws XMLUnmarshaller.XMLUnmarshalException {
		XMLUnmarshaller<ServerAlarmEntity> u = new XMLUnmarshaller<ServerAlarmEntity>();
		u.addBinding("alarm", ServerAlarmEntity.class.getName());
		u.addAbstractClassBinding(Request.class, RequestEntity.class);
		return u.processDocument(xml);
	}

	void registerCommands() {
		server.register("alarmLogin", (s, p) -> QuoteServer.ok());
		server.register("getAlarmById", (s, p) -> {
			List<Alarm> mine = of(s.user);
			if (p.containsKey("ids")) {
				int sent = 0;
				for (String id : p.get("ids").split(",")) {
					Alarm a = find(mine, id.trim());
					if (a != null) {
						s.send("alEntry", entry(a));
						sent++;
					}
				}
				return sent == 0 ? QuoteServer.fail("empty") : QuoteServer.ok();
			}
			if (mine.isEmpty()) {
				return QuoteServer.fail("empty");
			}
			AlarmIdsObj list = new AlarmIdsObj();
			list.setRequestId(Long.valueOf(p.get("requestId")));
			List<AlarmId> idList = new ArrayList<AlarmId>();
			for (Alarm a : mine) {
				idList.add(id(a.id));
			}
			s.send("alIds", list, idList);
			return QuoteServer.ok();
		});
		server.register("addAlarm", (s, p) -> commit(s, p.get("xml")));
		server.register("deleteAlarm", (s, p) -> {
			List<AlarmId> deleted = new ArrayList<AlarmId>();
			for (String id : p.get("alarmId").split(",")) {
				if (remove(s.user, Long.parseLong(id.trim()))) {
					deleted.add(id(Long.parseLong(id.trim())));
				}
			}
			if (deleted.isEmpty()) {
				return QuoteServer.fail("Alarm not found");
			}
			AlarmDeletedObj d = new AlarmDeletedObj();
			d.setRequestId(Long.parseLong(p.get("requestId")));
			for (Session u : server.sessionsOf(s.user)) {
				u.send("alDeleted", d, deleted);
			}
			return QuoteServer.ok();
		});
	}

	private static Alarm find(List<Alarm> list, String id) {
		for (Alarm a : list) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	private synchronized boolean remove(QuoteServer.User user, long id) {
		Alarm a = alarms.get(id);
		if (a == null || a.owner != user) {
			return false;
		}
		alarms.remove(id);
		return true;
	}

	private static AlarmId id(long id) {
		AlarmId a = new AlarmId();
		a.setAlarmId(id);
		return a;
	}

	private static AlarmEntryObj entry(Alarm a) {
		AlarmEntryObj e = new AlarmEntryObj();
		e.setAlarmId(a.id);
		e.setEnabled(a.enabled);
		e.setLastFired(a.lastFired);
		e.setXml(a.xml.getBytes(StandardCharsets.UTF_8));
		return e;
	}

	/**
	 * An alarmRequest: each alarm element adds an alarm, or replaces the one its id names; each
	 * delete element removes one. Nothing is kept when one of them cannot be read.
	 */
	private String commit(Session s, String xml) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Element root = doc.getDocumentElement();
		if (!"alarmRequest".equals(root.getNodeName())) {
			return QuoteServer.fail("Not an alarm request");
		}
		long requestId = Long.parseLong(root.getAttribute("requestId"));
		List<Alarm> added = new ArrayList<Alarm>();
		List<Long> deleted = new ArrayList<Long>();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if ("delete".equals(e.getNodeName())) {
				deleted.add(Long.parseLong(e.getAttribute("id")));
			} else if ("alarm".equals(e.getNodeName())) {
				long id = e.hasAttribute("id") ? Long.parseLong(e.getAttribute("id")) : ids.incrementAndGet();
				e.setAttribute("id", String.valueOf(id));
				String alarmXml = serialize(e);
				ServerAlarmEntity entity = read(alarmXml);
				if (entity.getConditions().isEmpty()) {
					return QuoteServer.fail("Alarm without conditions");
				}
				added.add(new Alarm(id, s.user, alarmXml, entity));
			} else {
				return QuoteServer.fail("Unknown element " + e.getNodeName());
			}
		}
		synchronized (this) {
			for (Alarm a : added) {
				Alarm old = alarms.get(a.id);
				if (old != null && old.owner != s.user) {
					return QuoteServer.fail("Alarm " + a.id + " not found");
				}
			}
			for (Alarm a : added) {
				alarms.put(a.id, a);
			}
		}
		List<AlarmId> removed = new ArrayList<AlarmId>();
		for (Long id : deleted) {
			if (remove(s.user, id)) {
				removed.add(id(id));
			}
		}
		for (Session u : server.sessionsOf(s.user)) {
			for (Alarm a : added) {
				AlarmAddedObj o = new AlarmAddedObj();
				o.setRequestId(requestId);
				o.setAlarmId(a.id);
				u.send("alAdded", o);
			}
			if (!removed.isEmpty()) {
				AlarmDeletedObj d = new AlarmDeletedObj();
				d.setRequestId(requestId);
				u.send("alDeleted", d, removed);
			}
		}
		return QuoteServer.ok();
	}

	private static String serialize(Element e) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		t.transform(new DOMSource(e), new StreamResult(out));
		return out.toString();
	}

	/**
	 * Fires the enabled alarms whose conditions all hold: a price at or above (at or below) its
	 * constant, or a price that crossed it since the last check. A one-time alarm is then turned
	 * off.
	 */
	void tick(long now) {
		List<Alarm> fired = new ArrayList<Alarm>();
		synchronized (this) {
			for (Alarm a : alarms.values()) {
				if (a.enabled && holds(a, now)) {
					a.lastFired = now;
					if (a.entity.isOneTimeFire()) {
						a.enabled = false;
					}
					fired.add(a);
				}
			}
		}
		for (Alarm a : fired) {
			for (Session s : server.sessionsOf(a.owner)) {
				s.send("alEntry", entry(a));
			}
		}
	}

	private boolean holds(Alarm a, long now) {
		boolean all = true;
		for (AlarmCondition c : a.entity.getConditions()) {
			double left = value(c.getLeftTerm(), now), right = value(c.getRightTerm(), now);
			if (Double.isNaN(left) || Double.isNaN(right)) {
				return false;
			}
			Boolean wasAbove = a.above.put(c, left >= right);
			switch (c.getRelation()) {
				case GREATER_THAN_EQ:
					all &= left >= right;
					break;
				case LESS_THAN_EQ:
					all &= left <= right;
					break;
				case CROSSOVER:
					all &= wasAbove != null && wasAbove != (left >= right);
					break;
			}
		}
		return all;
	}

	private double value(DataAccess term, long now) {
		if (term instanceof ConstantTerm) {
			return ((ConstantTerm) term).getValue();
		}
		if (term instanceof PriceTerm) {
			Request r = term.getRequest();
			Market.Instrument i = server.getMarket().get(r.getQuoteCode());
			if (i == null) {
				return Double.NaN;
			}
			switch (r.getRequestParameters().getPriceType()) {
				case BID:
					return i.bid(now);
				case ASK:
					return i.ask(now);
				default:
					return i.mid(now);
			}
		}
		// indicator terms are not evaluated by this server
		return Double.NaN;
	}
}
