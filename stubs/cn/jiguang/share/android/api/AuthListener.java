// Stand-in for the JShare SDK's AuthListener: how a sign-in with a platform account ended.
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.AccessTokenInfo;

public interface AuthListener {
    void onComplete(Platform platform, int action, AccessTokenInfo info);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
