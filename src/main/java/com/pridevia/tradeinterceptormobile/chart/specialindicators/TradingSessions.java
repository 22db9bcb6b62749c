/*
 * Shades the chart with translucent rectangles over bars that fall inside configured
 * trading-session hours, and reports which sessions cover the latest visible bar. Each draw takes
 * the visible slice of history. For every shown SessionInfo, drawSession walks that slice, uses
 * isActiveSession to group consecutive matching bars into runs, and paints one box per run
 * spanning its high and low. findTradeSession then rebuilds the parameters string from the last
 * visible bar. Both hour tests read the shared timezone field, so switching between GMT and local
 * time moves the boxes and the label together.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TradingSessions extends AbstractIndicator {
	
    /**
     * Names passed to the superclass constructor; how they are used is decided there.
     */
    private static final String[] kTradingSessionsArray = new String[] {
    	"Asian Session", "European Session", "American Session" };

    /**
     * Chooses the clock that bar times are read in: GMT or the device's default zone.
     */
    private enum TradingSessionTimeZone {Local, GMT}
    
    /**
     * One named session given as whole hours of the day plus a fill colour. Start and stop are
     * hours 0 to 23; when start is greater than stop the session wraps past midnight, as Sydney 22
     * to 7 does.
     */
    public static  class SessionInfo implements Serializable
    {
    	private static final long serialVersionUID = 1L;
		private String name;
		private int start;
		private int stop;
		/**
		 * ARGB colour int, set on the shared Paint before this session's boxes are drawn.
		 */
		private int color;
		/**
		 * Only sessions with show set are drawn, but findTradeSession lists every session whatever
		 * this flag holds.
		 */
		private boolean show;

		public SessionInfo(String n, int start, int stop, int color, boolean show)
		{
			this.name = n;
			this.start = start;
			this.stop = stop;
			this.color = color;
			this.show = show;
		}

		public String getName() {
			return name;
		}


		public void setName(String name) {
			this.name = name;
		}


		public int getStart() {
			return start;
		}


		public void setStart(int start) {
			this.start = start;
		}


		public int getStop() {
			return stop;
		}


		public void setStop(int stop) {
			this.stop = stop;
		}


		public int getColor() {
			return color;
		}


		public void setColor(int color) {
			this.color = color;
		}


		public boolean isShow() {
			return show;
		}


		public void setShow(boolean show) {
			this.show = show;
		}

		/**
		 * Alpha 80 of 255 keeps the boxes translucent, so overlapping sessions such as London and
		 * New York (12 to 16) both stay visible. Arrays.asList gives a fixed-size list, so callers
		 * copy it, as the constructor does with addAll, before adding or removing entries.
		 */
		public static List<SessionInfo> getstandardSessions()
		{
			SessionInfo[] sessions = {
				new SessionInfo("London", 7, 16, Color.argb(80, 0, 255, 0), true), 
				new SessionInfo("New York", 12, 21, Color.argb(80, 211, 211, 211), true),
				new SessionInfo("Sydney", 22, 7, Color.argb(80, 0, 0, 255), true),
				new SessionInfo("Tokyo", 23, 8, Color.argb(80, 255, 255, 0), true)};
				return Arrays.asList(sessions);
		}
    }
    
    /**
     * The live session list; this same object is passed to the Sessions property in
     * setDefaultProperties.
     */
    private List<SessionInfo> sessions = new ArrayList<SessionInfo>();
    /**
     * Defaults to GMT and is read on every hour test in isActiveSession and findTradeSession.
     */
    private TradingSessionTimeZone timezone = TradingSessionTimeZone.GMT;
    /**
     * Created lazily on the first draw and reused; its colour is reset for each session.
     */
    private Paint pnt;

    public TradingSessions(final String cellName, final Integer paneNo) {
        super(cellName, kTradingSessionsArray, paneNo);
        // Filled before setDefaultProperties runs, so the Sessions property is built around the
        // populated list.
        sessions.addAll(SessionInfo.getstandardSessions());
        setDefaultProperties();
        setDefaultDrawingStyle();
    }

    @Override
    public boolean isStandAlone() {
        return false;
    }

    @Override
    protected void doInitTransient() {
    }

    @Override
    protected void doCalcOnInit() {
    }

    @Override
    protected void setDefaultDrawingStyle() {
    }

    @Override
    protected void setDefaultProperties() {
        // Flag inherited from AbstractIndicator; its effect is decided there.
        isSpecial = true;
        IndicatorPropertyX prop1 = new IndicatorPropertyX(this, "Parameters", "","",
                IndicatorPropertyType.Croup, null);
        // The third argument matches the field name timezone, and Local and GMT are added below as
        // its two choices.
        IndicatorPropertyX timezoneProp = new IndicatorPropertyX(this,"Time Zone","timezone", timezone,
        			IndicatorPropertyType.MultiValue, null);
        timezoneProp.addPropety(new IndicatorPropertyX(this, 
        		TradingSessionTimeZone.Local.name(),"", TradingSessionTimeZone.Local,IndicatorPropertyType.TitleValue, null));
        timezoneProp.addPropety(new IndicatorPropertyX(this, 
        		TradingSessionTimeZone.GMT.name(),"", TradingSessionTimeZone.GMT,IndicatorPropertyType.TitleValue, null));
        prop1.addPropety(timezoneProp);
        
        properties.add(prop1);

        prop1 = new IndicatorPropertyX(this, "Sessions", "", "",
				IndicatorPropertyType.Croup, null);
        // Binds the property to the sessions list object itself under the key sessions, which
        // matches the field name.
        IndicatorPropertyX prop2 = new IndicatorPropertyX(this, "","sessions", sessions,IndicatorPropertyType.Sessions, null);
        prop1.addPropety(prop2);

        properties.add(prop1);
    }

    @Override
    protected void doCalcOnUpdate() {
    }

    @Override
	public void update(GraphView gv){}

	@Override
    public String getParamString() {
        return parameters;
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
    	// Intervals 9, 10 and 11 draw nothing and also leave parameters unchanged, because
    	// findTradeSession is then skipped.
    	if(!isTimeIntervalAvailable(pane.getGraphView().getCurrentTimeInterval())) return;

        int start = pane.getGraphView().getScroller().getStart();
        // Clamped to the history count so the sublist cannot run past the end when the window
        // reaches the last bar; start is the scroller offset, which drawSession adds back to slice
        // indices.
        int stop = Math.min(start + pane.getGraphView().getNumVisibleItems(),pane.getGraphView().getHistoryRecordCount());
        List<HistoryTickItem> hist = pane.getGraphView().getHistoryData().subList(start, stop);

        if (pnt == null) {
            pnt = new Paint();
            pnt.setAntiAlias(true);
        }
        
        // Sessions are painted in list order, so later ones are drawn over earlier ones where they
        // overlap.
        for(TradingSessions.SessionInfo s : sessions)
        {
        	if(s.isShow())
        	{
        		pnt.setColor(s.getColor());
        		drawSession(canvas, pane, s, hist, pnt);
        	}
        }
        //fill parameter string - current trading session
        if (!hist.isEmpty()) findTradeSession(hist.get(hist.size() - 1));
    }
    
    /**
     * Walks the slice once, keeping the current run's first and last index and its high and low.
     * When an inactive bar ends a run, or the slice ends inside one, it draws a box from the run's
     * highest high to its lowest low. Horizontally the box runs from half a bar left of the first
     * bar's centre to half a bar right of the last bar's centre: centres at 100 and 150 with width
     * 10 give 95 to 155.
     */
    private void drawSession(Canvas canvas, Pane pane, SessionInfo session, List<HistoryTickItem> hist, Paint pnt) {
        int firstSessionIndex = -1;
        int lastSessionIndex = -1;
        float chartSessionH = Float.MIN_VALUE;
        float chartSessionL = Float.MAX_VALUE;
        for (int i = 0; i < hist.size(); i++) {
            HistoryTickItem hi = hist.get(i);
            if (isActiveSession(hi, session)) {
                if (firstSessionIndex == -1) firstSessionIndex = i;
                chartSessionH = (float) Math.max(hi.getHigh(), chartSessionH);
                chartSessionL = (float) Math.min(hi.getLow(), chartSessionL);
                lastSessionIndex = i;
            } else {
                if (firstSessionIndex != -1) {
                    float top = pane.getYPositionAtPrice(chartSessionH);
                    float bottom = pane.getYPositionAtPrice(chartSessionL);
                    // Slice indices are offset by the scroller start to turn them into absolute
                    // bar indices for findPoint.
                    PointF ptTop = GraphUtil.findPoint(pane.getGraphView().getScroller().getStart()+firstSessionIndex,pane);
                    PointF ptBottom = GraphUtil.findPoint(pane.getGraphView().getScroller().getStart()+lastSessionIndex,pane);
                    float shiftLeft = pane.getGraphView().getBarWidthAtIndex(firstSessionIndex) / 2;
                    float shiftRight = pane.getGraphView().getBarWidthAtIndex(lastSessionIndex) / 2;
                    float left = ptTop.x - shiftLeft;
                    // Despite its name, right holds the box width, so left + right lands on the
                    // last bar's right edge.
                    float right = ptBottom.x - left + shiftRight;
                    canvas.drawRect(new RectF(left, top, left + right, bottom), pnt);
                }
                // Resets the run so that the next active bar starts a new box.
                firstSessionIndex = -1;
                chartSessionH = Float.MIN_VALUE;
                chartSessionL = Float.MAX_VALUE;
                lastSessionIndex = -1;
            }
        }
        
        // Draws the run still open when the slice ends, that is, a session reaching the last
        // visible bar.
        if (firstSessionIndex != -1) {
            float top = pane.getYPositionAtPrice(chartSessionH);
            float bottom = pane.getYPositionAtPrice(chartSessionL);
            PointF ptTop = GraphUtil.findPoint(pane.getGraphView().getScroller().getStart()+firstSessionIndex,pane);
            PointF ptBottom = GraphUtil.findPoint(pane.getGraphView().getScroller().getStart()+lastSessionIndex,pane);
            float shiftLeft = pane.getGraphView().getBarWidthAtIndex(firstSessionIndex) / 2;
            float shiftRight = pane.getGraphView().getBarWidthAtIndex(lastSessionIndex) / 2;
            float left = ptTop.x - shiftLeft;
            float right = ptBottom.x - left + shiftRight;
            canvas.drawRect(new RectF(left, top, left + right, bottom), pnt);
        }
    }
    

    /**
     * Converts the bar's open time to an hour in the chosen zone and tests it against the session.
     * With start < stop, hours start through stop - 1 pass, so London 7 to 16 covers 07:00 to
     * 15:59. Otherwise the range wraps: Sydney 22 to 7 passes hours 22 and 23 by the first test
     * and 0 to 6 by the second. Equal start and stop fall into the wrap branch and match every
     * hour.
     */
    private boolean isActiveSession(HistoryTickItem hi, SessionInfo session) {
        Calendar calendar = Calendar.getInstance(timezone == TradingSessionTimeZone.GMT ? TimeZone.getTimeZone("GMT")
             : TimeZone.getDefault());
        calendar.setTimeInMillis(hi.getOpenTime());
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (session.start < session.stop) {
            if (hourOfDay >= session.start && hourOfDay < session.stop) {
                    return hourOfDay != session.stop || calendar.get(Calendar.MINUTE) <= 0;
            }
        } else {
            if (hourOfDay >= session.start && hourOfDay >= session.stop) {
                return true;
            } else if (hourOfDay <= session.start && hourOfDay < session.stop) {
                    return hourOfDay != session.stop || calendar.get(Calendar.MINUTE) <= 0;
            }
        }
        return false;
    }

    /**
     * Rebuilds parameters from the bar's getTime, not from the open time used for drawing. Here
     * the stop hour is included: London 7 to 16 matches 16:00 but not 16:30, and Sydney 22 to 7
     * matches 22:00 through 07:00. Each match appends its name through the "(%s) " pattern, so
     * 13:00 GMT yields "(London) (New York) ".
     */
    private void findTradeSession(HistoryTickItem hi) {
        // Cleared first so that a bar inside no session leaves an empty string.
        parameters = "";
        
        Calendar curTime = Calendar.getInstance(timezone == TradingSessionTimeZone.GMT ? TimeZone.getTimeZone("GMT")
                                                                                         : TimeZone.getDefault());
        curTime.setTime(hi.getTime());
        int curHour = curTime.get(Calendar.HOUR_OF_DAY);
        for (SessionInfo s : sessions)
        {
        	if (s.start <= s.stop ? (curHour >= s.start && curHour <= s.stop)
        			: (curHour >= s.start || curHour <= s.stop)) {
                // stop is a trading hour, but not last minute, so it is not full hour
                if (curHour == s.stop && curTime.get(Calendar.MINUTE) > 0) continue; 
                parameters += Localizer.format("(%s) ", s.name);
            }
        }
    }

    @Override
    public String getCellName() {
        return "";
    }
    
	/**
	 * Returns false only for interval codes 9, 10 and 11; every other value allows drawing.
	 */
	private boolean isTimeIntervalAvailable(final int itimeinterval) {
        boolean flag = true;
        // sessions are not drawn for these time intervals
        switch (itimeinterval) {
            case 9:
            case 10:
            case 11:
                flag = false;
                break;
        }
        return flag;
    }

	@Override
	protected boolean isDisplacementSupported() 
	{
		return false;
	}
	
	@Override
	public boolean checkAlarmSupport() 
	{
		return false;
	}
}
