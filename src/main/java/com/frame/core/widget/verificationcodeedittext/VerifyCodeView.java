/*
 * Six single-character boxes collect a verification code, and each box has an underline that marks
 * the box expecting the next character. The list codes is the source of truth: typing appends the
 * first character of the edited box, and a delete key press drops the last entry. After either
 * change, setEditTexts rewrites every box from the list, and refreshBottomLines moves focus and
 * the highlighted underline to the box at index codes.size(). Focus gained by any box is
 * redirected the same way, so input goes into the next empty box. When the sixth character is
 * added, the registered listener receives the joined code.
 */
package com.frame.core.widget.verificationcodeedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.frame.core.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeView extends RelativeLayout {

    public EditText codeEdit1, codeEdit2, codeEdit3, codeEdit4, codeEdit5, codeEdit6;
    public VerificationCodeListener listener;
    /**
     * Entered characters in box order, one single-character string each, with at most six entries;
     * entry i is shown in box i+1.
     */
    public List<String> codes = new ArrayList<>();
    /**
     * Re-entrancy guard: setEditTexts calls setText, which fires the watchers again, and while
     * this is false those nested calls leave codes untouched.
     */
    public boolean inputEnabled = true;
    public InputMethodManager inputMethodManager;
    public Context context;
    public View bottomLine1, bottomLine2, bottomLine3, bottomLine4, bottomLine5, bottomLine6;

    public VerifyCodeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Joins the entries in order, so it returns fewer than six characters, or an empty string,
     * while the code is incomplete.
     */
    public String getPhoneCode() {
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            builder.append(code);
        }
        return builder.toString();
    }

    public void setOnVerificationCodeChangedListener(VerificationCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The inflated layout must provide all six et_code and bottom_line ids, and bindViews must run
     * before addListeners because the listeners are attached to the bound views.
     */
    private void init() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_verify_code, this);
        bindViews(contentView);
        addListeners();
    }

    /**
     * The list is emptied first, so each watcher call fired by the setText calls below sees an
     * empty box and adds nothing but still runs setEditTexts; the view ends with all boxes blank
     * and box 1 focused.
     */
    public void clearCode() {
        codes.clear();
        codeEdit6.setText("");
        codeEdit5.setText("");
        codeEdit4.setText("");
        codeEdit3.setText("");
        codeEdit2.setText("");
        codeEdit1.setText("");
    }

    private void bindViews(View view) {
        codeEdit1 = (EditText) view.findViewById(R.id.et_code1);
        codeEdit2 = (EditText) view.findViewById(R.id.et_code2);
        codeEdit3 = (EditText) view.findViewById(R.id.et_code3);
        codeEdit4 = (EditText) view.findViewById(R.id.et_code4);
        codeEdit5 = (EditText) view.findViewById(R.id.et_code5);
        codeEdit6 = (EditText) view.findViewById(R.id.et_code6);
        bottomLine1 = view.findViewById(R.id.bottom_line_1);
        bottomLine2 = view.findViewById(R.id.bottom_line_2);
        bottomLine3 = view.findViewById(R.id.bottom_line_3);
        bottomLine4 = view.findViewById(R.id.bottom_line_4);
        bottomLine5 = view.findViewById(R.id.bottom_line_5);
        bottomLine6 = view.findViewById(R.id.bottom_line_6);
    }

    private void addListeners() {
        codeEdit1.addTextChangedListener(new CodeTextWatcher());
        codeEdit2.addTextChangedListener(new CodeTextWatcher());
        codeEdit3.addTextChangedListener(new CodeTextWatcher());
        codeEdit4.addTextChangedListener(new CodeTextWatcher());
        codeEdit5.addTextChangedListener(new CodeTextWatcher());
        codeEdit6.addTextChangedListener(new CodeTextWatcher());
        codeEdit1.setOnKeyListener(new DeleteKeyListener());
        codeEdit2.setOnKeyListener(new DeleteKeyListener());
        codeEdit3.setOnKeyListener(new DeleteKeyListener());
        codeEdit4.setOnKeyListener(new DeleteKeyListener());
        codeEdit5.setOnKeyListener(new DeleteKeyListener());
        codeEdit6.setOnKeyListener(new DeleteKeyListener());
        codeEdit1.setOnFocusChangeListener(new FocusChangeListener());
        codeEdit2.setOnFocusChangeListener(new FocusChangeListener());
        codeEdit3.setOnFocusChangeListener(new FocusChangeListener());
        codeEdit4.setOnFocusChangeListener(new FocusChangeListener());
        codeEdit5.setOnFocusChangeListener(new FocusChangeListener());
        codeEdit6.setOnFocusChangeListener(new FocusChangeListener());
    }

    /**
     * Makes each box mirror the list: box n shows codes[n-1] when that entry exists and is empty
     * otherwise. Text is reset only when it differs, which also trims extra input: typing 7 into
     * box 6 when it already shows 3 gives 37, which is replaced by 3.
     */
    private void setEditTexts() {
        if (codes.size() >= 1) {
            String editCode = codes.get(0);
            if (!editCode.equals(codeEdit1.getText().toString())) {
                codeEdit1.setText(editCode);
            }
        } else {
            codeEdit1.setText("");
        }

        if (codes.size() >= 2) {
            String editCode = codes.get(1);
            if (!editCode.equals(codeEdit2.getText().toString())) {
                codeEdit2.setText(editCode);
            }
        } else {
            codeEdit2.setText("");
        }

        if (codes.size() >= 3) {
            String editCode = codes.get(2);
            if (!editCode.equals(codeEdit3.getText().toString())) {
                codeEdit3.setText(editCode);
            }
        } else {
            codeEdit3.setText("");
        }

        if (codes.size() >= 4) {
            String editCode = codes.get(3);
            if (!editCode.equals(codeEdit4.getText().toString())) {
                codeEdit4.setText(editCode);
            }
        } else {
            codeEdit4.setText("");
        }

        if (codes.size() >= 5) {
            String editCode = codes.get(4);
            if (!editCode.equals(codeEdit5.getText().toString())) {
                codeEdit5.setText(editCode);
            }
        } else {
            codeEdit5.setText("");
        }

        if (codes.size() >= 6) {
            String editCode = codes.get(5);
            if (!editCode.equals(codeEdit6.getText().toString())) {
                codeEdit6.setText(editCode);
            }
        } else {
            codeEdit6.setText("");
        }

        // Runs after every change so focus follows the new list size.
        refreshBottomLines();
    }

    /**
     * Resets all six underlines, then highlights and focuses the box at index codes.size(); sizes
     * 5 and 6 both select box 6, so the last box keeps focus once the code is full.
     */
    private void refreshBottomLines(){
        bottomLine1.setBackgroundColor(getResources().getColor(R.color.color_verify_code_unfocus));
        bottomLine2.setBackgroundColor(getResources().getColor(R.color.color_verify_code_unfocus));
        bottomLine3.setBackgroundColor(getResources().getColor(R.color.color_verify_code_unfocus));
        bottomLine4.setBackgroundColor(getResources().getColor(R.color.color_verify_code_unfocus));
        bottomLine5.setBackgroundColor(getResources().getColor(R.color.color_verify_code_unfocus));
        bottomLine6.setBackgroundColor(getResources().getColor(R.color.color_verify_code_unfocus));
        if(codes.size()==0){
            bottomLine1.setBackgroundColor(getResources().getColor(R.color.color_verify_code_focus));
            codeEdit1.setFocusable(true);
            codeEdit1.setFocusableInTouchMode(true);
            codeEdit1.requestFocus();
            // The cursor goes to the end of any existing text in the focused box.
            codeEdit1.setSelection(codeEdit1.getText().length());
            focusEditTextDelayed(codeEdit1);
        }
        if(codes.size()==1){
            bottomLine2.setBackgroundColor(getResources().getColor(R.color.color_verify_code_focus));
            codeEdit2.setFocusable(true);
            codeEdit2.setFocusableInTouchMode(true);
            codeEdit2.requestFocus();
            codeEdit2.setSelection(codeEdit2.getText().length());
            focusEditTextDelayed(codeEdit2);
        }
        if(codes.size()==2){
            bottomLine3.setBackgroundColor(getResources().getColor(R.color.color_verify_code_focus));
            codeEdit3.setFocusable(true);
            codeEdit3.setFocusableInTouchMode(true);
            codeEdit3.requestFocus();
            codeEdit3.setSelection(codeEdit3.getText().length());
            focusEditTextDelayed(codeEdit3);
        }
        if(codes.size()==3){
            bottomLine4.setBackgroundColor(getResources().getColor(R.color.color_verify_code_focus));
            codeEdit4.setFocusable(true);
            codeEdit4.setFocusableInTouchMode(true);
            codeEdit4.requestFocus();
            codeEdit4.setSelection(codeEdit4.getText().length());
            focusEditTextDelayed(codeEdit4);
        }
        if(codes.size() == 4){
            bottomLine5.setBackgroundColor(getResources().getColor(R.color.color_verify_code_focus));
            codeEdit5.setFocusable(true);
            codeEdit5.setFocusableInTouchMode(true);
            codeEdit5.requestFocus();
            codeEdit5.setSelection(codeEdit5.getText().length());
            focusEditTextDelayed(codeEdit5);
        }
        if(codes.size() >= 5){
            bottomLine6.setBackgroundColor(getResources().getColor(R.color.color_verify_code_focus));
            codeEdit6.setFocusable(true);
            codeEdit6.setFocusableInTouchMode(true);
            codeEdit6.requestFocus();
            codeEdit6.setSelection(codeEdit6.getText().length());
            focusEditTextDelayed(codeEdit6);
        }
    }

    //延迟获取焦点
    private void focusEditTextDelayed(final EditText editTextView){
        // The soft keyboard is shown for the box 200 ms later through a posted Runnable, not at
        // once; nothing is scheduled when the manager or the box is null.
        if(inputMethodManager!=null && editTextView!=null){
            editTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(editTextView,0);
                }
            }, 200);
        }
    }

    /**
     * Called with the joined six-character code each time the sixth entry is added.
     */
    public interface VerificationCodeListener {
        void onCodeComplete(CharSequence verifyCode);
    }

    /**
     * One instance is attached to each box, and all of them share codes and the inputEnabled
     * guard.
     */
    class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean completed = false;
            if (inputEnabled) {
                inputEnabled = false;
                // Edits that leave the box empty, such as setText with an empty string, add
                // nothing, and neither does any input once six entries exist.
                if (codes.size() < 6 && s.length() > 0) {
                    // Only the first character of the box text is kept: pasting 123456 into the
                    // empty first box adds just 1, and setEditTexts then shrinks that box back to
                    // 1.
                    codes.add(s.toString().substring(0, 1));
                    completed = codes.size() == 6;
                }
                setEditTexts();
                // The guard is restored only after setEditTexts returns, so it covers every
                // setText call made there.
                inputEnabled = true;
            }

            // This check sits outside the guard, but only the call whose keystroke added the
            // sixth entry reports the code; nested calls made by setEditTexts() do not.
            if (completed && listener != null) {
                //have got the complete verification code
                listener.onCodeComplete(getPhoneCode());
            }
        }
    }

    /**
     * The delete key is handled alike on every box: the last entry is removed whichever box has
     * focus.
     */
    class DeleteKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN counts, so one press and release removes a single entry.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    setEditTexts();
                    // The event is consumed because setEditTexts has already cleared the right box
                    // and moved focus.
                    return true;
                }
            }
            // With an empty list, or for any other key, the event is left to the box's own
            // handling.
            return false;
        }
    }

    class FocusChangeListener implements OnFocusChangeListener{

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Whichever box gains focus, refreshBottomLines moves focus to the box at
            // codes.size(), so tapping a filled box or a later one sends input back to the next
            // empty box.
            if(hasFocus){
                //update the edit state
                refreshBottomLines();
            }
        }
    }
}
