// Stand-in for the JPush client. There is no push server: setAlias, resumePush and stopPush are
// only logged (tag "JPush"). The EXTRA_ keys name a custom message's parts in the broadcast
// that JPushMessageReceiver reads.

package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "setAlias " + alias);
    }

    public static void resumePush(Context context) {
        Log.i("JPush", "resumePush");
    }

    public static void stopPush(Context context) {
        Log.i("JPush", "stopPush");
    }
}
