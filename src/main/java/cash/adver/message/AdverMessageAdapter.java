/*
 * Supplies rows for an AdverView from a non-empty list of cash message entities, and with viewType
 * equal to 1 shows only the message content, otherwise an avatar and a formatted summary line. The
 * view reads getCount and getItem, inflates each row with createItemView and fills it with
 * bindView, which also sets a click listener holding this adapter. updateMessages replaces the
 * contents of the list given to the constructor.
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
import com.frame.common.widget.adview.AdverView;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdverMessageAdapter {

    public List<CashMessageEntity> messages;
    public ArrayList<CashMessageEntity> buffer = new ArrayList<>();
    public Context context;

    /**
     * 展示类型，1：文字类型
     */
    public int viewType = 0;

    public AdverMessageAdapter(List<CashMessageEntity> datas, Context context, int viewType) {
        this.messages = datas;
        this.context = context;
        this.viewType = viewType;

        // Construction fails on a null or empty list, which keeps getItem(0) valid.
        if (this.messages == null || this.messages.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public CashMessageEntity getItem(int end) {
        return messages.get(end);
    }

    public void bindView(View view, CashMessageEntity message) {

        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        if(viewType == 1){

            textView.setText(message.getContent());
        }else {
            ImageView imageView = (ImageView) view.findViewById(R.id.ivUser);
            // Casting the context means it must be an Activity; no avatar is loaded after that
            // activity is destroyed.
            if (context != null && !((Activity) context).isDestroyed()) {
                GlideImageUtil.loadUserHead(view.getContext(), message.getIcon(), imageView);
            }

            // The summary fills the cash_message string with elapsed time, name and money, the
            // time being service time minus message time after both pass through date-string
            // conversion.
            textView.setText(String.format(view.getContext().getString(R.string.cash_message),
                    DateUtils.toHHmmss(DateUtils.convert2long(DateUtils.timestampToDateString(message.getServiceTime()))-DateUtils.convert2long(DateUtils.timestampToDateString(message.getDateTime()))),
                    message.getName(),
                    LocalStringUtils.moneyFenToyuan(message.getMoney())));

        }


        view.setOnClickListener(new AdverMessageClickListener(this));
    }

    public View createItemView(final AdverView av) {
        View view;
        if(viewType == 1) {
            // A null parent means the row root's layout_ attributes are ignored when inflating.
            view = LayoutInflater.from(av.getContext()).inflate(R.layout.item_ad_cash_view, null);
        }else {
            view = LayoutInflater.from(av.getContext()).inflate(R.layout.item_ad_view, null);
        }
        return view;
    }

    public void updateMessages(List<CashMessageEntity> msgs) {
        // Null or empty input is ignored so the list never becomes empty, and passing the held
        // list itself would otherwise be cleared before copying.
        if (msgs == null || msgs.isEmpty() || msgs == this.messages) {
            return;
        }
        this.messages.clear();
        this.messages.addAll(msgs);
    }
}
