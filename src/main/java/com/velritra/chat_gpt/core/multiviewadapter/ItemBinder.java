package com.velritra.chat_gpt.core.multiviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Creates and binds the rows of the items it accepts (canBindData) in a MultiViewAdapter.
 * Parameters carry no nullability annotations, so Kotlin binders may override them as nullable or
 * non-null.
 */
public abstract class ItemBinder<M, VH extends ItemViewHolder<M>> {

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract boolean canBindData(Object item);

    public abstract void bindViewHolder(VH holder, M item);

    protected View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
