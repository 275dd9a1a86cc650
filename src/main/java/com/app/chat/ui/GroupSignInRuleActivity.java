/*
 * Shows a rules text supplied by the caller as HTML in a WebView. start stores the text in the
 * intent under KEY_TEXT. onCreate reads it back, widens every image tag and loads the result as
 * inline data. No presenter is used.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.app.chat.R;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.base.BaseContract;

public class GroupSignInRuleActivity extends BaseAppActivity {
    public static void start(Activity context, String text) {
        Intent intent = new Intent(context, GroupSignInRuleActivity.class);
        intent.putExtra("KEY_TEXT", text);
        context.startActivity(intent);
    }

    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chat_group_signin_rule;
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        // The screen has no presenter logic, so none is created.
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.activity_rule);

        // Precondition: the activity must be launched through start, since a missing extra gives
        // null here and the replace call below would throw.
        String text = getIntent().getStringExtra("KEY_TEXT");

        // Scale embedded images to the width of the view
        String content = text.replace("<img", "<img height=\"auto\"; width=\"100%\"");
        // The markup is loaded as data rather than fetched, and with a null base URL relative
        // paths in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
