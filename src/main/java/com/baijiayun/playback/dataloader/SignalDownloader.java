/*
 * loadSignal sniffs the file's first two bytes to tell a zip from plain JSON, then emits one
 * PBRoomData whose signal fields point at local files. For a package it unpacks into dir/key, sums
 * the bytes written and stores the sum on the record when one was given. I/O errors end the stream
 * through onError, and nothing is emitted once the subscriber is disposed.
 */
package com.baijiayun.playback.dataloader;

import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.mocklive.PlaybackRoomImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.ObservableEmitter;

/**
 * Opens the signal of an offline or cached playback. The file is either the signal JSON itself
 * or a signal package: a zip holding the signal as all.json, the chat expressions as
 * expression.json and their images in the folder expression/. A package is unpacked under
 * dir/&lt;room&gt;[_&lt;session&gt;], and the unpacked size is kept in the playback record.
 */
public class SignalDownloader {
    private final String signalPath;
    private final File dir;
    private final String key;
    private final PlaybackRoomImpl.PlaybackRecord record;

    public SignalDownloader(String signalPath, File dir, long roomId) {
        this(signalPath, dir, roomId, 0, null);
    }

    public SignalDownloader(String signalPath, File dir, long roomId, long sessionId, PlaybackRoomImpl.PlaybackRecord record) {
        this.signalPath = signalPath;
        this.dir = dir;
        this.record = record;
        // The record's key wins. Otherwise room 12 with session 5 gives "12_5", and a session of 0
        // or less gives "12".
        this.key = record != null ? record.key : (sessionId > 0 ? roomId + "_" + sessionId : String.valueOf(roomId));
    }

    @SuppressWarnings("unchecked")
    public void loadSignal(ObservableEmitter subscriber) {
        try {
            PBRoomData roomData = new PBRoomData();
            roomData.signal = new PBRoomData.PBSignal();
            File file = new File(signalPath);
            // Only a regular file passes; a folder or a missing path fails as an IOException
            // through onError.
            if (!file.isFile()) {
                throw new IOException("signal file not found: " + signalPath);
            }
            if (isZip(file)) {
                // Unpacks over any earlier contents of the folder: entries overwrite files of the
                // same name and other files stay.
                File target = new File(dir, key);
                long size = unzip(file, target);
                if (record != null) {
                    record.size = size;
                }
                // all.json is pointed at without checking that the package held it;
                // expression.json and expression/ are set only when present.
                roomData.signal.all = fileUrl(new File(target, "all.json"));
                File expression = new File(target, "expression.json");
                if (expression.isFile()) {
                    roomData.signal.expression = fileUrl(expression);
                }
                File expressionDir = new File(target, "expression");
                if (expressionDir.isDirectory()) {
                    roomData.signal.expressionDir = fileUrl(expressionDir);
                }
            } else {
                // A plain file is used where it lies, nothing is unpacked and record.size is left
                // untouched.
                roomData.signal.all = fileUrl(file);
            }
            if (!subscriber.isDisposed()) {
                subscriber.onNext(roomData);
                subscriber.onComplete();
            }
        } catch (IOException e) {
            // Only IOException, which includes ZipException from a corrupt package, is routed to
            // onError here.
            if (!subscriber.isDisposed()) {
                subscriber.onError(e);
            }
        }
    }

    private static PBRoomData.FileUrl fileUrl(File file) {
        PBRoomData.FileUrl url = new PBRoomData.FileUrl();
        url.localFile = file;
        url.name = file.getName();
        return url;
    }

    private static boolean isZip(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // Zip files start with the local header bytes 'P','K'. A file shorter than two bytes
            // reads -1 and counts as plain JSON.
            return in.read() == 'P' && in.read() == 'K';
        }
    }

    private static long unzip(File zip, File target) throws IOException {
        // Counts uncompressed bytes written, with directories adding nothing; e.g. entries of 100
        // and 250 bytes give 350.
        long size = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as ../x that would land
                // outside target fails the whole unpack with an IOException.
                String targetPath = target.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(targetPath) && !outPath.startsWith(targetPath + File.separator)) {
                    throw new IOException("invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for entries listed before their folder entry, or that have
                // none.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, so each loop
                    // copies exactly one entry.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                        size += n;
                    }
                }
            }
        }
        return size;
    }
}
