/*
 * Dialog that shows a red-packet chat message and lets the user claim it. The message comes from
 * the "data" argument and must carry a RedPacketAttachment. initView fills in the sender, the
 * greeting and either an open button or an expired state. Tapping open posts a claim request
 * through subscribe, which runs it on the IO scheduler and delivers the result on the main thread.
 * The outcome is reported through the RedEnvelopeListener set with setOnClick. Pending requests
 * are held in a CompositeDisposable that is disposed in onDestroy.
 */
package com.app.chat.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ToastUtil;
import com.frame.core.widget.CircleImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;

public class GetRedEnvelopeDialogFragment extends DialogFragment {
    /**
     * Optional callback; every use is null-checked. Status 3 from initView reaches it only if it
     * is set before onCreateDialog runs.
     */
    public RedEnvelopeListener listener;
    /**
     * Created lazily by subscribe and disposed in onDestroy.
     */
    public CompositeDisposable disposables;
    public IMMessage message;
    public TextView tvNext;
    public TextView tvContent;
    public ImageView ivOpen;

    private void initView(Dialog dialog) {
        // A missing "data" argument leaves this null, and the lines below then dereference it.
        message = getArguments() != null ? (IMMessage) getArguments().getSerializable("data") : null;
        CircleImageView imgHeadPortrait = dialog.findViewById(R.id.img_head_portrait);
        TextView tvName = dialog.findViewById(R.id.tv_name);
        tvContent = dialog.findViewById(R.id.tv_content);
        tvNext = dialog.findViewById(R.id.tv_next);
        ivOpen = dialog.findViewById(R.id.img_open);
        ImageView ivClose = dialog.findViewById(R.id.img_close);
        // If the kit has no user info, the sender's account id is used for both the account and
        // the display name.
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        String account = info != null ? info.getAccount() : message.getFromAccount();
        String name = info != null ? info.getName() : message.getFromAccount();
        GlideImageUtil.loadUserHead(getContext(), info != null ? info.getAvatar() : null, imgHeadPortrait, account, name);

        // Names over six characters are cut, so an 8-character name shows its first 6 characters,
        // then "...", then the red-envelope suffix string.
        if (name.length() > 6) {
            tvName.setText(name.substring(0, 6) + "..." + getString(R.string.de_red_envelopes));
        } else {
            tvName.setText(name + getString(R.string.de_red_envelopes));
        }
        // The cast assumes a red-packet message; any other attachment type throws here.
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        if (!LocalStringUtils.isEmpty(attachment.getRpContent())) {
            tvContent.setText(attachment.getRpContent());
        }
        Map<String, Object> map = message.getLocalExtension();
        // Stays 0 unless the message's local extension holds the receive flag, which is unboxed as
        // an int.
        int isReceive = 0;
        if (map != null && map.containsKey("NBIsReceiveRedPacketKey"))
            isReceive = (int) map.get("NBIsReceiveRedPacketKey");
        // 24*60*60*1000 = 86,400,000 ms, or one day. An unclaimed packet older than that shows the
        // expired hint, hides the open button and reports status 3.
        if (System.currentTimeMillis() - message.getTime() > 24 * 60 * 60 * 1000 && isReceive == 0) {
            tvContent.setText(R.string.red_pack_hint);
            // For the recipient's own incoming message the follow-up button stays hidden; it is
            // shown only for outgoing messages.
            tvNext.setVisibility(message.getDirect() == MsgDirectionEnum.In ? View.GONE : View.VISIBLE);
            ivOpen.setVisibility(View.GONE);
            if (listener != null) {
                listener.onStatusChanged(3);
            }
        } else {
            tvNext.setVisibility(View.GONE);
            ivOpen.setVisibility(View.VISIBLE);
        }
        // Claims the packet using the id from the attachment; the dialog is passed in so the
        // callbacks can dismiss it.
        ivOpen.setOnClickListener(v -> receiveRedPacket(attachment.getRpId(), dialog));
        // The follow-up button closes the dialog and reports the packet as exhausted.
        tvNext.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null)
                listener.onRedPacketExhausted();
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());

    }

    public GetRedEnvelopeDialogFragment() {
    }

    public static GetRedEnvelopeDialogFragment show(FragmentManager manager, IMMessage message) {
        GetRedEnvelopeDialogFragment fragment = new GetRedEnvelopeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", message);
        fragment.setArguments(bundle);
        // Shown with an empty tag, so a later lookup by tag cannot tell instances apart.
        fragment.show(manager, "");
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_get_red_envelope);
        // Both back-press and outside taps are disabled, so the dialog closes only through its
        // buttons or a claim result.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Stretches the window to full width and centres it on screen.
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initView(dialog);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Disposing stops any claim still in flight, so its callbacks do not touch views after the
        // dialog is gone.
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
        super.onDestroy();
    }

    public void setOnClick(RedEnvelopeListener listener) {
        this.listener = listener;
    }

    public interface RedEnvelopeListener {
        /**
         * 完成红包领取，获取成功
         */
        void onRedPacketReceived();

        /**
         * 完成红包领取，活动已领取
         */
        void onRedPacketExhausted();

        /**
         * 改变红包状态
         */
        void onStatusChanged(int status);
    }

    /**
     * 领取红包
     */
    private void receiveRedPacket(String redPacketId, Dialog dialog) {
        // Sends the claim request and acts on the response code. Success notifies the listener and
        // closes the dialog. "13000006" reports status 1, shows a toast, reports the packet as
        // exhausted and closes. "13000008" reports status 2 and switches the dialog to its
        // sold-out state without closing it. Any other code shows the server message and closes
        // the dialog, reporting exhausted only for outgoing messages.
        RedPackEntity.param param = new RedPackEntity.param();
        param.setRedPackId(redPacketId);
        subscribe(ChatApp.getInstance().getService().insertRedPackRecord(param), (BaseResponse basePesponse) -> {
            if (basePesponse.isOk()) {
                if (listener != null)
                    listener.onRedPacketReceived();
                dialog.dismiss();
            } else if (basePesponse.getCode().equals("13000006")) {
                if (listener != null)
                    listener.onStatusChanged(1);
                ToastUtil.showShortToast(dialog.getContext(), "您已领取过改红包");
                if (listener != null)
                    listener.onRedPacketExhausted();
                dialog.dismiss();
            } else if (basePesponse.getCode().equals("13000008")) {
                if (listener != null)
                    listener.onStatusChanged(2);
                tvNext.setVisibility(View.VISIBLE);
                tvContent.setText("手慢了，红包被派送完了");
                ivOpen.setVisibility(View.GONE);
            } else {
                if (message.getDirect() == MsgDirectionEnum.Out && listener != null)
                    listener.onRedPacketExhausted();
                ToastUtil.showShortToast(dialog.getContext(), basePesponse.getMessage());
                dialog.dismiss();
            }
        }, (Throwable throwable) -> {
            // A network or parsing failure shows the throwable's message and closes the dialog.
            ToastUtil.showShortToast(dialog.getContext(), throwable.getMessage());
            dialog.dismiss();
        });
    }

    /**
     * Creates the CompositeDisposable on first use. Work runs on the IO scheduler and results come
     * back on the main thread, so onNext and onError can update views directly.
     */
    public <D> void subscribe(Observable<D> observable, Consumer<? super D> onNext, Consumer<? super Throwable> onError) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onNext, onError));
    }
}
