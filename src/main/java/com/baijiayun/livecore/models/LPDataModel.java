/*
 * Common superclass that every model in this package extends; it declares no fields.
 */
package com.baijiayun.livecore.models;

public class LPDataModel {
    public void get(String p0) {
        
    }
}
