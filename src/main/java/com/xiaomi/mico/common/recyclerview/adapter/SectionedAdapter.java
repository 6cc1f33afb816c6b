/*
 * Splits a flat adapter position space into consecutive sections. Each lookup walks the sections
 * in order, subtracting each section's total until the position falls inside one, then answers in
 * that section's local terms. The item count is the sum of the section totals, and a position at
 * or past that count throws IllegalStateException. Sections are equal when their ids match, which
 * is how sections are replaced. No method here notifies the RecyclerView.
 */
package com.xiaomi.mico.common.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.common.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SectionedAdapter extends BaseRecyclerAdapter {

    /**
     * List order is display order; editing it triggers no notify, so callers must notify the
     * adapter themselves.
     */
    private final List<Section> sections;

    public SectionedAdapter() {
        sections = new ArrayList<>();
    }

    public final void insertSection(int index, Section section) {
        // Shifts the positions of every later section; an equal section already in the list is not
        // checked for.
        sections.add(index, section);
    }

    public final void addOrReplaceSection(Section section) {
        // indexOf uses Section.equals, so a section with an existing id replaces the old one in
        // its slot, and a new id is appended at the end.
        int index = sections.indexOf(section);
        if (index != -1) {
            sections.set(index, section);
        } else {
            sections.add(section);
        }
    }

    /**
     * E.g. with section totals 1 and 3, position 2 skips the first section, leaving 1, and returns
     * the second.
     */
    public final Section getSection(int itemPosition) {
        for (Section section : sections) {
            if (itemPosition < section.getTotalCount()) {
                return section;
            }
            itemPosition -= section.getTotalCount();
        }
        // Reached only when the position is at or past getItemCount().
        throw new IllegalStateException("Must not arrive here.");
    }

    public final Section findSection(String sectionId) {
        for (Section section : sections) {
            if (ObjectUtils.equals(section.getId(), sectionId)) {
                return section;
            }
        }
        return null;
    }

    public final Object getItem(int itemPosition) {
        for (Section section : sections) {
            if (itemPosition < section.getTotalCount()) {
                // Headers are subtracted, so the section's getItem receives 0 for its first row
                // after the headers and a negative value for a header.
                return section.getItem(itemPosition - section.getHeaderCount());
            }
            itemPosition -= section.getTotalCount();
        }
        throw new IllegalStateException("Must not arrive here.");
    }

    public final int getPositionInSection(int itemPosition) {
        for (Section section : sections) {
            if (itemPosition < section.getTotalCount()) {
                // Negative for header rows; e.g. with one header, local position 1 gives 0.
                return itemPosition - section.getHeaderCount();
            }
            itemPosition -= section.getTotalCount();
        }
        throw new IllegalStateException("Must not arrive here.");
    }

    public final boolean isHeaderPosition(int itemPosition) {
        for (Section section : sections) {
            if (itemPosition < section.getTotalCount()) {
                return section.isHeader(itemPosition);
            }
            itemPosition -= section.getTotalCount();
        }
        throw new IllegalStateException("Must not arrive here.");
    }

    public void bindItem(BaseViewHolder holder, int itemPosition) {
        // The tag takes the global position before the loop turns it local, so click callbacks
        // report adapter positions.
        holder.bindPosition(itemPosition);
        for (Section section : sections) {
            if (itemPosition < section.getTotalCount()) {
                // Unlike getItem and getPositionInSection, the section receives a local position
                // that still counts its headers.
                section.bindViewHolder(holder, itemPosition);
                return;
            }
            // A position past the end sets the tag and binds nothing else.
            itemPosition -= section.getTotalCount();
        }
    }

    public final void removeSectionsOfClass(Class clazz) {
        // Iterator removal allows deleting while walking; isInstance also matches subclasses of
        // clazz.
        Iterator it = sections.iterator();
        while (it.hasNext()) {
            if (clazz.isInstance(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Add section to the 1st one.
     * If the 1st section has the same id, just replace it
     */
    public final void addSectionFirst(Section section) {
        // Only the current first section is compared, so an equal section further down stays and
        // the id can appear twice.
        Section old = sections.isEmpty() ? null : sections.get(0);
        if (old != null && old.equals(section)) {
            sections.set(0, section);
        } else {
            sections.add(0, section);
        }
    }

    @Override
    public final int getItemCount() {
        int itemCount = 0;
        for (Section section : sections) {
            itemCount += section.getTotalCount();
        }
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        for (Section section : sections) {
            if (position < section.getTotalCount()) {
                return section.getViewType(position);
            }
            position -= section.getTotalCount();
        }
        throw new IllegalStateException("Must not arrive here.");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    // region inner class

    public static abstract class Section {

        public abstract String getId();

        public abstract int getViewType(int positionInSection);

        public abstract void bindViewHolder(BaseViewHolder holder, int positionInSection);

        /**
         * With these defaults a section's total is 1, its single header row.
         */
        public int getHeaderCount() {
            return 1;
        }

        public int getFooterCount() {
            return 0;
        }

        /**
         * Receives the position after the headers are subtracted; the default returns null.
         */
        public Object getItem(int headerPosition) {
            return null;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality by id alone is what indexOf in addOrReplaceSection and the check in
            // addSectionFirst rely on.
            return this == obj || (obj instanceof Section && ObjectUtils.equals(getId(), (((Section) obj).getId())));
        }

        /**
         * Counts only headers and footers, so a section contributes exactly getHeaderCount() plus
         * getFooterCount() rows to the adapter.
         */
        protected final int getTotalCount() {
            return getHeaderCount() + getFooterCount();
        }

        /**
         * True for the first getHeaderCount() local positions, e.g. only 0 by default.
         */
        protected final boolean isHeader(int positionInSection) {
            return positionInSection < getHeaderCount();
        }

    }

    // endregion

}
