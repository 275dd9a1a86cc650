/*
 * Bottom sheet that shows a titled list of text rows. bindView builds an empty backing list and
 * its adapter; showItems or showColoredItems then fill that same list and store the row-click
 * listener. Tapping a row forwards the click to the stored listener, if any, and then dismisses
 * the dialog, while the cancel button only dismisses. Both show methods depend on bindView having
 * run first, since titleView, items and adapter are created there.
 */
package app.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.common.widget.BottomListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.base.BaseDialog2;

public class BottomListDialog extends BaseDialog2 {


    public BottomListAdapter adapter;
    public BaseQuickAdapter.OnItemClickListener itemClickListener;
    /**
     * Each row is its text paired with a colour int. The show methods change this same instance
     * after it was handed to the adapter, then notify the adapter.
     */
    public List<Pair<String, Integer>> items;
    public TextView titleView;
    public RecyclerView listView;


    public BottomListDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_title);
        v.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v1 -> dismiss());

        listView = (RecyclerView) v.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setHasFixedSize(true);
        items = new ArrayList<>();
        adapter = new BottomListAdapter(items);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(adapter1, view, position);
            dismiss();
        });

        listView.setAdapter(adapter);


    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_list;
    }

    /**
     * Replaces every row with the given texts, each in the opaque colour 0xFF242332. A null list
     * returns early, keeping the previous rows and listener.
     */
    public void showItems(String title, List<String> _items, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (_items != null) {
            items.clear();
            for (int i = 0; i < _items.size(); i++) {
                items.add(new Pair<>(_items.get(i), 0xFF242332));
            }
            adapter.notifyDataSetChanged();
        } else {
            return;
        }

        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends the given pre-coloured rows after whatever rows are already present instead of
     * replacing them. A null list likewise leaves the listener unchanged.
     */
    public void showColoredItems(String title, List<Pair<String, Integer>> _items, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (_items != null) {
            items.addAll(_items);
            adapter.notifyDataSetChanged();
        } else {
            return;
        }

        this.itemClickListener = itemClickListener;
    }


}
