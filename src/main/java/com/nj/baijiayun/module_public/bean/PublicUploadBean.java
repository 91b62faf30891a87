/*
 * Has no fields or methods, so an instance holds nothing.
 */
package com.nj.baijiayun.module_public.bean;

public class PublicUploadBean {
}
