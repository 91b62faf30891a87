package com.baijiayun.liveuibase.providers;

import androidx.core.content.FileProvider;

/**
 * 作业FileProvider
 */
public class HomeworkProvider extends FileProvider {
}
