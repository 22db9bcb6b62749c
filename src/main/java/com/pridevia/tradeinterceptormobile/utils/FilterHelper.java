/*
 * Searches MarketItems case-insensitively and ranks matches in three tiers: display-name prefix
 * matches sorted by display name, then full-name prefix matches sorted by full name, then items
 * whose display or full name merely contains the text, sorted by full name. Sorting uses the
 * original-case names, and String.compareTo puts uppercase before lowercase.
 */
package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.rfp.connection.clientsdk.MarketItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilterHelper {
    public static List<MarketItem> filterByMarketItems(String newText, List<MarketItem> list) {
        // Example with "EUR": an item shown as EURUSD and named "Euro vs Dollar" lands in all
        // three lists, while GBPEUR named "Pound vs Euro" lands only in the contains tier, so
        // EURUSD ranks first. Empty text matches every item, giving the whole list in display-name
        // order.
        newText = newText.toLowerCase();
        List<MarketItem> sDisplayname = new ArrayList<>();
        List<MarketItem> sFullname = new ArrayList<>();
        List<MarketItem> aContent = new ArrayList<>();
        for (MarketItem mi : list) {
            if (mi.getDisplayName().toLowerCase().startsWith(newText)) {
                sDisplayname.add(mi);
            }
            if (mi.getFullName().toLowerCase().startsWith(newText)) {
                sFullname.add(mi);
            }
            if (mi.getDisplayName().toLowerCase().contains(newText) || mi.getFullName().toLowerCase().contains(newText)) {
                aContent.add(mi);
            }
        }

        Collections.sort(sDisplayname, new Comparator<MarketItem>() {
            @Override
            public int compare(MarketItem lhs, MarketItem rhs) {
                return lhs.getDisplayName().compareTo(rhs.getDisplayName());
            }
        });

        Collections.sort(sFullname, new Comparator<MarketItem>() {
            @Override
            public int compare(MarketItem lhs, MarketItem rhs) {
                return lhs.getFullName().compareTo(rhs.getFullName());
            }
        });

        Collections.sort(aContent, new Comparator<MarketItem>() {
            @Override
            public int compare(MarketItem lhs, MarketItem rhs) {
                return lhs.getFullName().compareTo(rhs.getFullName());
            }
        });

        // Keeps the first occurrence, so prefix matches rank ahead of plain content matches
        Set<MarketItem> set = new LinkedHashSet<>();
        set.addAll(sDisplayname);
        set.addAll(sFullname);
        set.addAll(aContent);

        return new ArrayList<>(set);
    }
}
