/*
 * Gives Reactive Streams subscribers an optional loading dialog that opens when the subscription
 * starts and closes on the first item, an error or completion, so subclasses only implement
 * doOnNext. The dialog is created lazily and reused. Whenever isShowDialog is true the context
 * must be an Activity, because both showing and dismissing cast it. Each subscription requests
 * Long.MAX_VALUE, so items arrive without a backpressure limit.
 */
package com.talveno.mall.common.http.subscriber;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talveno.mall.R;
import com.talveno.mall.common.helper.EmptyDealWith;
import com.talveno.mall.common.http.dialog.LoadingDialog;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseSubscriber<T> implements Subscriber<T> {
    private LoadingDialog loadingDialog;//对话框
    private Context context;//上下文
    private String content;//文本内容
    private boolean isShowDialog;//是否显示对话框

    public BaseSubscriber(Context context, String content, boolean isShowDialog) {
        super();
        this.context = context;
        this.content = content;
        this.isShowDialog = isShowDialog;

    }


    public BaseSubscriber(Context context, String content) {
        // Shows the dialog unless EmptyDealWith.isEmpty reports the context empty.
        this(context, content, !EmptyDealWith.isEmpty(context));
    }

    public BaseSubscriber(Context context, boolean isShowDialog) {
        this(context, "", isShowDialog);
    }

    public BaseSubscriber(Context context) {
        this(context, "", true);
    }

    /**
     * 没有上下文，不显示对话框
     */
    public BaseSubscriber() {
        // A null context only works here because the dialog, which casts it to Activity, is turned
        // off.
        this(null, null, false);
    }

    /**
     * 显示等待对话框
     */
    private void showDialog() {
        if (loadingDialog == null) {
            // An empty or null message, as the shorter constructors pass, becomes the default wait
            // text.
            if (TextUtils.isEmpty(content)) {
                content = "请稍后...";
            }
            loadingDialog = new LoadingDialog(context, R.style.Loading);
            loadingDialog.setMessage(content);

        }
        // Skips showing once the activity is finishing, but the dialog object is still kept for a
        // later dismiss.
        if (!((Activity) context).isFinishing()) {
            if (!loadingDialog.isShowing())     loadingDialog.show();
        }

    }

    /**
     * 关闭等待对话框
     */
    private void dismissDialog() {
        // Checks isShowing first, so the repeat calls from onNext for later items and from
        // onComplete do nothing.
        if (loadingDialog != null && loadingDialog.isShowing() && !((Activity) context).isDestroyed()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * 订阅开始时调用
     * 显示Dialog
     */
    @Override
    public void onSubscribe(Subscription s) {
        if (isShowDialog) {
            showDialog();
        }
        s.request(Long.MAX_VALUE);
    }

    /**
     * 事件发送
     */
    @Override
    public void onNext(T t) {
        if (isShowDialog) dismissDialog();
        doOnNext(t);

    }

    /**
     * 错误事件
     */
    @Override
    public void onError(Throwable t) {
        // Errors are only printed; they stop here and reach no subclass hook.
        if (isShowDialog) dismissDialog();
        if (t != null) {
            t.printStackTrace();
        }

    }

    /**
     * 完成事件
     */
    @Override
    public void onComplete() {
        if (isShowDialog) dismissDialog();

    }

    public abstract void doOnNext(T t);

}
