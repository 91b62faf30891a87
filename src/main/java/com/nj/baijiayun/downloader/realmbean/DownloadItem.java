/*
 * A Realm-stored record of one download: an identity key, file metadata, progress counters, a
 * status code, and links to a parent VideoInfo and a GenreInfo chapter. Every stored field is read
 * and written through the realmGet$/realmSet$ accessors that the proxy interface declares.
 * generateKey builds the key string, and equals and hashCode depend on that string alone. A
 * TaskStateListener can be attached. notifyStatusChange compares the current status code with
 * lastStatus to fire the listener's callbacks, and records the new status except when a move into
 * status 1 is reported.
 */
package com.nj.baijiayun.downloader.realmbean;

import com.nj.baijiayun.downloader.listener.TaskStateListener;
import com.nj.baijiayun.downloader.util.KeyUtil;

import io.realm.RealmObject;
import io.realm.com_nj_baijiayun_downloader_realmbean_DownloadItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DownloadItem extends RealmObject implements com_nj_baijiayun_downloader_realmbean_DownloadItemRealmProxyInterface {
    /**
     * Empty until generateKey runs; equals and hashCode read it, so set it before putting items in
     * hashed collections.
     */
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
    /**
     * Has no realm accessor pair; notifyStatusChange reads and updates it to detect status
     * transitions.
     */
    int lastStatus;
    private TaskStateListener downloadListener;
    /**
     * When true, the next notifyStatusChange fires onUpdate whatever the status; setTaskListener
     * sets it.
     */
    private boolean dirtyFlagOfListener;

    public DownloadItem() {
        // A Realm-created proxy gets its object context injected before the defaults below are
        // written through the accessors.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$key("");
        realmSet$itemId("");
        realmSet$uid("");
        realmSet$currentSize(0L);
        realmSet$downloadStatus(3);
        realmSet$downloadSpeed(0L);
        realmSet$fileName("");
        realmSet$fileType(0);
        realmSet$fileSize(0L);
        realmSet$filePath("");
        realmSet$fileGenre("");
        realmSet$fileUrl("");
        realmSet$videoId(0L);
        realmSet$parent(null);
        realmSet$chapter(null);
        realmSet$timestamp(0L);
        // Starts equal to the default status 3, which notifyStatusChange treats as the waiting
        // state.
        this.lastStatus = realmGet$downloadStatus();
    }

    /**
     * Fields are joined with no separator. For types 3 and 4, uid "u", type 3, videoId 42, parent
     * sourceName "s" and itemId "i" give "u342si", so the parent must be non-null. Other types use
     * the encoded fileUrl in place of the video id, and a missing parent contributes "0".
     */
    public void generateKey() {
        int fileType = realmGet$fileType();
        if (fileType == 3 || fileType == 4) {
            realmSet$key(realmGet$uid() + String.valueOf(realmGet$fileType()) + realmGet$videoId() + realmGet$parent().realmGet$sourceName() + realmGet$itemId());
        } else {
            realmSet$key(realmGet$uid() + String.valueOf(realmGet$fileType()) + KeyUtil.encode(realmGet$fileUrl()) + (realmGet$parent() == null ? "0" : realmGet$parent().realmGet$sourceName()) + realmGet$itemId());
        }
    }

    public void setVideoId(long videoId) {
        this.realmSet$videoId(videoId);
    }

    public long getCurrentSizeValue() {
        return realmGet$currentSize();
    }

    public void setUid(String Uid) {
        this.realmSet$uid(Uid);
    }

    /**
     * Multiplies before dividing so integer division keeps whole percents, for example 512 of 2048
     * gives 25 and 999 of 1000 gives 99. A zero file size returns 0 instead of dividing by zero.
     */
    public int getProgress() {
        if (getFileSizeValue() == 0) {
            return 0;
        }
        return (int) (getCurrentSizeValue() * 100 / getFileSizeValue());
    }

    public long getSpeedValue() {
        return realmGet$downloadSpeed();
    }

    public int getStatusValue() {
        return realmGet$downloadStatus();
    }

    public String getFileNameValue() {
        return realmGet$fileName();
    }

    public String getFilePathValue() {
        return realmGet$filePath();
    }

    public long getFileSizeValue() {
        return realmGet$fileSize();
    }

    public int getFileTypeValue() {
        return realmGet$fileType();
    }

    public String getFileUrlValue() {
        return realmGet$fileUrl();
    }

    public String getItemIdValue() {
        return realmGet$itemId();
    }

    public String getKeyValue() {
        return realmGet$key();
    }

    public void setLastSize(long lastSize) {
        this.realmSet$lastSize(lastSize);
    }

    public int getLastStatus() {
        return this.lastStatus;
    }

    public VideoInfo getParentSourceValue() {
        return realmGet$parent();
    }

    public long getLastSizeValue() {
        return realmGet$lastSize();
    }

    public long getVideoIdValue() {
        return realmGet$videoId();
    }

    /**
     * Decides from fileType, not downloadStatus: it is true only for types 3 and 31.
     */
    public boolean isFinishedOrPaused() {
        int type = this.getFileTypeValue();
        return type == 3 || type == 31;
    }

    /**
     * From lastStatus 3 to status 2, only onProgress fires; lastStatus becomes 2 and false is
     * returned. onWaiting fires while lastStatus is 3 and the status is anything but 2, including
     * 3 itself. Paused (4) and failed (5) fire once on entry. A move into 1 fires onUpdate and
     * returns true but leaves lastStatus unchanged, so repeated calls keep returning true.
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
            if ((getStatusValue() == 1 && lastStatus != 1) || dirtyFlagOfListener) {
                dirtyFlagOfListener = false;
                downloadListener.onUpdate(this);
            }
        }

        // This transition check runs even when no listener is attached.
        if (getStatusValue() == 1 && lastStatus != 1) {
            return true;
        } else {
            lastStatus = getStatusValue();
            return false;
        }
    }

    /**
     * The flag is set before the immediate notify, so a new listener gets onUpdate with the
     * current state right away. With a null listener, the flag stays set until a listener is
     * present.
     */
    public void setTaskListener(TaskStateListener downloadListener) {
        this.dirtyFlagOfListener = true;
        this.downloadListener = downloadListener;
        this.notifyStatusChange();
    }

    public void setParentSourceRef(VideoInfo parent) {
        realmSet$parent(parent);
    }

    public void setDownloadStatus(int status) {
        this.realmSet$downloadStatus(status);
    }

    public void setFileType(int type) {
        this.realmSet$fileType(type);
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
        this.realmSet$currentSize(downloadSize);
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.realmSet$downloadSpeed(downloadSpeed);
    }

    public void setTimestamp(long timestamp) {
        this.realmSet$timestamp(timestamp);
    }

    public void setFileSize(long fileSize) {
        this.realmSet$fileSize(fileSize);
    }


    @Override
    public int hashCode() {
        // Hashes the same key that equals compares, so the two stay consistent.
        return getKeyValue().hashCode();
    }

    public void setFileGenreValue(String fileGenreValue) {
        this.realmSet$fileGenreValue(fileGenreValue);
    }

    public void setFileGenreName(String fileGenreName) {
        this.realmSet$fileGenre(fileGenreName);
    }

    public void setFileName(String name) {
        this.realmSet$fileName(name);
    }

    public void setFilePath(String path) {
        this.realmSet$filePath(path);
    }

    public void setFileUrl(String url) {
        this.realmSet$fileUrl(url);
    }

    public void setItemId(String subItemId) {
        this.realmSet$itemId(subItemId);
    }

    public void setFileGenreId(String fileGenreId) {
        this.realmSet$fileGenreId(fileGenreId);
    }

    /**
     * Lists the stored fields and lastStatus, but leaves the listener out.
     */
    @Override
    public String toString() {
        return "DownloadItem{" +
                "key='" + realmGet$key() + '\'' +
                ", itemId='" + realmGet$itemId() + '\'' +
                ", uid='" + realmGet$uid() + '\'' +
                ", currentSize=" + realmGet$currentSize() +
                ", downloadStatus=" + realmGet$downloadStatus() +
                ", downloadSpeed=" + realmGet$downloadSpeed() +
                ", fileName='" + realmGet$fileName() + '\'' +
                ", fileType=" + realmGet$fileType() +
                ", fileSize=" + realmGet$fileSize() +
                ", filePath='" + realmGet$filePath() + '\'' +
                ", fileGenre='" + realmGet$fileGenre() + '\'' +
                ", fileUrl='" + realmGet$fileUrl() + '\'' +
                ", videoId=" + realmGet$videoId() +
                ", parent=" + realmGet$parent() +
                ", chapter=" + realmGet$chapter() +
                ", lastStatus=" + lastStatus +
                ", downloadListener=" + "}";
    }

    public void setChapterRef(GenreInfo chapter) {
        this.realmSet$chapter(chapter);
    }

    /**
     * Each accessor below reads or writes the matching plain field directly.
     */
    @Override
    public long realmGet$downloadSpeed() {
        return downloadSpeed;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public void realmSet$fileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public void realmSet$lastSize(long lastSize) {
        this.lastSize = lastSize;
    }

    @Override
    public void realmSet$chapter(GenreInfo genreInfo) {
        this.chapter = genreInfo;
    }

    @Override
    public void realmSet$parent(VideoInfo videoInfo) {
        this.parent = videoInfo;
    }

    @Override
    public void realmSet$fileName(String str) {
        this.fileName = str;
    }

    @Override
    public void realmSet$downloadStatus(int i) {
        this.downloadStatus = i;
    }

    @Override
    public void realmSet$fileSize(long j) {
        this.fileSize = j;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$fileGenreId(String str) {
        this.fileGenreId = str;
    }

    @Override
    public void realmSet$currentSize(long j) {
        this.currentSize = j;
    }

    @Override
    public void realmSet$fileGenreValue(String str) {
        this.fileGenreValue = str;
    }

    @Override
    public void realmSet$downloadSpeed(long j) {
        this.downloadSpeed = j;
    }

    @Override
    public void realmSet$fileGenre(String str) {
        this.fileGenre = str;
    }

    @Override
    public void realmSet$videoId(long j) {
        this.videoId = j;
    }

    @Override
    public void realmSet$fileUrl(String str) {
        this.fileUrl = str;
    }

    @Override
    public void realmSet$filePath(String str) {
        this.filePath = str;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$fileGenre() {
        return this.fileGenre;
    }

    @Override
    public long realmGet$currentSize() {
        return this.currentSize;
    }

    @Override
    public void realmSet$uid(String str) {
        this.uid = str;
    }

    @Override
    public String realmGet$itemId() {
        return this.itemId;
    }

    @Override
    public void realmSet$itemId(String str) {
        this.itemId = str;
    }

    @Override
    public void realmSet$key(String str) {
        this.key = str;
    }

    @Override
    public GenreInfo realmGet$chapter() {
        return this.chapter;
    }

    @Override
    public String realmGet$uid() {
        return this.uid;
    }

    @Override
    public String realmGet$fileUrl() {
        return this.fileUrl;
    }

    @Override
    public String realmGet$fileGenreValue() {
        return this.fileGenreValue;
    }

    @Override
    public long realmGet$lastSize() {
        return this.lastSize;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public long realmGet$videoId() {
        return this.videoId;
    }

    @Override
    public String realmGet$fileName() {
        return this.fileName;
    }

    @Override
    public int realmGet$downloadStatus() {
        return this.downloadStatus;
    }

    @Override
    public int realmGet$fileType() {
        return this.fileType;
    }

    @Override
    public VideoInfo realmGet$parent() {
        return this.parent;
    }

    @Override
    public String realmGet$fileGenreId() {
        return this.fileGenreId;
    }

    @Override
    public long realmGet$fileSize() {
        return this.fileSize;
    }


}
