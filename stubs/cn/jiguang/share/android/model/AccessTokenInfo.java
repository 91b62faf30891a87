// Stand-in for the JShare SDK's AccessTokenInfo: the account a platform sign-in returned.
package cn.jiguang.share.android.model;

public class AccessTokenInfo {
    private final String token;
    private final String openid;

    public AccessTokenInfo(String token, String openid) {
        this.token = token;
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }
}
