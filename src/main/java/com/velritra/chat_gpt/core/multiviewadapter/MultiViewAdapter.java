/*
 * Flattens its sections into one run of adapter positions. A position is matched to a section by
 * adding up section sizes, and its view type is the index of the binder that accepts the item.
 * Binding hands the holder its item, section and in-section position, which ItemViewHolder uses
 * for selection. ListSection calls back here for the selection mode and its own offset.
 */
package com.velritra.chat_gpt.core.multiviewadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velritra.chat_gpt.core.multiviewadapter.util.Mode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter showing its sections one after another; each item is drawn by the first
 * registered binder whose canBindData accepts it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MultiViewAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<ItemBinder> binders = new ArrayList<>();
    private final List<ListSection> sections = new ArrayList<>();
    private Mode selectionMode;

    public void registerItemBinders(ItemBinder<?, ?>... binders) {
        this.binders.addAll(Arrays.asList(binders));
    }

    public void addSection(ListSection<?> section) {
        // The section keeps this adapter so it can report its changes and read the selection mode
        // and its offset.
        section.setAdapter(this);
        sections.add(section);
        notifyDataSetChanged();
    }

    public void setSelectionMode(Mode mode) {
        selectionMode = mode;
    }

    Mode getSelectionMode() {
        return selectionMode;
    }

    /** Adapter position of the section's first item. */
    int getSectionOffset(ListSection<?> section) {
        // Adds up the sizes of the sections before this one; with sizes 3 and 2, the second
        // section starts at 3.
        int offset = 0;
        for (ListSection s : sections) {
            if (s == section) break;
            offset += s.size();
        }
        return offset;
    }

    private ListSection sectionAt(int position) {
        int start = 0;
        for (ListSection section : sections) {
            // This is the running end of each section; with sizes 3 and 2, position 4 is not below
            // 3 but is below 5, so it lands in the second section.
            start += section.size();
            if (position < start) return section;
        }
        throw new IndexOutOfBoundsException("No item at adapter position " + position);
    }

    private Object itemAt(int position) {
        ListSection section = sectionAt(position);
        return section.get(position - getSectionOffset(section));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ListSection section : sections) count += section.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = itemAt(position);
        // The first accepting binder wins, so registration order matters; the index comes back as
        // viewType in onCreateViewHolder.
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).canBindData(item)) return i;
        }
        throw new IllegalStateException("No ItemBinder registered for " + item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ListSection section = sectionAt(position);
        int sectionPosition = position - getSectionOffset(section);
        Object item = section.get(sectionPosition);
        // Set before binding so the binder can already read isItemSelected for this row.
        holder.setContext(item, section, sectionPosition);
        binders.get(holder.getItemViewType()).bindViewHolder(holder, item);
    }
}
