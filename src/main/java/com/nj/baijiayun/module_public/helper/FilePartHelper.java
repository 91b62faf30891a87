/*
 * Wraps a file as a multipart form part named "file", ready to send in an upload request.
 */
package com.nj.baijiayun.module_public.helper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FilePartHelper {
    public static MultipartBody.Part toMultipartPart(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }
}
