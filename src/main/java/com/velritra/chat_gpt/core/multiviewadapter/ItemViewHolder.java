package com.velritra.chat_gpt.core.multiviewadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.android.extensions.LayoutContainer;

/**
 * Row holder that knows the item it was last bound to and its place in its ListSection, so it can
 * read and toggle that item's selection.
 */
public class ItemViewHolder<M> extends RecyclerView.ViewHolder implements LayoutContainer {

    private M item;
    private ListSection<M> section;
    private int sectionPosition = RecyclerView.NO_POSITION;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    void setContext(M item, ListSection<M> section, int sectionPosition) {
        this.item = item;
        this.section = section;
        this.sectionPosition = sectionPosition;
    }

    public M getItem() {
        return item;
    }

    public boolean isItemSelected() {
        return section != null && section.isSelected(sectionPosition);
    }

    public void toggleItemSelection() {
        if (section != null) section.toggleCurrentSelection(sectionPosition);
    }

    @NonNull
    @Override
    public View getContainerView() {
        return itemView;
    }
}
