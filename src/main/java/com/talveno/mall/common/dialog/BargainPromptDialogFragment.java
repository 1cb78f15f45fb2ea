/*
 * Presents a bottom sheet that explains the bargain sharing rules and offers WeChat sharing,
 * poster generation or cancel. showDialog stores two caller click listeners on a fresh instance
 * before committing it. onViewCreated wires each button so the matching listener runs first and
 * the sheet is dismissed afterwards. The rule text is built from a format string filled with four
 * numbers, and TextColorSizeHelper highlights each of them. A click on the root view or a touch
 * outside the window also closes the sheet.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;
import com.talveno.mall.common.utils.TextColorSizeHelper;
import com.talveno.mall.common.utils.TextColorSizeHelper.SpanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BargainPromptDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_we_chat)
    LinearLayout layoutWeChat;
    @BindView(R.id.layout_generate_poster)
    LinearLayout layoutGeneratePoster;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Caller callbacks, set only through showDialog. Either may be null, in which case its button
     * just closes the sheet.
     */
    private View.OnClickListener onWeChatClickListener;
    private View.OnClickListener onGeneratePosterClickListener;


    private void setOnWeChatClickListener(View.OnClickListener onWeChatClickListener) {
        this.onWeChatClickListener = onWeChatClickListener;
    }

    private void setOnGeneratePosterClickListener(View.OnClickListener onGeneratePosterClickListener) {
        this.onGeneratePosterClickListener = onGeneratePosterClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bargain_prompt;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each %s is filled in order from the four values below, so "1", "1", "1", "5" produce a
        // sentence whose last reward reads 5 刀.
        String baseText = "每人限砍一次，每分享 %s 位好友砍价可获赠 %s 刀，%s 位新人好友帮忙砍价可获赠 %s 刀";
        String subTextOne = "1";
        String subTextTwo = "1";
        String subTextThree = "1";
        String subTextFour = "5";
        String showText = String.format(baseText, subTextOne, subTextTwo, subTextThree, subTextFour);

        // One SpanInfo per inserted value, each coloured #FF394A, tells TextColorSizeHelper which
        // substrings of showText to style.
        List<SpanInfo> spanInfoList = new ArrayList<>();

        spanInfoList.add(new SpanInfo(subTextOne, -1, Color.parseColor("#FF394A"), true));
        spanInfoList.add(new SpanInfo(subTextTwo, -1, Color.parseColor("#FF394A"), true));
        spanInfoList.add(new SpanInfo(subTextThree, -1, Color.parseColor("#FF394A"), true));
        spanInfoList.add(new SpanInfo(subTextFour, -1, Color.parseColor("#FF394A"), true));

        tvContent.setText(TextColorSizeHelper.getTextSpan(that, showText, spanInfoList));

        layoutWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is invoked before dismissal, so it receives the clicked view while
                // the sheet is still showing.
                if (onWeChatClickListener != null) {
                    onWeChatClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        layoutGeneratePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onGeneratePosterClickListener != null) {
                    onGeneratePosterClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // A click anywhere on the root layout that no child consumes also dismisses the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        // Slides in from the bottom and spans the full width at content height, anchored to the
        // bottom edge by the gravity below.
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }


    /**
     * 显示对话框
     *
     * @param fragmentManager FragmentManager
     */
    public static void showDialog(FragmentManager fragmentManager, View.OnClickListener onWeChatClickListener, View.OnClickListener onGeneratePosterClickListener) {
        BargainPromptDialogFragment dialogFragment = new BargainPromptDialogFragment();
        // The listeners are attached before the transaction commits, so they are already in place
        // when onViewCreated wires the buttons.
        dialogFragment.setOnWeChatClickListener(onWeChatClickListener);
        dialogFragment.setOnGeneratePosterClickListener(onGeneratePosterClickListener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, BargainPromptDialogFragment.class.getName());
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, but that addition is then not restored.
        transaction.commitAllowingStateLoss();
    }
}
