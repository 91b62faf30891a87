/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

public abstract class BJNetCallback {
    public abstract void onFailure(HttpException e);

    public abstract void onResponse(BJResponse response);
}
