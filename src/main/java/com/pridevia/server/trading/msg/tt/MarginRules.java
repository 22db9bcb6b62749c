/*
 * Groups the margin rules for one account as an ordered list of rule records. Each nested Info is
 * a plain bean whose id, name and string fields are exposed through MarginInfo. The outer object
 * appends rules through addMarginRules, which calls assertConfigurable and then finishConfig on
 * each rule before storing it.
 */
package com.pridevia.server.trading.msg.tt;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.server.trading.MarginInfo;

import java.util.ArrayList;
import java.util.List;

/**
* Margin rules of an account.
*/
public class MarginRules extends DataObject
{
    /**
     * Every setter stores its argument unchanged; the string fields are kept as given and are not
     * parsed here.
     */
    public static class Info extends DataObject implements MarginInfo
    {
        private long id;
        private String name;
        private String instruments;
        private String tierValues;
        private String tierRequirements;
        private int scheduleEnabled;
        private String dayIndexesSundayFirst;
        private String dayValues;

        public Info()
        {
            super(DataObjectType.MARGIN_INFO);
        }

        @Override
        public long getId()
        {
            return id;
        }

        public void setId(long id)
        {
            this.id = id;
        }

        @Override
        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        @Override
        public String getInstruments()
        {
            return instruments;
        }

        public void setInstruments(String instruments)
        {
            this.instruments = instruments;
        }

        @Override
        public String getTierValues()
        {
            return tierValues;
        }

        public void setTierValues(String tierValues)
        {
            this.tierValues = tierValues;
        }

        @Override
        public String getTierRequirements()
        {
            return tierRequirements;
        }

        public void setTierRequirements(String tierRequirements)
        {
            this.tierRequirements = tierRequirements;
        }

        @Override
        public int getScheduleEnabled()
        {
            return scheduleEnabled;
        }

        public void setScheduleEnabled(int scheduleEnabled)
        {
            this.scheduleEnabled = scheduleEnabled;
        }

        @Override
        public String getDayIndexesSundayFirst()
        {
            return dayIndexesSundayFirst;
        }

        public void setDayIndexesSundayFirst(String dayIndexesSundayFirst)
        {
            this.dayIndexesSundayFirst = dayIndexesSundayFirst;
        }

        @Override
        public String getDayValues()
        {
            return dayValues;
        }

        public void setDayValues(String dayValues)
        {
            this.dayValues = dayValues;
        }
    }

    private long accountId;
    /**
     * A List despite its name: rules keep the order they were added, duplicates are allowed, and
     * there is no lookup by id.
     */
    private List<Info> infoMap = new ArrayList<>();

    public MarginRules()
    {
        super(DataObjectType.MARGIN_INFO);
    }

    public long getAccountId()
    {
        return accountId;
    }

    public void setAccountId(long accountId)
    {
        this.accountId = accountId;
    }

    /**
     * Returns the live list, so changes made by the caller are seen by this object.
     */
    public List<Info> getMarginRules()
    {
        return infoMap;
    }

    /**
     * Appends one rule, like addMarginRules; earlier rules remain.
     */
    public void setMarginRules(Info instruments)
    {
        addMarginRules(instruments);
    }

    public void addMarginRules(Info instruments)
    {
        // Called before the rule is finished and appended, so nothing changes ahead of it.
        assertConfigurable();
        instruments.finishConfig();
        infoMap.add(instruments);
    }
}
