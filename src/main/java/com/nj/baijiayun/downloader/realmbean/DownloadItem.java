package com.nj.baijiayun.downloader.realmbean;

import com.nj.baijiayun.downloader.listener.TaskStateListener;
import com.nj.baijiayun.downloader.util.KeyUtil;

import io.realm.J;
import io.realm.U;
import io.realm.internal.t;

/**
 * Realm model for one download record. equals and hashCode use only the key, so the key must be
 * generated before items are put in sets or compared.
 */
public class DownloadItem extends J implements U {
    public String key;

    private long currentSize;
    private int downloadStatus;
    private long downloadSpeed;
    private String fileName;
    private int fileType;
    private long fileSize;
    private String filePath;
    private String fileGenre;
    private String fileUrl;
    private long videoId;
    private VideoInfo parent;
    private GenreInfo chapter;
    private String fileGenreId;
    private long timestamp;
    private long lastSize;
    private String uid;

    private String itemId;
    private String fileGenreValue;
    int lastStatus;
    private TaskStateListener downloadListener;
    private boolean dirtyFlagOfListener;

    public DownloadItem() {
        if (this instanceof t) {
            ((t) this).c();
        }
        m("");
        l("");
        j("");
        d(0L);
        // Status starts at 3, and lastStatus copies it, so the first notifyStatusChange can report
        // waiting.
        b(3);
        e(0L);
        a("");
        a(0);
        b(0L);
        g("");
        e("");
        f("");
        f(0L);
        a((VideoInfo) null);
        a((GenreInfo) null);
        c(0L);
        this.lastStatus = x();
    }

    /**
     * Types 3 and 4 build the key from uid, type, videoId, parent sourceName and itemId; these
     * need a non-null parent. Other types use the encoded fileUrl instead of videoId, and "0" when
     * there is no parent. Example: uid "u", type 3, videoId 12, parent "s", itemId "i" gives
     * "u312si".
     */
    public void generateKey() {
        int fileType = z();
        if (fileType == 3 || fileType == 4) {
            m(p() + String.valueOf(z()) + v() + d().n() + l());
        } else {
            m(p() + String.valueOf(z()) + KeyUtil.encode(q()) + (d() == null ? "0" : d().n()) + l());
        }
    }

    public void setVideoId(long videoId) {
        this.f(videoId);
    }

    public long getCurrentSizeValue() {
        return i();
    }

    public void setUid(String Uid) {
        this.j(Uid);
    }

    public int getProgress() {
        if (getFileSizeValue() == 0) {
            return 0;
        }
        // Multiplying by 100 before dividing keeps whole-percent precision; a size of 0 returns 0
        // to avoid dividing by zero.
        return (int) (getCurrentSizeValue() * 100 / getFileSizeValue());
    }

    public long getSpeedValue() {
        return A();
    }

    public int getStatusValue() {
        return x();
    }

    public String getFileNameValue() {
        return w();
    }

    public String getFilePathValue() {
        return B();
    }

    public long getFileSizeValue() {
        return e();
    }

    public int getFileTypeValue() {
        return z();
    }

    public String getFileUrlValue() {
        return q();
    }

    public String getItemIdValue() {
        return l();
    }

    public String getKeyValue() {
        return g();
    }

    public void setLastSize(long lastSize) {
        this.a(lastSize);
    }

    public int getLastStatus() {
        return this.lastStatus;
    }

    public VideoInfo getParentSourceValue() {
        return d();
    }

    public long getLastSizeValue() {
        return s();
    }

    public long getVideoIdValue() {
        return v();
    }

    /**
     * Despite the name, this tests fileType (3 or 31), not download status.
     */
    public boolean isFinishedOrPaused() {
        int type = this.getFileTypeValue();
        return type == 3 || type == 31;
    }

    /**
     * Fires listener callbacks only on transitions from lastStatus. Progress (2) fires on every
     * call. Returns true on a first change to status 1, and then lastStatus is deliberately not
     * updated, so every later call with status 1 keeps returning true. Otherwise lastStatus is
     * updated and false is returned.
     */
    public boolean notifyStatusChange() {
        if (downloadListener != null) {
            if (this.lastStatus == 3 && getStatusValue() != 2) {
                downloadListener.onWaiting(this);
            }
            if (getStatusValue() == 2) {
                downloadListener.onProgress(this);
            }
            if (getStatusValue() == 4 && lastStatus != 4) {
                downloadListener.onPaused(this);
            }
            if (getStatusValue() == 5 && lastStatus != 5) {
                downloadListener.onFailed(this);
            }
            // dirtyFlagOfListener forces one onUpdate after a new listener is attached, whatever
            // the status.
            if ((getStatusValue() == 1 && lastStatus != 1) || dirtyFlagOfListener) {
                dirtyFlagOfListener = false;
                downloadListener.onUpdate(this);
            }
        }

        if (getStatusValue() == 1 && lastStatus != 1) {
            return true;
        } else {
            lastStatus = getStatusValue();
            return false;
        }
    }

