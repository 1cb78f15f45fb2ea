/*
 * Shares a ShareBean to one social platform through ShareSDK's one-key share dialog. share stores
 * the four platform flags in static fields and calls beginShare. beginShare builds a result
 * listener, then hands a task with the value 1000 to OptimizationHandler.runTask. When the task
 * runs, it checks both its captured arguments and the static flags, so a later share call that
 * changes the flags before then also affects this pending share. showShare fills in the title,
 * text, links and image and opens the dialog.
 */
package com.talveno.mall.common.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talveno.mall.common.helper.OptimizationHandler;

import java.io.File;
import java.util.HashMap;

public class ShareHelper {
    /**
     * Flags of the most recent share call, which the pending task in beginShare reads alongside
     * its own arguments.
     */
    private static boolean qq = false;
    private static boolean zone = false;
    private static boolean wx = false;
    private static boolean circle = false;

    public static void share(Context context, ShareBean item, boolean qq, boolean zone, boolean wx, boolean circle) {
        ShareHelper.zone = false;
        ShareHelper.wx = false;
        ShareHelper.circle = false;
        ShareHelper.qq = false;

        ShareHelper.qq = qq;
        ShareHelper.zone = zone;
        ShareHelper.wx = wx;
        ShareHelper.circle = circle;

        beginShare(context, item, qq, zone, wx, circle);

    }

    private static void beginShare(Context context, ShareBean item, boolean qq, boolean zone, boolean wx, boolean circle) {
        // One listener serves whichever platform is chosen: error and complete each show a toast
        // and log, while cancel only logs.
        final PlatformActionListener lin = new PlatformActionListener() {
            @Override
            public void onError(Platform plat, int arg1, Throwable thr) {
                ToastUtils.showShort("分享失败");
                LogUtils.e("分享失败");
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> arg2) {
                ToastUtils.showShort("分享成功");
                LogUtils.e("分享成功");
            }

            @Override
            public void onCancel(Platform plat, int action) {
                LogUtils.e("分享取消");
            }
        };

        // Example: share(ctx, bean, false, true, true, false) opens QZone only, because the chain
        // stops at the first platform whose argument and static flag are both true. If none
        // qualify, nothing is shown.
        OptimizationHandler.runTask(new OptimizationHandler.Task() {
            @Override
            public void update() {
                //只能分享一种类型
                if (qq && ShareHelper.qq) {
                    showShare(context, item, QQ.NAME, lin);
                } else if (zone && ShareHelper.zone) {
                    showShare(context, item, QZone.NAME, lin);
                } else if (wx && ShareHelper.wx) {
                    showShare(context, item, Wechat.NAME, lin);
                } else if (circle && ShareHelper.circle) {
                    showShare(context, item, WechatMoments.NAME, lin);
                }
            }
        }, 1000);
    }

    /**
     * Builds a fresh OnekeyShare for one platform, reusing item.url as title link, target URL and
     * site URL, and item.title as the site name.
     */
    private static void showShare(Context context, ShareBean item, String platfrom, PlatformActionListener lin) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setCallback(lin);
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(item.title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(item.url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(item.content);

        // 没有网络图片时使用缓存目录中的启动图标
        if (TextUtils.isEmpty(item.imgUrl)) {
            // An empty imgUrl, like any value not starting with http such as a local path, falls
            // back to the icon path in the cache directory.
            oks.setImagePath(getIconLauncher(context));
        } else if (item.imgUrl.startsWith("http")) {
            oks.setImageUrl(item.imgUrl);
        } else {
            oks.setImagePath(getIconLauncher(context));
        }
        // url在微信、Facebook等平台中使用
        oks.setUrl(item.url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(item.title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(item.url);

        //指定平台
        oks.setPlatform(platfrom);

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Only builds the path of ic_launcher.png inside the app cache directory and does not check
     * that the file exists.
     */
    private static String getIconLauncher(Context context) {
        return new File(context.getCacheDir(), "ic_launcher.png").getAbsolutePath();
    }


    /**
     * Holder for the four share strings; the fields are package-private and read directly by
     * showShare.
     */
    public static class ShareBean {
        String title;
        String content;
        String url;
        String imgUrl;

        public ShareBean(String title, String content, String url, String imgUrl) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.imgUrl = imgUrl;
        }
    }

}
