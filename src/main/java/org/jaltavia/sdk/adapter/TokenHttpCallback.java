/*
 * Reduces the token HTTP reply to a string or null for the callback. A failure, a "data" equal to
 * an empty JSON array, or a data object without "ut" each yields null; otherwise the "ut" value is
 * passed on.
 */
package org.jaltavia.sdk.adapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jaltavia.sdk.adapter.util.UserIdUtil;
import org.jaltavia.sdk.utils.HttpRequest;

class TokenHttpCallback implements HttpRequest.HttpCallback {
  final UserIdUtil.Callback callback;
  final BRTCAdapterImpl owner;

  TokenHttpCallback(BRTCAdapterImpl owner, UserIdUtil.Callback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onFailure(Exception e) {
    this.callback.onResult(null);
  }

  @Override
  public void onHttpComplete(String response) {
    JsonObject body = (new JsonParser()).parse(response).getAsJsonObject();
    // toString compares the element's JSON text, so only an empty array matches here.
    if (body.get("data").toString().equals("[]")) {
      this.callback.onResult(null);
    } else {
      JsonObject data = body.getAsJsonObject("data");
      if (data != null && data.has("ut")) {
        this.callback.onResult(data.get("ut").getAsString());
      } else {
        this.callback.onResult(null);
      }
    }
  }
}
