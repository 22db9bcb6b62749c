/*
 * Builds bars with known fields and checks that CompressedHistoryItemList returns each one
 * unchanged. The bars come from a list given to the constructor, from adds where a later bar
 * carries more decimals with auto-scaling on, and through a swap and a ListIterator walking back.
 * assertBar compares time and volume exactly and prices to within 1e-9.
 */
package com.pridevia.quotepump.delta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class CompressedHistoryItemListTest {
    private static final long T0 = 1700000000000L;

    private static HistoryItem bar(ItemFactory f, int i, double open, double close) {
        // Bar i closes i minutes after T0. Its high is 0.0002 above the higher of open and close,
        // its low 0.0001 below the lower, and its volume 100 + i. For i = 0, open 1.1 and close
        // 1.1003 give high 1.1005, low 1.0999 and volume 100.
        return f.createHistoryItem(T0 + i * 60000L, open, Math.max(open, close) + 0.0002, Math.min(open, close) - 0.0001, close, 100 + i);
    }

    private static void assertBar(HistoryItem expected, HistoryItem actual) {
        assertEquals(expected.getCloseTime(), actual.getCloseTime());
        assertEquals(expected.getOpen(), actual.getOpen(), 1e-9);
        assertEquals(expected.getHigh(), actual.getHigh(), 1e-9);
        assertEquals(expected.getLow(), actual.getLow(), 1e-9);
        assertEquals(expected.getClose(), actual.getClose(), 1e-9);
        assertEquals(expected.getVolume(), actual.getVolume());
    }

    @Test
    public void barsComeBackFromTheCompressedStore() {
        List<HistoryItem> bars = new ArrayList<HistoryItem>();
        for (int i = 0; i < 50; i++) {
            // a fresh factory each time: its item is reused on every call
            bars.add(bar(CompressedHistoryItemList.getItemFactory(), i, 1.1000 + i * 0.0001, 1.1003 + i * 0.0001));
        }
        CompressedHistoryItemList list = new CompressedHistoryItemList(bars);

        assertEquals(50, list.size());
        for (int i = 0; i < bars.size(); i++) {
            assertBar(bars.get(i), list.get(i));
        }
    }

    @Test
    public void aFinerPriceRescalesTheBarsAlreadyStored() {
        CompressedHistoryItemList list = CompressedHistoryItemList.getInstance(2, 0);
        // The second bar's open and close carry five decimals, more than the first bar's; with
        // auto-adjust on, all three bars must still read back within 1e-9.
        list.setAutoAdjustScale(true);
        HistoryItem coarse = bar(CompressedHistoryItemList.getItemFactory(), 0, 1.5, 1.25);
        list.add(coarse);
        HistoryItem fine = bar(CompressedHistoryItemList.getItemFactory(), 1, 1.23456, 1.23461);
        list.add(fine);
        HistoryItem third = bar(CompressedHistoryItemList.getItemFactory(), 2, 2, 3);
        list.add(third);

        assertEquals(3, list.size());
        assertBar(coarse, list.get(0));
        assertBar(fine, list.get(1));
        assertBar(third, list.get(2));
    }

    @Test
    public void barsSwapAndTheIteratorWalksBack() {
        List<HistoryItem> bars = new ArrayList<HistoryItem>();
        for (int i = 0; i < 3; i++) {
            bars.add(bar(CompressedHistoryItemList.getItemFactory(), i, 1.1000 + i * 0.0001, 1.1003 + i * 0.0001));
        }
        CompressedHistoryItemList list = new CompressedHistoryItemList(bars);

        // Collections.swap goes through get and set, so this checks that set replaces a stored bar
        // in place.
        Collections.swap(list, 0, 2);
        assertBar(bars.get(2), list.get(0));
        assertBar(bars.get(0), list.get(2));

        // After one next() from index 0, the cursor sits between bars 0 and 1. previous therefore
        // returns bar 0, now the former third bar, and moves the cursor back to 0.
        ListIterator<HistoryItem> it = list.listIterator(0);
        it.next();
        assertTrue(it.hasPrevious());
        assertEquals(0, it.previousIndex());
        assertBar(bars.get(2), it.previous());
        assertEquals(0, it.nextIndex());
    }
}
