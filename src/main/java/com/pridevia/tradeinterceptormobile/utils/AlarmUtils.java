/*
 * Builds, rewrites and describes server-side price and indicator alarms for the mobile client. The
 * create methods copy an existing alarm's conditions into a fresh ServerAlarmEntity and then add,
 * replace or drop one condition. They regenerate the display text through composeAlarmMessage and
 * wrap the entity in an AlarmCommitEntry marked ADD or MODIFY. The text composers turn each term
 * into a string via asString, looking up market items in DataRepository for display names and
 * decimal precision. Other helpers say how long ago an alarm fired, pick a value from a price
 * quote, turn chart indicators or drawn trend lines into EasyIndicatorDescriptor terms, and check
 * whether any unfired alarm refers to a quote code.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.graphics.PointF;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.SpearmanCorrelationCoefficientCell;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.DataAccess;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.EasyIndicatorDescriptor;
import com.pridevia.rfp.alarms.model.terms.EnumDescriptor;
import com.pridevia.rfp.alarms.model.terms.ParameterDescriptor;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.alarms.RequestParametersImpl;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.TrendLineIndicator;
import com.pridevia.util.ApplicationHost;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Stateless holder of static helpers; the private constructor keeps other classes from creating
 * instances.
 */
public final class AlarmUtils {
    /**
     * Upper bound on the characters kept by the multi-condition composeAlarmMessage; longer text
     * is cut at this index, so a 150-character description keeps only its first 140.
     */
    public static final int MAX_ALARM_TEXT_LEN = 140;

    private AlarmUtils() {
    }

    /**
     * Describes one condition as 'left relation right'. The market item comes from the left term's
     * request, falling back to the right term's; if neither term carries a request, an empty
     * string is returned. Easy-indicator terms get their parameter string appended after the
     * friendly name.
     */
    public static String composeAlarmMessage(final AlarmCondition condition) {
        Request request;
        request = condition.getLeftTerm().getRequest();
        if (request == null) {
            request = condition.getRightTerm().getRequest();
        }
        if (request == null) {
            return "";
        }
        // The same market item formats both sides, so a constant on either side takes this
        // market's decimal precision.
        final MarketItem mi =
                DataRepository.getMarketItem(DataRepository.getFeedInfo(request.getFeedID()), request.getQuoteCode());
        final Term leftTerm = (Term) condition.getLeftTerm();
        String asString = AlarmUtils.asString(leftTerm, mi);
        if (leftTerm.getType() == Term.TermType.EASY_INDICATOR) {
            asString =
                    Localizer.format("%s %s", asString, ((EasyIndicatorDescriptor) leftTerm).getParams());
        }
        final AlarmCondition.AlarmRelation alarmRelation = condition.getRelation();
        Term rightTerm = (Term) condition.getRightTerm();
        String ns = AlarmUtils.asString(rightTerm, mi);
        if (rightTerm.getType() == Term.TermType.EASY_INDICATOR) {
            ns = Localizer.format("%s %s", ns, ((EasyIndicatorDescriptor) rightTerm).getParams());
        }
        return Localizer.format("%s %s %s", asString, alarmRelation.getNotation(), ns);
    }

