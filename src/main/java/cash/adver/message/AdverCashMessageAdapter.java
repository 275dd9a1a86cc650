/*
 * Supplies rows for an AdverCashView from a non-empty list of cash message entities, choosing by
 * viewType between a text-only row and a row with an avatar and summary. The view walks the list
 * with getCount and getItem, inflates a row with createItemView and fills it with bindView, which
 * also attaches a click listener holding this adapter. updateMessages refills the same list object
 * in place.
 */
package cash.adver.message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.common.entity.CashMessageEntity;
import com.frame.common.widget.adview.AdverCashView;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdverCashMessageAdapter {

    public List<CashMessageEntity> messages;
    public ArrayList<CashMessageEntity> buffer = new ArrayList<>();
    public Context context;

    /**
     * 展示类型，1：文字类型
     */
    public int viewType = 0;

    public AdverCashMessageAdapter(List<CashMessageEntity> datas, Context context, int viewType) {
        this.messages = datas;
        this.context = context;
        this.viewType = viewType;

        // Null or empty lists are rejected here, so every later call sees at least one item.
        if (this.messages == null || this.messages.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * The argument is an index from 0 to getCount() - 1.
     */
    public CashMessageEntity getItem(int end) {
        return messages.get(end);
    }

    public void bindView(View view, CashMessageEntity cashMsg) {

        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        if (viewType == 1) {
            textView.setText(cashMsg.getContent());

        } else {
            ImageView imageView = (ImageView) view.findViewById(R.id.ivUser);
            // The context must be an Activity because it is cast before the destroyed check; the
            // avatar load is skipped once that activity is destroyed.
            if (context != null && !((Activity) context).isDestroyed()) {
                GlideImageUtil.loadUserHead(view.getContext(), cashMsg.getIcon(), imageView);
            }

            // The first format argument is the gap between service time and message time, each
            // turned into a date string and back to a long before subtracting.
            textView.setText(String.format(view.getContext().getString(R.string.cash_message),
                    DateUtils.toHHmmss(DateUtils.convert2long(DateUtils.timestampToDateString(cashMsg.getServiceTime())) - DateUtils.convert2long(DateUtils.timestampToDateString(cashMsg.getDateTime()))),
                    cashMsg.getName(),
                    LocalStringUtils.moneyFenToyuan(cashMsg.getMoney())));

        }


        view.setOnClickListener(new AdverCashMessageClickListener(this));
    }

    public View createItemView(AdverCashView av) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(av.getContext()).inflate(R.layout.item_ad_cash_view, null);
        } else {
            view = LayoutInflater.from(av.getContext()).inflate(R.layout.item_ad_view, null);
        }
        return view;
    }

    public void updateMessages(List<CashMessageEntity> msgs) {
        // The identity check matters because clearing messages first would also empty msgs if both
        // were the same list.
        if (msgs == null || msgs.isEmpty() || msgs == this.messages) {
            return;
        }
        this.messages.clear();
        this.messages.addAll(msgs);
    }
}
