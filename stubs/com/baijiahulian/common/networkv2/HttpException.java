/* Stand-in for the vendor common library (networkv2 HTTP): a small working layer over OkHttp 3. */
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    private int code;
    private BJResponse response;

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpException(BJResponse response) {
        super("HTTP " + response.code());
        this.code = response.code();
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public BJResponse getResponse() {
        return response;
    }
}
