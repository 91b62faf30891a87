/*
 * Holds one string, response, returned exactly as parsed. Which form it takes follows from the pay
 * type chosen.
 */
package com.nj.baijiayun.module_public.bean;

/**
 * What the pay service needs to start paying: a signed order string (ali) or WeChat's fields as
 * JSON (wx).
 */
public class PayBean {
    private String response;

    public String getResponse() {
        return response;
    }
}
