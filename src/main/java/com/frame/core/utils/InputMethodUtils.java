/*
 * Shows and hides the Android soft keyboard through the system InputMethodManager. Hiding works
 * from a view, from an Activity's focused view, or from a specific EditText. Showing can be
 * delayed by posting the view to a shared Handler, which later calls showInput with the context
 * that showInputMethod stored in a static field.
 */
package com.frame.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {

    public static void HideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips hiding when the input method is not active.
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
    /**
     * 强制输入法隐藏
     */
    public static void closeInputMethod(Context mContext) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Casts the context to Activity and uses the focused view's window token. A
            // non-Activity context, or no focused view, throws an exception that the empty catch
            // swallows, so the keyboard is left as it is.
            inputMethodManager.hideSoftInputFromWindow(((Activity) mContext)
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * 强制输入法隐藏
     */
    public static void closeOpenedInputMethod(Activity act,EditText view) {
        try {
            InputMethodManager m = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is only hidden while this EditText is the input target.
            if (view.isInputMethodTarget()) {
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set by showInputMethod before each message is sent, so a later call replaces the context
     * that any still-pending message will use.
     */
    public static Context mContext;

    public static Handler inputHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            View view = (View)msg.obj;
            showInput(mContext, view);
        }
    };
    public static void showInputMethod(Context context,View view,long millis) {
        mContext = context;
        Message msg = inputHandler.obtainMessage();
        msg.obj = view;
        // After millis milliseconds, handleMessage shows the keyboard for this view.
        inputHandler.sendMessageDelayed(msg, millis);
    }

    public static void showInput(Context mContext,View view){
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }
}
