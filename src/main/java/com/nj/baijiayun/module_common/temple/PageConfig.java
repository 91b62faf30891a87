package com.nj.baijiayun.module_common.temple;

/**
 * Settings of a template list page, made by the page itself (BaseTemplatePage.createPageConfig).
 */
public class PageConfig {
}