    /**
     * Setting the flag before notifying makes the new listener receive the current state at once.
     */
    public void setTaskListener(TaskStateListener downloadListener) {
        this.dirtyFlagOfListener = true;
        this.downloadListener = downloadListener;
        this.notifyStatusChange();
    }

    public void setParentSourceRef(VideoInfo parent) {
        a(parent);
    }

    public void setDownloadStatus(int status) {
        this.b(status);
    }

    public void setFileType(int type) {
        this.a(type);
    }
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof DownloadItem) {
            return this.getKeyValue().equals(((DownloadItem) obj).getKeyValue());
        }

        return false;
    }

    public void setCurrentSize(long downloadSize) {
        this.d(downloadSize);
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.e(downloadSpeed);
    }

    public void setTimestamp(long timestamp) {
        this.c(timestamp);
    }

    public void setFileSize(long fileSize) {
        this.b(fileSize);
    }


    @Override
    public int hashCode() {
        return getKeyValue().hashCode();
    }

    public void setFileGenreValue(String fileGenreValue) {
        this.d(fileGenreValue);
    }

    public void setFileGenreName(String fileGenreName) {
        this.e(fileGenreName);
    }

    public void setFileName(String name) {
        this.a(name);
    }

    public void setFilePath(String path) {
        this.g(path);
    }

    public void setFileUrl(String url) {
        this.f(url);
    }

    public void setItemId(String subItemId) {
        this.l(subItemId);
    }

    public void setFileGenreId(String fileGenreId) {
        this.c(fileGenreId);
    }

    @Override
    public String toString() {
        // The listener itself is left out of the string output.
        return "DownloadItem{" +
                "key='" + g() + '\'' +
                ", itemId='" + l() + '\'' +
                ", uid='" + p() + '\'' +
                ", currentSize=" + i() +
                ", downloadStatus=" + x() +
                ", downloadSpeed=" + A() +
                ", fileName='" + w() + '\'' +
                ", fileType=" + z() +
                ", fileSize=" + e() +
                ", filePath='" + B() + '\'' +
                ", fileGenre='" + h() + '\'' +
                ", fileUrl='" + q() + '\'' +
                ", videoId=" + v() +
                ", parent=" + d() +
                ", chapter=" + o() +
                ", lastStatus=" + lastStatus +
                ", downloadListener=" + "}";
    }

    public void setChapterRef(GenreInfo chapter) {
        this.a(chapter);
    }

    @Override
    public long A() {
        return downloadSpeed;
    }

    @Override
    public String B() {
        return filePath;
    }

    @Override
    public void a(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public void a(long lastSize) {
        this.lastSize = lastSize;
    }

    @Override
    public void a(GenreInfo genreInfo) {
        this.chapter = genreInfo;
    }

    @Override
    public void a(VideoInfo videoInfo) {
        this.parent = videoInfo;
    }

    @Override
    public void a(String str) {
        this.fileName = str;
    }

    @Override
    public void b(int i) {
        this.downloadStatus = i;
    }

    @Override
    public void b(long j) {
        this.fileSize = j;
    }

    @Override
    public void c(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void c(String str) {
        this.fileGenreId = str;
    }

    @Override
    public void d(long j) {
        this.currentSize = j;
    }

    @Override
    public void d(String str) {
        this.fileGenreValue = str;
    }

    @Override
    public void e(long j) {
        this.downloadSpeed = j;
    }

    @Override
    public void e(String str) {
        this.fileGenre = str;
    }

    @Override
    public void f(long j) {
        this.videoId = j;
    }

    @Override
    public void f(String str) {
        this.fileUrl = str;
    }

    @Override
    public void g(String str) {
        this.filePath = str;
    }

    @Override
    public String g() {
        return this.key;
    }

    @Override
    public String h() {
        return this.fileGenre;
    }

    @Override
    public long i() {
        return this.currentSize;
    }

    @Override
    public void j(String str) {
        this.uid = str;
    }

    @Override
    public String l() {
        return this.itemId;
    }

    @Override
    public void l(String str) {
        this.itemId = str;
    }

    @Override
    public void m(String str) {
        this.key = str;
    }

    @Override
    public GenreInfo o() {
        return this.chapter;
    }

    @Override
    public String p() {
        return this.uid;
    }

    @Override
    public String q() {
        return this.fileUrl;
    }

    @Override
    public String r() {
        return this.fileGenreValue;
    }

    @Override
    public long s() {
        return this.lastSize;
    }

    @Override
    public long t() {
        return this.timestamp;
    }

    @Override
    public long v() {
        return this.videoId;
    }

    @Override
    public String w() {
        return this.fileName;
    }

    @Override
    public int x() {
        return this.downloadStatus;
    }

    @Override
    public int z() {
        return this.fileType;
    }

    @Override
    public VideoInfo d() {
        return this.parent;
    }

    @Override
    public String f() {
        return this.fileGenreId;
    }

    @Override
    public long e() {
        return this.fileSize;
    }


}
