/*
 * Builds a flat row list in build: optional head rows from onNonDataItems, then rows with no
 * group, then each group in the strategy's order behind a label row, while recording in indexes
 * where each group starts. load and query both go through startLoad, which calls onPreReady, posts
 * the provider call and rebuild to the main looper, and then reports through onPostLoad. getView
 * makes row views from the holder class registered for each item type, reuses them through the
 * view tag and wires clicks to the content listener.
 */
package com.netease.nim.uikit.business.contact.core.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A contact list: the provider's rows for the current query, grouped by the strategy under label
 * rows, each drawn by the holder registered for its item type. A load runs on the main looper;
 * onPreReady and onPostLoad frame it.
 */
public class ContactDataAdapter extends BaseAdapter {
    public interface OnItemContentClickListener {
        void onItemContentClick(int position);

        void onItemContentLongClick(int position);
    }

    protected final Context context;
    private final ContactGroupStrategy groupStrategy;
    private final IContactDataProvider dataProvider;
    /**
     * Holder class per item type; viewTypes keeps types in first-registration order, and a type's
     * place in that list is its Android view type.
     */
    private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> holders = new HashMap<>();
    private final List<Integer> viewTypes = new ArrayList<>();
    private final List<AbsContactItem> items = new ArrayList<>();
    /**
     * Group name mapped to the list position where that group starts, handed to the letter index.
     */
    private final Map<String, Integer> indexes = new HashMap<>();
    private OnItemContentClickListener onItemContentClickListener;
    private ContactItemFilter filter;
    private ContactItemFilter disableFilter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> holder) {
        holders.put(itemType, holder);
        // Registering a type again swaps its holder class but keeps its view-type number.
        if (!viewTypes.contains(itemType)) viewTypes.add(itemType);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.onItemContentClickListener = listener;
    }

    /** Rows that the filter takes are left out of the list. */
    public void setFilter(ContactItemFilter filter) {
        this.filter = filter;
    }

    /** Rows that the disable filter takes are shown but can't be picked. */
    public void setDisableFilter(ContactItemFilter disableFilter) {
        this.disableFilter = disableFilter;
    }

    @Override
    public boolean isEnabled(int position) {
        return disableFilter == null || !disableFilter.filter(items.get(position));
    }

    /** Rows shown above the contacts (none by default). */
    protected List<AbsContactItem> onNonDataItems() {
        return null;
    }

    protected void onPreReady() {
    }

    protected void onPostLoad(boolean empty, String queryText, boolean all) {
    }

    /** Loads all rows; returns whether a load started. */
    public boolean load(boolean reload) {
        // Without reload, a list that already has rows is left as it is and false comes back.
        if (!reload && !items.isEmpty()) return false;
        startLoad(null);
        return true;
    }

    public void query(String text) {
        startLoad(new TextQuery(text));
    }

    private void startLoad(TextQuery query) {
        onPreReady();
        // The load is posted even from the main thread, so it runs on a later looper pass, after
        // onPreReady and after the caller returns.
        handler.post(() -> {
            List<AbsContactItem> found = dataProvider.provide(query);
            build(found);
            notifyDataSetChanged();
            // all is true only for load, which passes no query; queryText is then null.
            onPostLoad(found.isEmpty(), query == null ? null : query.text, query == null);
        });
    }

    private void build(List<AbsContactItem> found) {
        items.clear();
        indexes.clear();
        List<AbsContactItem> head = onNonDataItems();
        if (head != null) items.addAll(head);
        Map<String, List<AbsContactItem>> groups = new LinkedHashMap<>();
        List<AbsContactItem> ungrouped = new ArrayList<>();
        for (AbsContactItem item : found) {
            if (filter != null && filter.filter(item)) continue;
            String group = groupStrategy.belongs(item);
            // Rows the strategy puts in no group go straight after the head rows, with no label
            // and no index entry.
            if (group == null) {
                ungrouped.add(item);
            } else {
                groups.computeIfAbsent(group, g -> new ArrayList<>()).add(item);
            }
        }
        items.addAll(ungrouped);
        List<String> names = new ArrayList<>(groups.keySet());
        // Groups sort by the strategy's order number; the sort is stable, so groups with equal
        // order keep their first-seen order from the LinkedHashMap.
        Collections.sort(names, (a, b) -> Integer.compare(groupStrategy.getOrder(a), groupStrategy.getOrder(b)));
        for (String name : names) {
            List<AbsContactItem> rows = groups.get(name);
            // Only two ContactItems are compared; any pair involving another kind counts as equal.
            Collections.sort(rows, (a, b) -> a instanceof ContactItem && b instanceof ContactItem
                    ? ((ContactItem) a).compareTo((ContactItem) b) : 0);
            String title = groupStrategy.getTitle(name);
            // The index is taken before the label is added, so a letter tap lands on the label;
            // with an empty title it points at the group's first row instead.
            indexes.put(name, items.size());
            if (title != null && !title.isEmpty()) items.add(new LabelItem(title));
            items.addAll(rows);
        }
    }

    /** The letter index beside the list: a tap on a letter scrolls to its group. */
    public LivIndex createLivIndex(ListView listView, LetterIndexView livIndex, TextView letterHit, ImageView letterBg) {
        return new LivIndex(listView, livIndex, letterHit, letterBg, indexes);
    }

    @Override
    public int getCount() {
        return items.size();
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
        // BaseAdapter needs at least one view type, even before any holder is registered.
        return Math.max(1, viewTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        int t = viewTypes.indexOf(items.get(position).getItemType());
        // Types with no registered holder share view type 0.
        return t < 0 ? 0 : t;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = items.get(position);
        // A recycled view brings its holder back through its tag, so a holder is only built for
        // new views.
        AbsContactViewHolder<AbsContactItem> holder = convertView == null ? null
                : (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        if (holder == null) {
            Class<? extends AbsContactViewHolder<? extends AbsContactItem>> c = holders.get(item.getItemType());
            // With no holder class for the type, a blank view is shown.
            if (c == null) return new View(context);
            try {
                // Holders need a no-argument constructor; setAccessible lets it be private.
                java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                holder = (AbsContactViewHolder<AbsContactItem>) ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                // Failure to build a holder ends in an unchecked exception rather than a missing
                // row.
                throw new IllegalStateException("no contact holder " + c, e);
            }
            View v = holder.inflate(LayoutInflater.from(context));
            holder.setView(v);
            v.setTag(holder);
            convertView = v;
        }
        holder.refresh(this, position, item);
        final int pos = position;
        // Listeners are set again on every call because a recycled view may now show another
        // position.
        convertView.setOnClickListener(v -> {
            // Disabled rows ignore clicks, but their long clicks still reach the listener.
            if (onItemContentClickListener != null && isEnabled(pos)) onItemContentClickListener.onItemContentClick(pos);
        });
        convertView.setOnLongClickListener(v -> {
            if (onItemContentClickListener != null) onItemContentClickListener.onItemContentLongClick(pos);
            // The long press is consumed only when a listener is set.
            return onItemContentClickListener != null;
        });
        return convertView;
    }
}
