/*
 * Keeps the password in one EditText stretched over a row of six TextView cells; its text is
 * transparent and it has no cursor, so the user sees only the cells. Every text change, whether
 * typed or set in code, runs the watcher. The watcher redraws the cells through showPassword and
 * then tells the listener, and a change that reaches six characters also reports the finished
 * input. The visibility flag changes only how the cells render, and setPasswordType both picks the
 * keyboard and resets that flag.
 */
package com.talveno.mall.common.views.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A row of six password cells. Typing goes to a see-through input laid over the cells; each cell
 * shows its character as a dot, or as it is while the password is visible.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    private static final int LENGTH = 6;
    private static final String DOT = "\u25CF";

    private final TextView[] cells = new TextView[LENGTH];
    private final EditText input;
    /**
     * When true, each filled cell shows the real character; when false, it shows the dot.
     */
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int line = SizeUtils.dp2px(1);
        int lineColor = Color.parseColor("#DDDDDD");

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The divider drawable is 1dp wide and zero high and is drawn only between cells, so six
        // cells get five inner lines.
        row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable dividerLine = new GradientDrawable();
        dividerLine.setColor(lineColor);
        dividerLine.setSize(line, 0);
        row.setDividerDrawable(dividerLine);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(line, lineColor);
        row.setBackground(frame);
        // Padding the row by the stroke width keeps the cells inside the outline drawn by the
        // frame background.
        row.setPadding(line, line, line, line);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // A width of 0 with weight 1 gives each cell an equal share of the row.
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input = new EditText(context);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setLongClickable(false);
        // Capping the input at six characters means it never holds text the six cells cannot show.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cells are refreshed before the listener runs, so they already match the new
                // text when the listener is called.
                showPassword();
                if (listener != null) {
                    String password = s.toString();
                    listener.onTextChanged(password);
                    // Fires on each change that leaves exactly six characters, including a
                    // setPassword call whose text the length filter cuts to six.
                    if (password.length() == LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
        // Added after the row, so the input lies on top and takes the touches that open the
        // keyboard.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPasswordType(PasswordType.NUMBER);
    }

    private void showPassword() {
        String password = input.getText().toString();
        for (int i = 0; i < LENGTH; i++) {
            String text = "";
            // Cells beyond the password's length get an empty string, which clears them after a
            // deletion.
            if (i < password.length()) {
                text = passwordVisible ? String.valueOf(password.charAt(i)) : DOT;
            }
            cells[i].setText(text);
        }
    }

    @Override
    public void setPasswordVisibility(boolean isVisible) {
        passwordVisible = isVisible;
        showPassword();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int inputType;
        switch (passwordType) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXT_VISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXT_WEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        input.setInputType(inputType);
        // Only TEXT_VISIBLE turns visibility on; every other type turns it off, even if
        // togglePasswordVisibility had turned it on earlier.
        setPasswordVisibility(passwordType == PasswordType.TEXT_VISIBLE);
    }

    @Override
    public void setPassword(String password) {
        input.setText(password);
        // Moves the caret to the end so that the next typed character is appended.
        input.setSelection(input.length());
    }

    @Override
    public void clearPassword() {
        // This runs the watcher as well, so the listener gets onTextChanged with an empty string.
        input.setText("");
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPassWord() {
        return input.getText().toString();
    }

    public interface OnPasswordChangedListener {
        /** Called on every change of the password. */
        void onTextChanged(String psw);

        /** Called when all six characters are in. */
        void onInputFinish(String psw);
    }
}
