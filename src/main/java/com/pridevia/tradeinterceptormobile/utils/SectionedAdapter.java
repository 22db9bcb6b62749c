/*
 * Presents several adapters as one list in which each section takes one header row plus its
 * adapter's rows. getCount, getItem, getItemViewType and getView each walk the sections in order,
 * subtracting every passed section's size from the position until the position falls inside a
 * section; position 0 within a section is its header. View types put headers at 0 and shift each
 * section adapter's types past those of the sections before it. One shared observer is registered
 * on every added adapter and passes its changes on to this adapter's own observers.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter made of sections: each section is a header row (built by getHeaderView from its
 * caption) followed by the rows of its own adapter. getItem gives the caption for a header row and
 * the section adapter's item for any other row.
 */
public abstract class SectionedAdapter extends BaseAdapter {
    /**
     * Must stay 0: getItemViewType starts section types right after it, and isEnabled relies on it
     * to tell headers from items.
     */
    private static final int TYPE_SECTION_HEADER = 0;

    /**
     * One caption and the adapter whose rows follow it.
     */
    public static class Section {
        private final String caption;
        private final Adapter adapter;

        Section(String caption, Adapter adapter) {
            this.caption = caption;
            this.adapter = adapter;
        }

        public String getCaption() {
            return caption;
        }

        public Adapter getAdapter() {
            return adapter;
        }
    }

    /**
     * Sections in display order, which fixes every row's position.
     */
    private final List<Section> sections = new ArrayList<>();

    /**
     * Shared by all section adapters, so a change in any one of them refreshes the whole list.
     */
    private final DataSetObserver sectionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /**
     * Builds the header row of a section.
     *
     * @param index the section's index
     * @param size  the number of rows of the section's adapter
     */
    protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent, int size);

    public void addSection(String caption, Adapter adapter) {
        sections.add(new Section(caption, adapter));
        // Without this observer, later changes in the section adapter would not reach the list
        // until something else notified it.
        adapter.registerDataSetObserver(sectionObserver);
        notifyDataSetChanged();
    }

    public void removeAllSections() {
        for (Section section : sections) {
            // Detaches the old adapters so they no longer refresh this list once they are gone.
            section.adapter.unregisterDataSetObserver(sectionObserver);
        }
        sections.clear();
        notifyDataSetChanged();
    }

    public List<Section> getSections() {
        return sections;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Section section : sections) {
            // The +1 is the header row, so a section with no items still takes one row and its
            // header is shown.
            total += section.adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (Section section : sections) {
            // Example with sections of 2 and 3 items: 0 is header A, 1–2 are A's items, 3 is
            // header B, 4–6 are B's items; getItem(4) skips A (size 3), leaves position 1, and
            // returns B's item 0.
            if (position == 0) {
                return section.caption;
            }
            int size = section.adapter.getCount() + 1;
            if (position < size) {
                return section.adapter.getItem(position - 1);
            }
            position -= size;
        }
        // Reached only for a position past the last row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type for all headers plus every section adapter's own types.
        int total = 1;
        for (Section section : sections) {
            total += section.adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: if section A has types 0 and 1 they become 1 and 2, and section B's type 0
        // becomes 3, so types of different sections never collide.
        int typeOffset = TYPE_SECTION_HEADER + 1;
        for (Section section : sections) {
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            int size = section.adapter.getCount() + 1;
            if (position < size) {
                int type = section.adapter.getItemViewType(position - 1);
                // A negative type such as Adapter.IGNORE_ITEM_VIEW_TYPE is passed on unshifted, so
                // the list still keeps that row out of view recycling.
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            typeOffset += section.adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be selected; a position past the end yields -1 and so counts as enabled.
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (Section section : sections) {
            int count = section.adapter.getCount();
            if (position == 0) {
                // count is the section's item count, passed as the header's size argument.
                return getHeaderView(section.caption, sectionIndex, convertView, parent, count);
            }
            if (position < count + 1) {
                // The recycled view comes from the list by view type, so an item's convertView was
                // built by an adapter of that same type.
                return section.adapter.getView(position - 1, convertView, parent);
            }
            position -= count + 1;
            sectionIndex++;
        }
        return null;
    }
}
