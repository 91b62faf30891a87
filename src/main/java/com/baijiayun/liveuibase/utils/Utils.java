/*
 * Static helpers for the live UI. They turn second counts and timestamps into display strings,
 * trim homework file names and read the last participant of a snippet pull. They also hide the
 * soft keyboard, guess image files by suffix, open a local file in an outside app, save a view's
 * drawing as a PNG and measure a view that has not been laid out. The methods share no state and
 * can be called in any order. Most read only their arguments, while the last three act on a
 * Context, a View or the file system.
 */
package com.baijiayun.liveuibase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * Pads only single digits, with one leading zero: 7 gives "07", 42 gives "42", and 125 stays
     * "125", so wider values are never cut.
     */
    private static String fillZeroToSize(long src) {
        return src < 10 ? "0" + src : String.valueOf(src);
    }

    /**
     * 时间戳（秒）格式化
     */
    public static String formatDateAndTimeByLong(long time) {
        // Builds a new formatter on each call; it uses the device locale and the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // The input is in seconds while Date expects milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000.
        return sdf.format(new Date(time * 1000));
    }

    /**
     * 将秒数格式化为课程时长
     */
    public static String formatTime(int time) {
        int minute, hour, second;
        // Outputs are not zero-padded uniformly: 5 gives "5", 45 gives "00:45", 65 gives "01:05",
        // and 3725 gives "1:02:05".
        if (time < 10) {
            return String.valueOf(time);
        } else if (time < 60) {
            return "00:" + time;
        } else if (time < 60 * 60) {
            minute = time / 60;
            if (minute < 10) {
                return "0" + minute + ":" + fillZeroToSize(time % 60);
            } else {
                return minute + ":" + fillZeroToSize(time % 60);
            }
        } else {
            // Above an hour the hour part is not padded: 3725 gives hour 1 and a remainder of 125,
            // which splits into minute 2 and second 5.
            hour = time / 3600;
            second = time % 3600;
            return hour + ":" + fillZeroToSize(second / 60) + ":" + fillZeroToSize(second % 60);
        }
    }

    /**
     * 将秒数格式化为 时:分:秒
     */
    public static String formatTimeByLong(long time) {
        // The sign is dropped, so -90 and 90 both give "00:01:30".
        long stime = Math.abs(time);
        long seconds = stime % 60;
        long minutes = (stime % 3600) / 60;
        // Hours do not wrap at 24: 90000 seconds gives "25:00:00".
        long hours = stime / 3600;

        String timeFormat = fillZeroToSize(hours) + ":" + fillZeroToSize(minutes) + ":" + fillZeroToSize(seconds);
        return timeFormat;
    }

    public static String getHomeworkFileName(LPHomeworkModel model) {
        // The extension is cut by length alone: as many trailing characters as the extension
        // string holds are removed, and the homework id follows in full-width brackets.
        if (model.getName().length() < model.getFext().length())
            return "文件名错误：（" + model.getHomeworkId() + "）";
        return model.getName().substring(0, model.getName().length() - model.getFext().length()) +         //把扩展名砍去
                "（" + model.getHomeworkId() + "）";
    }

    /**
     * Returns the number of the last user in the participated list, or an empty string when that
     * list is empty.
     */
    public static String getLastUserNumber(LPSnippetPullResModel lpSnippetPullResModel) {
        if (lpSnippetPullResModel.userParticipatedList.size() > 0) {
            List<LPUserModel> userParticipatedList = lpSnippetPullResModel.userParticipatedList;
            return userParticipatedList.get(userParticipatedList.size() - 1).getNumber();
        }
        return "";
    }

    public static void hideSoftInput(View view, Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                // The window token comes from the given view, so that view must sit in the window
                // whose keyboard is to be hidden.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static boolean isImageFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A suffix check only, ignoring case: "photo.PNG" is true, and any string ending in "png"
        // without a dot is true, as a bare file type such as "png" must be.
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        return lowerUrl.endsWith("png") || lowerUrl.endsWith("jpg") || lowerUrl.endsWith("jpeg") || lowerUrl.endsWith("bmp");
    }

    /**
     * 外部程序打开文件
     */
    public static void openFileInSystem(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }

        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // The MIME type follows the file extension; an unknown extension falls back to any type.
        String name = file.getName();
        // The text after the last dot is looked up in lower case; a name with no dot gives index
        // 0, so the whole name is looked up.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        String type = mime != null ? mime : "*/*";

        Uri filePath;

        // 由于没有在Activity环境下启动Activity,设置下面的标签
        innerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Replaces the GET_CONTENT action given to the constructor, so the intent that is sent is
        // a view request.
        innerIntent.setAction(Intent.ACTION_VIEW);
        innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //7.0 通过contentProvider 打开文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数二:fileprovider 路径，具体查看Manifests 注册。
            filePath = FileProvider.getUriForFile(context, context.getApplicationInfo().processName + ".homeworkProvider", file);
        } else {
            // Before Android N a plain file URI is passed; from N on, a FileProvider content URI
            // is used, whose authority is the process name plus ".homeworkProvider" and must match
            // a provider in the manifest.
            filePath = Uri.fromFile(file);
        }
        innerIntent.setDataAndType(filePath, type);
        try {
            // The chooser lets the user pick the viewer each time; when no activity can take the
            // intent, the exception is only printed.
            context.startActivity(Intent.createChooser(innerIntent, "选择浏览工具"));
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }
    }


    /**
     * 保存View样式截图到本地
     *
     * @param captureView      view view截图
     * @param saveImageDirPath 截图保存路径
     */
    public static void saveViewCapture(View captureView, String saveImageDirPath) {
        // The bitmap takes the view's current size, so a view with zero width or height cannot be
        // captured; RGB_565 keeps no alpha.
        Bitmap cacheBitmap = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(cacheBitmap);
        captureView.draw(canvas);

        // The millisecond timestamp gives each capture its own name unless two fall in the same
        // millisecond; the directory is not created here.
        File file = new File(saveImageDirPath, "bjy_capture_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            cacheBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public static int[] unDisplayViewSize(View view) {
        int[] size = new int[2];
        // UNSPECIFIED specs let the view take its natural size whatever its parent allows, so the
        // result holds width then height even before the view is shown.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        view.measure(width, height);
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();

        return size;
    }
}