    /**
     * Joins the descriptions of all conditions with ', ', each built as 'leftQuote leftText
     * relation rightText rightQuote'. The quote part names market and timeframe and, for non-price
     * terms, the price type. An alarm with no conditions yields 'N/A', and any result is capped at
     * MAX_ALARM_TEXT_LEN characters.
     */
    public static String composeAlarmMessage(final IServerAlarm alarm, final boolean issueText) {
        final StringBuilder sb = new StringBuilder();
        for (AlarmCondition condition : alarm.getConditions()) {
            MarketItem first;
            MarketItem second = null;
            String leftText;
            // market and timeframe description of the left term
            String leftQuote;
            String rightText;
            // market and timeframe description of the right term, shown only if it differs from the left one
            String rightQuote = "";
            final Term leftTerm = (Term) condition.getLeftTerm();
            final Request left = leftTerm.getRequest();
            if (left != null) {
                // The left side uses the localized price type name, while the right side below
                // uses the raw enum name.
                final String leftRequestType =
                        left.getRequestParameters().getPriceType().toStringLocalized();
                // Timescale is held in minutes and converted to seconds for the interval lookup,
                // so a timescale of 60 becomes 3600 seconds before the short timeframe name is
                // resolved.
                final String shortNameByValue =
                        TimeframeInfo.getShortNameByValue(RFPTimingInterval.getIntervalFromSeconds(left
                                .getTimescale() * 60));
                first =
                        DataRepository.getMarketItem(DataRepository.getFeedInfo(left.getFeedID()),
                                left.getQuoteCode());
                leftText = AlarmUtils.asString(leftTerm, first);
                if (leftTerm.getType() == Term.TermType.EASY_INDICATOR) {
                    leftText =
                            Localizer.format("%s %s", leftText,
                                    ((EasyIndicatorDescriptor) leftTerm).getParams());
                }
                // A price term already prints its price type as its text, so its quote part leaves
                // the type out; other terms add the request's price type after market and
                // timeframe.
                if (leftTerm.getType() == Term.TermType.PRICE) {
                    leftQuote =
                            Localizer.format("%s %s", (first == null ? "" : first.getDisplayName()),
                                    shortNameByValue);
                } else {
                    leftQuote =
                            Localizer.format("%s %s %s", (first == null ? "" : first.getDisplayName()),
                                    shortNameByValue, leftRequestType);
                }
            } else {
                // A term without a request, such as a constant, adds no quote or text here; the
                // fallback further down may still fill leftQuote.
                first = null;
                leftQuote = "";
                leftText = "";
            }

            final Term rightTerm = (Term) condition.getRightTerm();
            final Request right = rightTerm.getRequest();
            if (right != null) {
                final String rightRequestType =
                        right.getRequestParameters().getPriceType().name();
                final String rightTimeFrame =
                        TimeframeInfo.getShortNameByValue(RFPTimingInterval.getIntervalFromSeconds(right
                                .getTimescale() * 60));
                second =
                        DataRepository.getMarketItem(DataRepository.getFeedInfo(right.getFeedID()),
                                right.getQuoteCode());
                rightText = AlarmUtils.asString(rightTerm, second);
                if (rightTerm.getType() == Term.TermType.EASY_INDICATOR) {
                    rightText =
                            Localizer.format("%s %s", rightText,
                                    ((EasyIndicatorDescriptor) rightTerm).getParams());
                }

                // Built first and kept only when it differs from the left quote.
                String resQ = "";
                if (rightTerm.getType() == Term.TermType.PRICE) {
                    resQ =
                            Localizer.format("%s %s", (second == null ? "" : second.getDisplayName()),
                                    rightTimeFrame);
                } else {
                    resQ =
                            Localizer.format("%s %s %s", (second == null ? "" : second.getDisplayName()),
                                    rightTimeFrame, rightRequestType);
                }
                // When both sides name the same market, timeframe and type, the right quote stays
                // empty so the pair is not printed twice.
                if (!leftQuote.equals(resQ)) {
                    rightQuote = resQ;
                }
            } else {
                rightText = "";
            }
            // If only the right side has a market item, the left term is formatted with it and
            // placed in the quote slot, while leftText stays empty; a constant left term then gets
            // the right market's precision.
            if (first == null && second != null) {
                leftQuote = AlarmUtils.asString((Term) condition.getLeftTerm(), second);
            }
            // Mirror case: a right term without a request, typically a constant, is formatted with
            // the left market's decimal precision and placed in the right quote slot, while
            // rightText stays empty.
            if (second == null && first != null) {
                rightQuote = AlarmUtils.asString((Term) condition.getRightTerm(), first);
            }
            // Each condition ends with ', '; the separator after the last one is removed below.
            sb.append(
                    Localizer.format("%s %s %s %s %s", leftQuote, leftText,
                            condition.getRelation().getNotation(), rightText, rightQuote)).append(
                    ", ");
        }
        String condition;
        // Nothing appended means the alarm had no conditions, which is reported as 'N/A'.
        if (sb.length() == 0) {
            condition = "N/A";
        } else {
            condition = sb.toString();
            try {
                // Removes the final ', ' separator, which is two characters long.
                condition = condition.substring(0, condition.length() - 2);
            } catch (IncompatibleClassChangeError e) {
                Logger.write(e);
            }
        }
        // The cap applies after the separator is trimmed, so at most 140 characters remain.
        if (condition.length() > MAX_ALARM_TEXT_LEN) {
            condition = condition.substring(0, MAX_ALARM_TEXT_LEN);
        }
        return condition;
    }

    /**
     * Gives the display text of a single term. Price terms return their request's price type enum
     * name and easy indicators their friendly name. Constants return their value formatted with
     * the market item's decimal precision, or with 5 decimals when no market item is known. Any
     * other term type returns null.
     */
    public static String asString(final Term term, MarketItem mi) {
        final Term.TermType type = term.getType();
        switch (type) {
            case PRICE:
                // A price term must carry a request here; its price type name is the whole text.
                return ((PriceTerm) term).getRequest().getRequestParameters().getPriceType().name();
            case EASY_INDICATOR:
                return ((EasyIndicatorDescriptor) term).getFriendlyName();
            case CONSTANT:
                final ConstantTerm constantTerm = (ConstantTerm) term;
                NumberFormat df;
                if (mi == null) {
                    df = Localizer.getDecimalFormat(5);
                } else {
                    df = Localizer.getDecimalFormat(mi.getDecimalPrecision());
                }
                return df.format(constantTerm.getValue());
        }
        return null;
    }

    /**
     * Reads the constant threshold from the first condition's right term. It returns NaN when the
     * alarm has no conditions or that term is not a ConstantTerm, so callers must test with
     * Double.isNaN rather than ==.
     */
    public static double getAlarmPrice(IServerAlarm alarm) {
        if (!alarm.getConditions().isEmpty()) {
            final AlarmCondition condition = alarm.getConditions().get(0);
            final DataAccess da = condition.getRightTerm();
            if (da instanceof ConstantTerm) {
                final ConstantTerm term = (ConstantTerm) da;
                return term.getValue();
            }
        }
        return Double.NaN;
    }

    /**
     * Relation of the first condition only, or null for an alarm without conditions; later
     * conditions are ignored, as in getAlarmPrice and getAlarmRequest.
     */
    public static AlarmCondition.AlarmRelation getAlarmRelation(IServerAlarm alarm) {
        if (!alarm.getConditions().isEmpty()) {
            return alarm.getConditions().get(0).getRelation();
        }

        return null;
    }

