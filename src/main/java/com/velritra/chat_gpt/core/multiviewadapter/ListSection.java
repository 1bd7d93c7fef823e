package com.velritra.chat_gpt.core.multiviewadapter;

import com.velritra.chat_gpt.core.multiviewadapter.util.Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A list of items shown by a MultiViewAdapter, with the positions of its selected items. Changes
 * are reported to the adapter it was added to.
 */
public class ListSection<M> {

    private final List<M> items = new ArrayList<>();
    private final TreeSet<Integer> selectedPositions = new TreeSet<>();
    private MultiViewAdapter adapter;

    void setAdapter(MultiViewAdapter adapter) {
        this.adapter = adapter;
    }

    int size() {
        return items.size();
    }

    M get(int position) {
        return items.get(position);
    }

    boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /** Replaces the items; the selection is cleared. */
    public void set(List<M> list) {
        items.clear();
        items.addAll(list);
        selectedPositions.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** The selected items in list order. */
    public List<M> getSelectedItems() {
        List<M> selected = new ArrayList<>();
        for (int position : selectedPositions) selected.add(items.get(position));
        return selected;
    }

    /**
     * Selects or deselects the item at position. In SINGLE mode selecting it deselects the other
     * one; every row whose state changed is bound again.
     */
    public void toggleCurrentSelection(int position) {
        if (position < 0 || position >= items.size()) return;
        if (selectedPositions.remove(position)) {
            notifyItemChanged(position);
            return;
        }
        if (adapter != null && adapter.getSelectionMode() == Mode.SINGLE) {
            for (int old : new ArrayList<>(selectedPositions)) {
                selectedPositions.remove(old);
                notifyItemChanged(old);
            }
        }
        selectedPositions.add(position);
        notifyItemChanged(position);
    }

    private void notifyItemChanged(int position) {
        if (adapter != null) adapter.notifyItemChanged(adapter.getSectionOffset(this) + position);
    }
}
