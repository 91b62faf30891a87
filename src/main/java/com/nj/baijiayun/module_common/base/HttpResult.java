/*
 * Holds a server response as a status code, payload and message, with checks that read the code.
 */
package com.nj.baijiayun.module_common.base;

public class HttpResult<T> {

    private static final int CODE1 = 202;
    private static final int CODE2 = 203;
    private static final int CODE3 = 204;
    private static final int CODE4 = 205;

    private int code;
    private T data;
    private String msg;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return code;
    }

    /**
     * True only for codes 202, 203, 204 or 205; a 200 gives false here and true in isSuccess.
     */
    public boolean isNeedLogin() {
        return CODE1 == code
                || CODE2 == code
                || CODE3 == code
                || CODE4 == code;
    }

    public boolean isSuccess() {
        return 200 == code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.code = status;
    }
}
