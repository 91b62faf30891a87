/*
 * Stores all records as one JSON object keyed by homework id, in a file in the homework folder.
 * Each save reads the whole object, replaces one key and rewrites the file. Each lookup reads and
 * parses the file again, so nothing is kept between calls.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.Utils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Remembers the homework downloaded into the homework folder (the room it came from and where the
 * file is), one record per homework in a list file beside the downloads.
 */
public class HomeworkSaveUtil {
    /**
     * Name of the record file inside BaseUIConstant.homeworkDirPath.
     */
    private static final String RECORDS = "homework_records.json";

    /**
     * Synchronized on this instance, so its read-modify-write does not interleave with another
     * call on the same object.
     */
    public synchronized void saveHomework(SaveMessageModel model) {
        JsonObject records = read();
        // A second save for the same homework id replaces its earlier record.
        records.add(model.homeworkId, LPJsonUtils.toJsonObject(model));
        try (FileOutputStream out = new FileOutputStream(new File(BaseUIConstant.homeworkDirPath, RECORDS))) {
            out.write(records.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // The download itself is done; only its record is lost.
        }
    }

    /** The saved record of a homework, null when it was never downloaded here. */
    public synchronized SaveMessageModel getSavedHomework(String homeworkId) {
        JsonObject records = read();
        return records.has(homeworkId) ? LPJsonUtils.parseJsonObject(records.getAsJsonObject(homeworkId), SaveMessageModel.class) : null;
    }

    private JsonObject read() {
        File file = new File(BaseUIConstant.homeworkDirPath, RECORDS);
        // A missing file, or any exception while reading or converting it, reads as no records.
        // The next save then starts a fresh object holding only its own record.
        if (!file.exists()) return new JsonObject();
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length and filled by a single read; a result of -1
            // is clamped to an empty string.
            byte[] bytes = new byte[(int) file.length()];
            int read = in.read(bytes);
            return LPJsonUtils.toJsonObject(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    public static class SaveMessageModel {
        public String roomTitle;
        public long roomId;
        public String homeworkId;
        public String name;
        public String filePath;

        public SaveMessageModel(String roomTitle, long roomId, LPHomeworkModel homework) {
            this.roomTitle = roomTitle;
            this.roomId = roomId;
            this.homeworkId = homework.getHomeworkId();
            this.name = homework.getName();
            // The path is joined as is: the folder path, then the name from
            // Utils.getHomeworkFileName, then the extension.
            this.filePath = BaseUIConstant.homeworkDirPath + Utils.getHomeworkFileName(homework) + homework.getFext();
        }
    }
}
