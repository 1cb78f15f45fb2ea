package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.common.utils.TextTouchableSpan;

/**
 * The agreement dialog: a title, a text whose links open the agreements, and two buttons
 * (R.id.tv_left_btn, R.id.tv_right_btn). It closes only through a button.
 */
public class RelatedAgreementDialog extends Dialog {
    private final TextView tvLeftBtn;
    private final TextView tvRightBtn;

    public RelatedAgreementDialog(Context context, CharSequence content, String title) {
        super(context, R.style.BackgroundDimEnabledDialog);
        setContentView(R.layout.dialog_related_agreement);
        setCancelable(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        tvContent.setMovementMethod(new TextTouchableSpan.TouchMovementMethod());
        tvLeftBtn = findViewById(R.id.tv_left_btn);
        tvRightBtn = findViewById(R.id.tv_right_btn);
    }

    public RelatedAgreementDialog setBtnText(String leftText, String rightText) {
        tvLeftBtn.setText(leftText);
        tvRightBtn.setText(rightText);
        return this;
    }

    /**
     * Either button closes the dialog, then calls the listener with the button tapped.
     */
    public RelatedAgreementDialog setOnClickListener(final View.OnClickListener listener) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        };
        tvLeftBtn.setOnClickListener(onClickListener);
        tvRightBtn.setOnClickListener(onClickListener);
        return this;
    }
}
