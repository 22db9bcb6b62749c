/*
 * Holds one named group of trading positions for a sticky-header list, exposing the group's size
 * and summed profit. It also provides shared static comparators that order groups by the open or
 * close date of each group's first position, newest first or oldest first.
 */
package com.veldevio.utils;

import com.pridevia.server.trading.model.PositionEntity;
import com.veldevio.components.ExpandableStickyHeaderListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The header item type lets ExpandableStickyHeaderListView treat each group as a collapsible
 * section.
 */
public class PositionGroupData implements ExpandableStickyHeaderListView.HeaderItem {

    private String groupName;
    private List<PositionEntity> positions;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * A null list counts as an empty group, giving 0 rather than failing.
     */
    public int getCount() {
        return positions == null ? 0 : positions.size();
    }

    /**
     * Adds each position's net profit, e.g. 12.5 and -4.0 give 8.5; a null or empty list gives 0.
     */
    public double getPl() {
        double pl = 0;

        if (positions != null) {
            for (PositionEntity position : positions) {
                pl += position.getNetProfit();
            }
        }

        return pl;
    }

    public List<PositionEntity> getPositions() {
        return positions;
    }

    public void setPositions(List<PositionEntity> positions) {
        this.positions = positions;
    }

    /**
     * Compares rhs's date against lhs's, so later dates sort first, e.g. a group opened on the 5th
     * comes before one opened on the 2nd. Only the first position of each group is compared, so
     * every sorted group needs at least one position with a history and open date.
     */
    private static Comparator<PositionGroupData> openDateComparatorDesc = new Comparator<PositionGroupData>() {
        @Override
        public int compare(PositionGroupData lhs, PositionGroupData rhs) {
            Date rightDate = lhs.getPositions().get(0).getHistory().getOpenDate();
            return rhs.getPositions().get(0).getHistory().getOpenDate().compareTo(rightDate);
        }
    };

    /**
     * Same ordering as the open-date comparator but on the first position's close date, so it
     * suits groups whose first position already has a close date.
     */
    private static Comparator<PositionGroupData> closeDateComparatorDesc = new Comparator<PositionGroupData>() {
        @Override
        public int compare(PositionGroupData lhs, PositionGroupData rhs) {
            Date rightDate = lhs.getPositions().get(0).getHistory().getCloseDate();
            return rhs.getPositions().get(0).getHistory().getCloseDate().compareTo(rightDate);
        }
    };

    /**
     * These reversed comparators must stay declared after the descending ones, because static
     * fields initialise in order and the getters would otherwise return null here.
     */
    private static Comparator<PositionGroupData> openDateComparatorAsc = Collections.reverseOrder(getOpenDateComparatorDesc());
    private static Comparator<PositionGroupData> closeDateComparatorAsc = Collections.reverseOrder(getCloseDateComparatorDesc());

    public static Comparator<PositionGroupData> getOpenDateComparatorDesc() {
        return openDateComparatorDesc;
    }

    public static Comparator<PositionGroupData> getCloseDateComparatorDesc() {
        return closeDateComparatorDesc;
    }

    public static Comparator<PositionGroupData> getOpenDateComparatorAsc() {
        return openDateComparatorAsc;
    }

    public static Comparator<PositionGroupData> getCloseDateComparatorAsc() {
        return closeDateComparatorAsc;
    }

}