    /**
     * Request of the first condition's left term, returned only when that term is a PriceTerm;
     * indicator or constant left terms give null.
     */
    public static Request getAlarmRequest(IServerAlarm alarm) {
        if (!alarm.getConditions().isEmpty()) {
            final DataAccess da = alarm.getConditions().get(0).getLeftTerm();
            if (da instanceof PriceTerm) {
                return da.getRequest();
            }
        }
        return null;
    }

    /**
     * Picks one of three labels. A disabled alarm that never fired shows 'Disabled', any other
     * never-fired alarm shows 'Not triggered yet', and an alarm with a fire date shows that date
     * through the given format, even when it is now disabled.
     */
    public static String formatLastTriggered(final IServerAlarm alarm,
                                             final SimpleDateFormat dateFormat) {
        final Date lastFired = alarm.getLastFired();
        if (!alarm.isEnabled() && lastFired == null) {
            return Localizer.getValue("ALARMS_DISSABLED", "Disabled");
        } else if (lastFired == null) {
            return Localizer.getValue("ALARMS_NOT_TRIGGERED_YET", "Not triggered yet");
        } else {
            return Localizer.format("%s: %s", Localizer.getValue("ALARMS_LAST_TRIGGERED", "Last Triggered"),
                    dateFormat.format(lastFired));
        }
    }

