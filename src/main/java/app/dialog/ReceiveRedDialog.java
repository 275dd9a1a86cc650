/*
 * Red-envelope notice dialog showing a title and a message in which a count phrase is highlighted.
 * bindView wires the tv_btn_go and iv_close buttons. setData stores the texts and writes them to
 * the views. dismiss also clears the dialog reference kept in CommonApp.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.common.base.CommonApp;
import com.frame.core.utils.ClickUtils;

import com.frame.core.base.BaseDialog;

public class ReceiveRedDialog extends BaseDialog {


    public TextView  contentView;
    public TextView titleView;
    public String title;
    public String content;


    public ReceiveRedDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Highlights the first occurrence of reason_id followed by 次 in content. For example,
     * reason_id 3 with content "ab3次" colors indices 2 to 4. content must be non-null. The views
     * are null-checked, so calling this before bindView only stores the texts.
     */
    public ReceiveRedDialog setData(String title, String content, int reason_id) {

        this.title = title;
        this.content = content;
        String reasonStr= reason_id+"次";

        if (content.contains(reasonStr)){
            int startIndex = content.indexOf(reasonStr);
            if (contentView!=null)
            contentView.setText(ClickUtils.INSTANCE.changeTextColor(content, ContextCompat.getColor(mContext,R.color.c_ff00b2), startIndex,
                    startIndex + reasonStr.length()));
        }else{
            if (contentView!=null)
            contentView.setText(content);
        }

        if (titleView!=null)
            titleView.setText(title);
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_receive_red_item;
    }

    @Override
    public void bindView(View mRootView) {
        contentView = mRootView.findViewById(R.id.tv_title);
        titleView = mRootView.findViewById(R.id.tvTitle);
        mRootView.findViewById(R.id.tv_btn_go).setOnClickListener(new RedEnvelopeClickListener(this));
        mRootView.findViewById(R.id.lly_msg_container).setBackgroundResource(R.drawable.shape_redenvlope_bg_ff0d35);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismiss, including the close-button path.
        CommonApp.getInstance().setOrderRedDialog(null);

    }
}
