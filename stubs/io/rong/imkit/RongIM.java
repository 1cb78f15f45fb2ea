// Stand-in for RongCloud's IM kit. There is no chat server: connect() reports success at once,
// user details go nowhere, and a chat opens the app's own screen through an ACTION_VIEW on
// rong://<package>/conversation/<type>?targetId=..&title=.. (the manifest routes it).

package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    // The stand-in takes the token for the user's id.
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        callback.onSuccess(token);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void disconnect() {
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, "group", targetId, title);
    }

    public void startCustomerServiceChat(Context context, String targetId, String title, CSCustomServiceInfo info) {
        startConversation(context, "customer_service", targetId, title);
    }

    private void startConversation(Context context, String type, String targetId, String title) {
        String packageName = context.getApplicationInfo().packageName;
        Uri uri = new Uri.Builder().scheme("rong").authority(packageName)
                .appendPath("conversation").appendPath(type)
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(packageName));
    }
}