    /**
     * Describes the age of a fire time relative to serverTime, both in epoch milliseconds. The
     * difference is also loaded into a GMT calendar, so its fields read as an offset from the
     * epoch; the month and year branches use those fields. A date later than serverTime gives a
     * negative difference, which falls into the first branch.
     */
    public static String formatLastTriggered(final long serverTime, final Date date) {
        final long timeSinceLastFired = serverTime - date.getTime();

        final Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        instance.setTimeInMillis(timeSinceLastFired);
        final Date d = instance.getTime();
        // Thresholds ascend, so the first match wins: under 30 s, a minute, two minutes, an hour,
        // two hours, a day, two days, five weeks, 365 days, and everything older.
        if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(30)) {
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_FEW_SECONDS_AGO, d, date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(60)) {
            // Whole seconds are passed, so 45,500 ms gives 45.
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_SECONDS_AGO,
                    timeSinceLastFired / TimeUnit.SECONDS.toMillis(1), date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(120)) {
            // Covers 60 to 119 seconds; the seconds count is still passed along with the date.
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_A_MINUTE_AGO,
                    timeSinceLastFired / TimeUnit.SECONDS.toMillis(1), date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(3600)) {
            // Whole minutes are passed, so 1,500,000 ms gives 25.
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_LESS_THAN_HOUR_AGO,
                    (timeSinceLastFired / TimeUnit.SECONDS.toMillis(60)), date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(7200)) {
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_AN_HOUR_AGO, d, date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(86400)) {
            // Whole hours: 18,000,000 ms is 18,000 s, and dividing by 3600 gives 5.
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_LESS_THAN_DAY_AGO,
                    TimeUnit.MILLISECONDS.toSeconds(timeSinceLastFired) / 3600, date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(86400 * 2)) {
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_ONE_DAY_AGO, d, date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(86400 * 7) * 5) {
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_LESS_THAN_WEEK_AGO,
                    timeSinceLastFired / TimeUnit.SECONDS.toMillis(86400), date);
        } else if (timeSinceLastFired < TimeUnit.SECONDS.toMillis(86400 * 365)) {
            // Calendar.MONTH is zero-based, so it gives whole months counted from January: a
            // 100-day offset lands in April, month index 3.
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_LESS_THAN_YEAR_AGO,
                    instance.get(Calendar.MONTH), date);
        } else {
            // Years elapsed are the offset's calendar year minus 1970, so 400 days lands in 1971
            // and gives 1.
            return Localizer.format(AlarmsMsg.ALARMS_FMT_FIRED_MORE_THAN_YEAR_AGO,
                    instance.get(Calendar.YEAR) - 1970, date);
        }
    }

    /**
     * Joins alarm ids with commas and no spaces, so ids 3, 7 and 12 give '3,7,12'. Callers must
     * pass at least one alarm: with none, setLength receives -1 and throws.
     */
    public static final String toCommaSeparatedArrayIds(IServerAlarm... alarm) {
        if (alarm.length == 1) {
            return String.valueOf(alarm[0].getId());
        } else {
            // The capacity assumes about eight characters per id; it only presizes the buffer.
            final StringBuffer buf = new StringBuffer(alarm.length * 8);
            for (IServerAlarm n : alarm) {
                buf.append(n.getId()).append(',');
            }
            // Drops the comma after the last id.
            buf.setLength(buf.length() - 1);
            return buf.toString();
        }
    }

    /**
     * Chooses the quote value that matches a request price type: bid, ask, or the midpoint for
     * AVERAGE, so bid 1.1000 and ask 1.1002 give 1.1001. On an equities feed the single quote
     * price is returned for every type, and a null type or any other constant yields 0.
     */
    public static double toPriceValue(final Request.PriceType requestPriceType,
                                      final PriceQuote priceQuote) {
        // This check comes first, so on such a feed even a null price type returns the quote
        // price.
        if (ApplicationHost.isEqFeed()) {
            return priceQuote.getPrice();
        }
        if (requestPriceType == null) {
            return 0D;
        }
        switch (requestPriceType) {
            case BID:
                return priceQuote.getBid();
            case ASK:
                return priceQuote.getAsk();
            case AVERAGE:
                return (priceQuote.getAsk() + priceQuote.getBid()) / 2.0D;
        }
        return 0D;
    }

    /**
     * Builds a one-condition alarm comparing the close of priceType for quoteCode on 1-minute bars
     * against a constant priceValue. Passing an existing alarm reuses its id and marks the entry
     * MODIFY; a null alarm gives an ADD entry with no id set. The new alarm is enabled and fires
     * once, and its text is generated from the new condition.
     */
    public static AlarmCommitEntry createPriceAlarm(final String feedId, final String quoteCode,
                                                    final Request.PriceType priceType, final double priceValue,
                                                    final AlarmCondition.AlarmRelation relation,
                                                    final IServerAlarm alarm) {
        final PriceTerm priceTerm = new PriceTerm();
        final RequestEntity request = new RequestEntity();
        request.setFeedId(feedId);
        request.setQuoteCode(quoteCode);
        request.setTimescale(1); //1 minute
        // priceType must not be null because name() is called on it; the type is stored both as a
        // string and through the parameter object.
        request.setPriceType(priceType.name());
        request.setRequestParameters(RequestParametersImpl.getInstance(priceType));
        priceTerm.setRequest(request);
        priceTerm.setCalculationSource(CalculationSource.CLOSE);
        final ConstantTerm ct = new ConstantTerm();
        ct.setValue(priceValue);
        final AlarmCondition alarmCondition = new AlarmCondition(relation, priceTerm, ct);
        final ServerAlarmEntity alarmEntity = new ServerAlarmEntity();
        alarmEntity.setEnabled(true);
        alarmEntity.setOneTimeFire(true);
        alarmEntity.addAlarmCondition(alarmCondition);
        if (alarm != null) {
            alarmEntity.setId(alarm.getId());
        }
        alarmEntity.setText(composeAlarmMessage(alarmEntity, true));
        return new AlarmCommitEntry(alarmEntity,
                (alarm == null ? AlarmCommitEntry.Action.ADD : AlarmCommitEntry.Action.MODIFY));
    }


    /**
     * Rebuilds the alarm without the given condition, matched by reference identity rather than
     * equals. It returns null when the condition is not among the alarm's conditions, so there is
     * nothing to commit then. The enabled flag is copied, one-time fire is forced on, and the text
     * is regenerated from the remaining conditions.
     */
    public static AlarmCommitEntry createAlarmWithoutCondition(IServerAlarm alarm, AlarmCondition condition) {
        boolean foundCondition = false;
        final ServerAlarmEntity alarmEntity = new ServerAlarmEntity();
        if (alarm != null) {
            alarmEntity.setEnabled(alarm.isEnabled());
        } else {
            alarmEntity.setEnabled(true);
        }
        alarmEntity.setOneTimeFire(true);
        for (AlarmCondition curCondition : alarm.getConditions()) {
            // Identity check: an equal but distinct condition object is kept.
            if (condition == curCondition) {
                foundCondition = true;
                continue;
            }
            alarmEntity.addAlarmCondition(curCondition);
        }
        if (alarm != null) {
            alarmEntity.setId(alarm.getId());
        }
        alarmEntity.setText(composeAlarmMessage(alarmEntity, true));
        return foundCondition ? new AlarmCommitEntry(alarmEntity, AlarmCommitEntry.Action.MODIFY) : null;
    }

    /**
     * Copies every current condition and appends the new one at the end, keeping the id and
     * enabled state; the result is a MODIFY entry with regenerated text.
     */
    public static AlarmCommitEntry createAlarmWithCondition(IServerAlarm alarm, AlarmCondition condition) {
        final ServerAlarmEntity alarmEntity = new ServerAlarmEntity();
        if (alarm != null) {
            alarmEntity.setEnabled(alarm.isEnabled());
        } else {
            alarmEntity.setEnabled(true);
        }
        alarmEntity.setOneTimeFire(true);
        for (AlarmCondition curCondition : alarm.getConditions()) {
            alarmEntity.addAlarmCondition(curCondition);
        }
        alarmEntity.addAlarmCondition(condition);
        if (alarm != null) {
            alarmEntity.setId(alarm.getId());
        }
        alarmEntity.setText(composeAlarmMessage(alarmEntity, true));
        return new AlarmCommitEntry(alarmEntity, AlarmCommitEntry.Action.MODIFY);
    }

    /**
     * Replaces existingCondition, matched by reference, with newCondition at the same position. If
     * nothing matches, the copy differs only by regenerated text and forced one-time fire; if the
     * same object appears twice, each occurrence is replaced.
     */
    public static AlarmCommitEntry createAlarm(IServerAlarm alarm, AlarmCondition newCondition, AlarmCondition existingCondition) {
        final ServerAlarmEntity alarmEntity = new ServerAlarmEntity();
        if (alarm != null) {
            alarmEntity.setEnabled(alarm.isEnabled());
        } else {
            alarmEntity.setEnabled(true);
        }
        alarmEntity.setOneTimeFire(true);
        for (AlarmCondition condition : alarm.getConditions()) {
            if (condition == existingCondition) {
                alarmEntity.addAlarmCondition(newCondition);
            } else {
                alarmEntity.addAlarmCondition(condition);
            }
        }
        if (alarm != null) {
            alarmEntity.setId(alarm.getId());
        }
        alarmEntity.setText(composeAlarmMessage(alarmEntity, true));
        return new AlarmCommitEntry(alarmEntity, AlarmCommitEntry.Action.MODIFY);
    }

    /**
     * Position -1 never equals a loop index in the general form, so all conditions are copied and
     * only the action differs.
     */
    public static AlarmCommitEntry createAlarm(IServerAlarm alarm, AlarmCommitEntry.Action action) {
        return createAlarm(alarm, null, -1, action, null);
    }

    /**
     * Through the general form the condition at positionToInsert is swapped for termToInsert, so
     * the count stays the same; a position outside 0 to size-1 changes nothing.
     */
    public static AlarmCommitEntry createAlarm(IServerAlarm alarm, AlarmCondition termToInsert, int positionToInsert) {
        return createAlarm(alarm, termToInsert, positionToInsert, AlarmCommitEntry.Action.MODIFY, null);
    }

    /**
     * Sets the enabled flag while keeping all conditions; with an existing alarm its current text
     * is copied rather than regenerated.
     */
    public static AlarmCommitEntry createAlarm(IServerAlarm alarm, boolean enabled) {
        final ServerAlarmEntity alarmEntity = new ServerAlarmEntity();
        alarmEntity.setEnabled(enabled);
        alarmEntity.setOneTimeFire(true);
        final List<AlarmCondition> conditionList = alarm.getConditions();
        for (int i = 0; i < conditionList.size(); i++) {
            AlarmCondition condition = conditionList.get(i);
            alarmEntity.addAlarmCondition(condition);
        }
        if (alarm != null) {
            alarmEntity.setId(alarm.getId());
            alarmEntity.setText(alarm.getText());
        } else {
            alarmEntity.setText(composeAlarmMessage(alarmEntity, true));
        }
        return new AlarmCommitEntry(alarmEntity, AlarmCommitEntry.Action.MODIFY);
    }

    /**
     * General rebuild by index. At positionToInsert it emits termToInsert in place of the existing
     * condition, or nothing when termToInsert is null, which deletes it. With [A,B,C], position 1
     * and term X the result is [A,X,C]; with a null term it is [A,C]. A non-null customText
     * replaces the generated description, which otherwise goes through composeAlarmMessage and its
     * length cap.
     */
    public static AlarmCommitEntry createAlarm(IServerAlarm alarm, AlarmCondition termToInsert, int positionToInsert, AlarmCommitEntry.Action action, String customText) {
        final ServerAlarmEntity alarmEntity = new ServerAlarmEntity();
        if (alarm != null) {
            alarmEntity.setEnabled(alarm.isEnabled());
        } else {
            alarmEntity.setEnabled(true);
        }
        alarmEntity.setOneTimeFire(true);
        final List<AlarmCondition> conditionList = alarm.getConditions();
        // The size is read once; the source list is only read here.
        for (int i = 0, l = conditionList.size(); i < l; i++) {
            if (i == positionToInsert) {
                if (termToInsert != null) {
                    alarmEntity.addAlarmCondition(termToInsert);
                }
            } else {
                alarmEntity.addAlarmCondition(conditionList.get(i));
            }
        }
        if (alarm != null) {
            alarmEntity.setId(alarm.getId());
        }
        // Null text means generate it from the conditions just copied.
        if (customText == null) {
            alarmEntity.setText(composeAlarmMessage(alarmEntity, true));
        } else {
            alarmEntity.setText(customText);
        }
        return new AlarmCommitEntry(alarmEntity, action);
    }

    /**
     * Deletes the condition at positionToDelete by passing a null replacement into the general
     * form.
     */
    public static AlarmCommitEntry createAlarm(IServerAlarm alarm, int positionToDelete) {
        return createAlarm(alarm, null, positionToDelete, AlarmCommitEntry.Action.MODIFY, null);
    }


    /**
     * Copies the alarm unchanged apart from regenerated text and forced one-time fire, as a MODIFY
     * entry.
     */
    public static AlarmCommitEntry createAlarm(IServerAlarm alarm) {
        return createAlarm(alarm, null, -1, AlarmCommitEntry.Action.MODIFY, null);
    }

    /**
     * Same copy as above, but stores the given text instead of a generated one; a null text falls
     * back to generation.
     */
    public static AlarmCommitEntry createAlarm(final IServerAlarm alarm, String text) {
        return createAlarm(alarm, null, -1, AlarmCommitEntry.Action.MODIFY, text);
    }

    /**
     * ADD entry holding a single condition, since no existing alarm is given.
     */
    public static AlarmCommitEntry createAlarm(final AlarmCondition.AlarmRelation relation, final Term left,
                                               final Term right) {
        return createAlarm(relation, left, right, null);
    }

    /**
     * Builds a single-condition alarm from two terms. Any conditions of the passed alarm are not
     * copied; only its id is reused, so a MODIFY entry from here replaces the whole condition
     * list.
     */
    public static AlarmCommitEntry createAlarm(final AlarmCondition.AlarmRelation relation, final Term left,
                                               final Term right, final IServerAlarm alarm) {
        final AlarmCondition alarmCondition = new AlarmCondition(relation, left, right);
        final ServerAlarmEntity alarmEntity = new ServerAlarmEntity();
        alarmEntity.setEnabled(true);
        alarmEntity.setOneTimeFire(true);
        alarmEntity.addAlarmCondition(alarmCondition);
        if (alarm != null) {
            alarmEntity.setId(alarm.getId());
        }
        alarmEntity.setText(composeAlarmMessage(alarmEntity, true));
        return new AlarmCommitEntry(alarmEntity,
                (alarm == null ? AlarmCommitEntry.Action.ADD : AlarmCommitEntry.Action.MODIFY));
    }


    /**
     * Shifts an instant by the default zone's raw offset and, while daylight saving applies, also
     * by the DST savings. The second inDaylightTime check keeps the raw-shifted value when the
     * further shift would leave the daylight period, as near a transition. In a zone at +2h raw
     * with 1h DST, 15:00 in summer becomes 12:00.
     */
    private static Date toGMT(final Date date) {
        final TimeZone tz = TimeZone.getDefault();
        final Date ret = new Date(date.getTime() - tz.getRawOffset());

        if (!tz.inDaylightTime(ret)) {
            return ret;
        }

        final Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());
        if (tz.inDaylightTime(dstDate)) {
            return dstDate;
        }
        return ret;
    }

    /**
     * Reads the selected tool's two anchor dates, prices and screen points and delegates; any
     * exception is logged and null returned, so callers must handle a missing holder.
     */
    public static ValueHolder getIntersectionToLastBound(final Pane pane, ToolSelector selector) {
        try {
            return getIntersectionToLastBound(pane, selector.getTool().getDateAtIndex(0), selector.getTool().getDateAtIndex(
                    1), selector.getTool().getPriceAtIndex(0), selector.getTool().getPriceAtIndex(1),
                    selector.getTool().getPointByIndex(0, pane), selector.getTool().getPointByIndex(1, pane));
        } catch (Exception e) {
            Logger.write(e);
        }
        return null;
    }


    /**
     * Clips a two-point line against the vertical at the reference bar. The result starts as the
     * input dates and prices and is returned unchanged when there are fewer than three history
     * records or both dates lie before the reference bar. Endpoints past that bar are moved onto
     * the intersection of line p1-p2 with the vertical and converted back to a date and price.
     * Exceptions are logged and the holder built so far is returned.
     */
    public static ValueHolder getIntersectionToLastBound(final Pane pane, final long x1dateIn, final long x2dateIn,
                                                         final double x1valueIn,
                                                         final double x2valueIn, PointF p1, PointF p2) {
        ValueHolder result = null;
        PointF intersectionPoint1 = null;
        PointF intersectionPoint2 = null;
        try {
            result =
                    new ValueHolder(x1dateIn, x2dateIn, x1valueIn, x2valueIn);
            final int recordsCount = pane.getGraphView().getHistoryRecordCount();
            // Both recordsCount - 2 and recordsCount - 3 are read below, so three records are the
            // minimum.
            if (recordsCount < 3) {
                return result;
            }

            final List<HistoryTickItem> aitems = pane.getGraphView().getHistoryData();
            // The second-to-last record serves as the reference bar throughout.
            final HistoryTickItem item = aitems.get(recordsCount - 2);

            final Date lastDate = item.getTime();
            // at least one point of the line lies at or beyond the last bar
            if (lastDate.getTime() <= x1dateIn || lastDate.getTime() <= x2dateIn) {
                Pane pane2 = pane;
                // Bar x positions are looked up on the main pane, while the vertical segments span
                // this pane's own top and bottom.
                if (!pane.isMainPane()) {
                    pane2 = pane.getGraphView().getMainPane();
                }

                final PointF lastPoint = GraphUtil.findPoint(recordsCount - 2, pane2);
                // point1-point2 is a vertical segment at the reference bar's x, spanning the pane
                // height.
                PointF point1 = new PointF(lastPoint.x, pane.getRect().top);
                PointF point2 = new PointF(lastPoint.x, pane.getRect().bottom);
                if (x1dateIn > lastDate.getTime() && x2dateIn > lastDate.getTime()) { // both points lie beyond the last bar
                    // The vertical at the bar before that gives a second clip line, used when both
                    // endpoints lie past the reference bar.
                    final PointF prelastPoint = GraphUtil.findPoint(recordsCount - 3, pane2);
                    PointF point3 = new PointF(prelastPoint.x, pane.getRect().top);
                    PointF point4 = new PointF(prelastPoint.x, pane.getRect().bottom);
                    intersectionPoint1 = point3;
                    intersectionPoint2 = point4;
                }
                // -1,-1 marks an intersection that has not been computed.
                PointF x1point1 = new PointF(-1f, -1f);
                PointF x2point2 = new PointF(-1f, -1f);
                // Denominator of the line intersection formula; since the segment is vertical it
                // is zero only when p1.x equals p2.x, and then no endpoint is moved.
                final float break1 =
                        (p1.x - p2.x) * (point1.y - point2.y) - (p1.y - p2.y) * (point1.x - point2.x);
                if (break1 != 0) {
                    // Determinant form of the intersection of two infinite lines; p1 (0,0), p2
                    // (10,10) and a vertical at x=4 give (4,4).
                    x1point1.x =
                            ((p1.x * p2.y - p1.y * p2.x) * (point1.x - point2.x) - (p1.x - p2.x)
                                    * (point1.x * point2.y - point1.y * point2.x))
                                    / break1;
                    x1point1.y =
                            ((p1.x * p2.y - p1.y * p2.x) * (point1.y - point2.y) - (p1.y - p2.y)
                                    * (point1.x * point2.y - point1.y * point2.x))
                                    / break1;
                    if (p1.x > point1.x && p2.x > point1.x) { // both points are past the last bar
                        // Same formula against the earlier bar's vertical built above.
                        final float break2 =
                                (p1.x - p2.x) * (intersectionPoint1.y - intersectionPoint2.y) - (p1.y - p2.y)
                                        * (intersectionPoint1.x - intersectionPoint2.x);
                        x2point2.x =
                                ((p1.x * p2.y - p1.y * p2.x) * (intersectionPoint1.x - intersectionPoint2.x) - (p1.x - p2.x)
                                        * (intersectionPoint1.x * intersectionPoint2.y - intersectionPoint1.y
                                        * intersectionPoint2.x))
                                        / break2;
                        x2point2.y =
                                ((p1.x * p2.y - p1.y * p2.x) * (intersectionPoint1.y - intersectionPoint2.y) - (p1.y - p2.y)
                                        * (intersectionPoint1.x * intersectionPoint2.y - intersectionPoint1.y
                                        * intersectionPoint2.x))
                                        / break2;
                        // The line becomes the stretch between the two verticals: the start at the
                        // earlier bar, the end at the reference bar.
                        result.setStartDate(GraphUtil.findDate(pane, x2point2));
                        result.setStartValue(pane.getPriceAtYPosition(x2point2.y));

                        result.setEndDate(GraphUtil.findDate(pane, x1point1));
                        result.setEndValue(pane.getPriceAtYPosition(x1point1.y));
                    } else if (p1.x > point1.x) { // only the first point is past the last bar
                        // Only the start is moved; the end keeps its input date and price.
                        result.setStartDate(GraphUtil.findDate(pane, x1point1));
                        result.setStartValue(pane.getPriceAtYPosition(x1point1.y));
                    } else if (p2.x > point1.x) { // only the second point is past the last bar
                        // Only the end is moved; the start keeps its input date and price.
                        result.setEndDate(GraphUtil.findDate(pane, x1point1));
                        result.setEndValue(pane.getPriceAtYPosition(x1point1.y));
                    }
                }
            }
        } catch (Exception e) {
            Logger.write(e);
        }

        return result;
    }

    /**
     * A drawing-tool selector is turned into a TrendLine indicator whose endpoints come from
     * getIntersectionToLastBound; when that returns null, init is skipped. Other selectors use
     * their own indicator. In both cases the overload below builds the descriptor.
     */
    public static EasyIndicatorDescriptor createEasyIndicatorDescriptor(
            IndicatorSelector selector, int channelIndex, Request request, Pane pane) {
        if (selector instanceof ToolSelector) {
            TrendLineIndicator trend = new TrendLineIndicator("TrendLine", 0);
            ValueHolder holder = getIntersectionToLastBound(pane, (ToolSelector) selector);
            if (holder != null) {
                trend.init(holder.getStartDate(), holder.getStartValue(), holder.getEndDate(),
                        holder.getEndValue());
            }
            return createEasyIndicatorDescriptor(trend, channelIndex, request);
        }
        return createEasyIndicatorDescriptor(selector.getIndicator(),
                channelIndex, request);
    }

    /**
     * Converts a chart indicator into an EasyIndicatorDescriptor. A channelIndex of -1 or below
     * selects no channel and keeps the bare indicator name; otherwise the series name is appended
     * as 'Name (Series)'. Parameters are read only when the first property group is displayed as
     * 'Parameters', and each inner property is mapped by server field name into a typed
     * ParameterDescriptor. Values that are null, unreadable or of an unsupported type are skipped.
     */
    public static EasyIndicatorDescriptor createEasyIndicatorDescriptor(
            AbstractIndicator indicator, int channelIndex, Request request) {
        EasyIndicatorDescriptor res = new EasyIndicatorDescriptor();
        String indicatorId = indicator.getName();
        String name = indicatorId;
        if (channelIndex > -1) {
            name =
                    Localizer.format("%s (%s)", indicatorId,
                            indicator.getSeriesName(channelIndex));
        }
        res.setParams(indicator.getParamString());
        res.setFriendlyName(name);
        // The simple class name serves as both indicator name and client id, while the cell name
        // set next is the indicator type.
        String indicatorName = indicator.getClass().getSimpleName();
        res.setIndicatorName(indicatorName);
        res.setClientIndicatorId(indicatorName);
        String type = indicator.getCellName();
        res.setIndicatorType(type);
        if (channelIndex > -1) {
            res.setChannel(indicator.getChannel(channelIndex));
        }
        res.setRequest(request);
        final IndicatorPropertyX propertyParameters =
                indicator.getProperties().size() > 0 ? indicator.getProperties().get(0) : null;
        // Only the first property group is inspected; an indicator with no properties, or whose
        // first group has another display name, gets no parameters.
        if (propertyParameters != null && propertyParameters.getDisplayName().equals("Parameters")) {
            for (IndicatorPropertyX property : propertyParameters.getInnerProperties()) {
                final String serverFieldName = indicator.getServerFieldName(property.getFiledName());
                // These two fields are never sent as parameters.
                if (serverFieldName.equals("xform") || serverFieldName.equals("xFromPeriod")) {
                    continue;
                }
                // The calculation source is stored on the descriptor itself, not as a parameter; a
                // value of another type fails the cast and is logged.
                if (serverFieldName.equals("calcSource")) {
                    try {
                        CalculationSource cs = (CalculationSource) property.getValue();
                        res.setCalculationSource(cs);
                    } catch (Exception e) {
                        Logger.write(Logger.Condition.ERROR,
                                "Can not access calculation source '%s', reason: %s", serverFieldName,
                                e.getMessage());
                    }
                    continue;
                }
                final ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setDisplayName(property.getDisplayName());
                parameterDescriptor.setName(serverFieldName);
                Object value;
                try {
                    value = property.getValue();
                    // Null values are dropped with no descriptor added.
                    if (value == null) {
                        continue;
                    }
                } catch (Exception e) {
                    Logger.write(Logger.Condition.ERROR, "Can not access property %s, reason: %s",
                            serverFieldName, e.getMessage());
                    continue;
                }
                // Case-insensitive substring match, so any field whose name contains 'averagetype'
                // is sent as an AverageFactory enum by constant name.
                if (serverFieldName.toLowerCase().contains("averagetype")) {
                    try {
                        final EnumDescriptor enumDescriptor = new EnumDescriptor();
                        enumDescriptor.setType(AverageFactory.class.getSimpleName());
                        enumDescriptor.setValue(((AverageFactory) value).name());
                        parameterDescriptor.setEnum(enumDescriptor);
                        res.addParameter(parameterDescriptor);
                    } catch (Exception e) {
                        Logger.write(Logger.Condition.ERROR, "Can not access averagetype '%s', reason: %s",
                                serverFieldName, e.getMessage());
                    }
                } else if (type.startsWith("SpearmanCorrelationCoefficient") &&
                        (serverFieldName.equals("type"))) {
                    // Spearman indicators send their 'type' field as an enum named by its
                    // SpearmanCorrelationType constant.
                    try {
                        final EnumDescriptor enumDescriptor = new EnumDescriptor();
                        enumDescriptor.setType(SpearmanCorrelationCoefficientCell.SpearmanCorrelationType.class
                                .getSimpleName());
                        enumDescriptor.setValue(((SpearmanCorrelationCoefficientCell.SpearmanCorrelationType) value)
                                .name());
                        parameterDescriptor.setEnum(enumDescriptor);
                        res.addParameter(parameterDescriptor);
                    } catch (Exception e) {
                        Logger.write(Logger.Condition.ERROR, "Can not access averagetype '%s', reason: %s",
                                serverFieldName, e.getMessage());
                    }
                } else if (serverFieldName.equals("endDate") || serverFieldName.equals("startDate")) {
                    // Start and end dates must arrive as Long values; another boxed type fails the
                    // cast.
                    parameterDescriptor.setTime((Long) value);
                    res.addParameter(parameterDescriptor);
                } else {
                    // Remaining properties are typed by their editor kind as int, double or
                    // boolean; other kinds are logged and skip addParameter through continue.
                    switch (property.getType()) {
                        case IntField:
                            parameterDescriptor.setInt((Integer) value);
                            break;
                        case DoubleField:
                            parameterDescriptor.setDouble((Double) value);
                            break;
                        case ToggleSwitch:
                            parameterDescriptor.setBoolean((Boolean) value);
                            break;
                        default:
                            Logger.write(Logger.Condition.ERROR, "Parameter [%s]: Unsuppoted type [%s] of value [%s]",
                                    parameterDescriptor, String.valueOf(property.getType()), String.valueOf(value));
                            continue;
                    }
                    res.addParameter(parameterDescriptor);
                }
            }
        }
        return res;
    }

    /**
     * Reports whether any alarm that has not fired has a condition whose left or right request
     * uses the given quote code. The plugin's alarm list is copied, retrying while the copy throws
     * ConcurrentModificationException, and the scan runs on that copy. Alarms that have fired are
     * ignored even when they match.
     */
    public static boolean hasAlarm(String ticket) {
        List<ServerAlarmEntity> list = null;
        // The outer do-while runs once; the inner loop repeats the copy until it succeeds.
        do {
            boolean ok = false;
            while (!ok) {
                try {
                    list = new ArrayList<ServerAlarmEntity>(AlarmsPlugin.Instance.listAlarms());
                    ok = true;
                } catch (ConcurrentModificationException e) {
                    continue;
                }
            }
            break;
        } while (true);
        for (ServerAlarmEntity alarm : list) {
            if (alarm.getLastFired() == null) {
                for (final AlarmCondition ac : alarm.getConditions()) {
                    final Request leftRequest = ac.getLeftTerm().getRequest();
                    // Exact, case-sensitive comparison; a null ticket never matches.
                    if (leftRequest != null && leftRequest.getQuoteCode().equals(ticket)) {
                        return true;
                    }
                    final Request rightRequest = ac.getRightTerm().getRequest();
                    if (rightRequest != null && rightRequest.getQuoteCode().equals(ticket)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mutable pair of line endpoints as date and price. getIntersectionToLastBound starts it from
     * the input points and overwrites the start, the end or both when clipping.
     */
    public static class ValueHolder {
        private double endValue;
        private double startValue;
        private long startDate;
        private long endDate;

        /**
         * Takes both dates first and then both prices, matching the call in
         * getIntersectionToLastBound.
         */
        public ValueHolder(long startDate, long endDate, double startValue, double endValue) {
            super();
            this.startDate = startDate;
            this.endDate = endDate;
            this.startValue = startValue;
            this.endValue = endValue;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setStartValue(double startValue) {
            this.startValue = startValue;
        }

        public void setEndValue(double endValue) {
            this.endValue = endValue;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public double getStartValue() {
            return startValue;
        }

        public double getEndValue() {
            return endValue;
        }
    }
}
