package com.nj.baijiayun.module_course.bean.wx;

/**
 * 音视频播放凭证
 */
public class AudioVideoTokenBean {
}
