package com.nj.baijiayun.module_public.bean;

/**
 * The user a login answers with, token included; it is stored as the user info.
 */
public class LoginBean extends UserInfoBean {
}
