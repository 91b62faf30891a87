/*
 * Checks whether a file path names a supported kind of file by comparing its lower-cased ending
 * with a fixed list of extensions. The three public checks differ only in the list they pass to
 * one shared matcher.
 */
package com.baijiayun.liveuibase.utils;

import android.text.TextUtils;

import java.util.Locale;

public class FileOptUtil {

    /**
     *这个方法当前只针对动画课件的文件类型检查,完整的文件类型检查{@link #checkStaticFilePathValid(String filePath)}
     */
    public static boolean checkAnimFilePathValid(String filePath) {
        // Matching is a case-insensitive check of the extension after the dot, so "a.PPT" passes and
        // "a.xppt" fails.
        return checkPathContainsSuffix(filePath, new String[]{"ppt", "pptx"});
    }

    /**
     * 检查文件路径的是否支持预览
     */
    public static boolean checkPreviewFileValid(String filePath) {
        return checkPathContainsSuffix(filePath, new String[]{"ppt", "pptx","doc","docx","pdf"});
    }

    /**
     * 检查文件路径的扩展名是否属于静态课件扩展名
     */
    public static boolean checkStaticFilePathValid(String filePath) {
        return checkPathContainsSuffix(filePath, new String[]{"ppt", "doc", "pptx", "pdf","docx", "png","jpg","jpeg","webp","bmp","zip", "bjon"});
    }

    private static boolean checkPathContainsSuffix(String filePath, String[] suffix) {
        // Null paths, empty paths and paths with no dot are rejected before any extension is
        // tried.
        if(!TextUtils.isEmpty(filePath)&&filePath.contains(".")){
            for (String suffixItem : suffix){
                // Lower-casing with Locale.ROOT keeps the match independent of the device
                // language, so "Notes.PDF" passes checkPreviewFileValid.
                if(filePath.toLowerCase(Locale.ROOT).endsWith("." + suffixItem)) return true;
            }
        }
        return false;
    }

}
