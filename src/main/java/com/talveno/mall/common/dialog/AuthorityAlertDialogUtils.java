package com.talveno.mall.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * The dialogs of a permission request: why it is needed, and what to do once it is refused.
 */
public class AuthorityAlertDialogUtils {

    /**
     * Explains that the feature needs the permission; allowing asks again, refusing gives up.
     */
    public static void showPromptDialog(Activity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("此功能需要相应的权限才能使用，是否允许？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Says the permission was refused and offers the app's system settings to grant it.
     */
    public static void showFailureDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("权限被拒绝，该功能无法使用，请在设置中开启相应权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
