// Stand-in for a ShareSDK platform (WeChat, QQ...). No platform app is reached: authorize()
// signs in the user named by the system properties sharesdk.userId, sharesdk.userName and
// sharesdk.userIcon, or reports a cancel when sharesdk.userId is not set; share() logs what
// would be shared (tag "ShareSDK") and reports it done.

package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null, null, null);

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb(null, null, null);
    }

    // There is no platform app to sign in through.
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // The user's details come with authorize()'s report.
    public void showUser(String account) {
    }

    public void authorize() {
        String userId = System.getProperty("sharesdk.userId");
        if (userId == null) {
            listener.onCancel(this, ACTION_AUTHORIZING);
            return;
        }
        db = new PlatformDb(userId, System.getProperty("sharesdk.userName"), System.getProperty("sharesdk.userIcon"));
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", userId);
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        listener.onComplete(this, ACTION_AUTHORIZING, res);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + name + ": " + params.values);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    public static class ShareParams {

        final HashMap<String, Object> values;

        public ShareParams(HashMap<String, Object> values) {
            this.values = new HashMap<>(values);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setWxMiniProgramType(int type) {
            values.put("wxMiniProgramType", type);
        }

        public void setWxPath(String path) {
            values.put("wxPath", path);
        }

        public void setWxUserName(String userName) {
            values.put("wxUserName", userName);
        }
    }
}
