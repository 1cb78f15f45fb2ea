/*
 * Asks for camera permission, runs a barcode scanner, and turns the first decoded code into a card
 * lookup. When permission is granted, the ZBar view is set to accept all barcode types and the
 * camera starts. isShowScan then records that scanning is live, so onResume can restart the camera
 * that onStop released. On a decode, the delegate parses the text as JSON and sends its encrypt
 * value and type, with the logged-in user's id and password, to the scanCard endpoint. The reply
 * opens a gift-card or house-match-card screen, and the activity finishes in every outcome.
 */
package com.talveno.mall.module.home.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.AuthorityAlertDialogUtils;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.main.bean.ScanCardInfo;
import com.talveno.mall.module.home.main.bean.ScanResultInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 功能：首页 - 扫描
 */
public class ScanActivity extends BaseAppCompatActivity {

    //标题栏
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    //二维码控件
    @BindView(R.id.z_bar_view)
    ZBarView zbarView;
    //包含二维码数据的信息
    private ScanResultInfo scanResultInfo;
    /**
     * Becomes true only after the camera and spotting have started in onGranted; it stays false
     * when permission is denied or startup throws, so onResume never starts the camera in those
     * cases.
     */
    boolean isShowScan = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initUI();
    }

    private void initUI() {
        //设置沉浸式状态栏
        SystemBarHelper.immersiveStatusBar(this, 0);
        titleBar.setDividerVisible(View.GONE);

        // The rationale callback shows a prompt dialog that decides through shouldRequest whether
        // to ask again; a denial shows a failure dialog instead of starting the camera.
        PermissionUtils.permission("android.permission.CAMERA").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                AuthorityAlertDialogUtils.showPromptDialog(activity, shouldRequest);
            }
        }).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // Camera startup failures are caught and reported with a toast, leaving isShowScan
                // false.
                try {
                    zbarView.setType(BarcodeType.ALL, null);
                    zbarView.startCamera();
                    zbarView.startSpotAndShowRect();
                    isShowScan = true;
                } catch (Exception e) {
                    ToastUtils.showShort("Camera failure！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                AuthorityAlertDialogUtils.showFailureDialog(that);
            }
        }).request();

        zbarView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Vibration is feedback only; any failure getting or using the vibrator is logged
                // and the scan is still handled.
                try {
                    //震动
                    Vibrator vibrator = (Vibrator) that.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                zbarView.startSpotAndShowRect();
                //解析二维码数据
                try {
                    // Text that does not parse as JSON for ScanResultInfo makes fromJson throw;
                    // the catch turns that into null, which takes the finish branch below so the
                    // screen closes without a request.
                    scanResultInfo = GsonUtils.fromJson(result, ScanResultInfo.class);
                } catch (Exception e) {
                    scanResultInfo = null;
                    e.printStackTrace();
                }
                // The request is bound to the DESTROY event, so a reply arriving after the
                // activity is destroyed is not delivered to the subscriber below.
                if (scanResultInfo != null) {
                    //请求接口
                    HttpApi.Instance().getApiService().scanCard(scanResultInfo.getEncrypt(),
                            scanResultInfo.getType(),
                            AppConfig.getLoginInfo().getId(),
                            AppConfig.getLoginInfo().getPassword())
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<ScanCardInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<ScanCardInfo> result) {
                                    // Status 1 is success; type 0 opens gift-card activation with
                                    // the card number, password and a mode of 1, and any other
                                    // type opens the house-match-card binding screen.
                                    if (result.getStatus() == 1) {
                                        ScanCardInfo data = result.getData();
                                        if (scanResultInfo.getType() == 0) {//类型 0:礼品卡号
                                            StartIntentManager.startActivationGiftCardActivity(that, data.getCard_number(), data.getCard_password(), 1);
                                        } else {
                                            StartIntentManager.startBindHouseMatchCardActivity(that, data.getCard_number(), data.getCard_password());
                                        }
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                    // Every reply, successful or not, closes the activity.
                                    finish();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // super.onError keeps the base subscriber's error handling;
                                    // finish then closes the screen as in the other outcomes.
                                    super.onError(t);
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
                // Runs right after the request is issued, not after its reply, so the camera is
                // released while the lookup is still pending.
                zbarView.stopCamera();
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {

            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                // Reached when the camera cannot be opened; only a toast is shown and the activity
                // stays open.
                ToastUtils.showShort("扫码失败");
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera released in onStop, but only after a successful start in onGranted
        // has set isShowScan.
        if (isShowScan) {
            zbarView.startCamera();
            zbarView.showScanRect();
            zbarView.startSpot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (zbarView != null) {
            zbarView.stopCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (zbarView != null) {
            // Releases the view itself after the camera was already stopped in onStop.
            zbarView.onDestroy();
        }
    }

}
