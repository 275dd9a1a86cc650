/*
 * A ListView adapter whose delegate picks a holder class for each position. getItemViewType turns
 * each class into a small number in first-seen order. getView reuses the holder kept in a recycled
 * view's tag when its class matches. Otherwise it builds one reflectively, wires context and
 * adapter, runs onHolderCreated, inflates and tags it. Each call then sets the position and
 * refreshes the holder with the item.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A list adapter whose rows are drawn by the holders its delegate names. */
public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    protected final TAdapterDelegate delegate;
    private final LayoutInflater inflater;
    /**
     * Class to view-type number, handed out on first request: the first class seen gets 0, the
     * next 1. ListView needs every number below getViewTypeCount, so the delegate's count must
     * cover every distinct class.
     */
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs a count of at least one, so zero or less from the delegate becomes 1.
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = delegate.viewHolderAtPosition(position);
        Integer t = viewTypes.get(c);
        if (t == null) {
            t = viewTypes.size();
            viewTypes.put(c, t);
        }
        return t;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    /** A hook for subclasses to hand a new holder what it needs. */
    protected void onHolderCreated(TViewHolder holder) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder = convertView == null ? null : (TViewHolder) convertView.getTag();
        // A holder is reused only when it is exactly the class the delegate names for this row;
        // otherwise a fresh one replaces it.
        if (holder == null || holder.getClass() != delegate.viewHolderAtPosition(position)) {
            try {
                // The holder needs a no-argument constructor; setAccessible lets a non-public one
                // work too. Any reflective failure turns into an IllegalStateException naming the
                // row.
                java.lang.reflect.Constructor<? extends TViewHolder> ctor = delegate.viewHolderAtPosition(position).getDeclaredConstructor();
                ctor.setAccessible(true);
                holder = ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no view holder for row " + position, e);
            }
            holder.setContext(context);
            holder.setAdapter(this);
            onHolderCreated(holder);
            convertView = holder.getView(inflater);
            convertView.setTag(holder);
        }
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }
}
