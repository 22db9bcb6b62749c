/*
 * A holder of final fields with the inputs for creating an alarm. These are the market item,
 * timescale, price type, calculation source, relation to the price, the price, a description, and
 * an existing IServerAlarm in the field named original.
 */
package com.pridevia.server.alarms;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.connection.clientsdk.MarketItem;

public class CreateAlarmData {
    public final MarketItem marketItem;
    public final int timescale;
    public final Request.PriceType priceType;
    public final CalculationSource calcSrc;
    public final AlarmCondition.AlarmRelation alarmRelation;
    public final double price;
    public final String description;
    public final IServerAlarm original;

    /**
     * Package-private, so only code in this package builds it. No argument is checked, so nulls
     * and any timescale or price value are stored unchanged.
     */
    CreateAlarmData(MarketItem marketItem, int timescale, Request.PriceType priceType, CalculationSource calcSrc,
            AlarmCondition.AlarmRelation alarmRelation, double price, String description, IServerAlarm original) {
        this.marketItem = marketItem;
        this.timescale = timescale;
        this.priceType = priceType;
        this.calcSrc = calcSrc;
        this.alarmRelation = alarmRelation;
        this.price = price;
        this.description = description;
        this.original = original;
    }

}
