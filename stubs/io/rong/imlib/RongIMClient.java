// Stand-in for RongCloud's IM client types that the app's callbacks use.

package io.rong.imlib;

public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    // The stand-in reports no errors.
    public enum ErrorCode {
    }
}
