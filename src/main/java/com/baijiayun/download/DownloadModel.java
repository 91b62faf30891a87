/*
 * Holds the state of one downloadable file, stored as JSON by the download manager, and can chain
 * a second file through nextModel so one task covers a playback's media and its signal package.
 * Two models count as equal when their videoIds match or, failing that, when both have the same
 * nonzero room and the same session.
 */
package com.baijiayun.download;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.bean.PlayItem;

import java.io.Serializable;
import java.util.LinkedList;

public class DownloadModel implements Serializable {
    /**
     * 完成长度
     */
    public long downloadLength;
    /**
     * 总长度
     */
    public long totalLength;
    /**
     * 下载速度
     */
    public long speed;
    /**
     * 文件类型
     */
    public FileType fileType;
    /**
     * 音视频时长
     **/
    public long videoDuration;
    /**
     * 任务状态
     */
    public TaskStatus status = TaskStatus.New;
    /**
     * 视频id、场次id、房间id
     */
    public long videoId, sessionId, roomId;
    /**
     * 视频名字
     */
    public String videoName;


    /**
     * 下载地址
     */
    public String url;
    /**
     * 视频清晰度
     */
    public VideoDefinition definition;
    /**
     * 文件名
     */
    public String targetName;
    /**
     * 文件存储目录
     */
    public String targetFolder;
    /**
     * 开发者可用的附加数据
     */
    public Serializable data;
    /**
     * 封面图片
     */
    public String coverUrl;
    public boolean isEncrypt;
    /**
     * Holds the video token for plain videos and the view token for playback tasks.
     */
    public String videoToken;
    public String extraInfo;
    public PlayItem playItem;
    /**
     * Copied from the playback data onto both links of a playback chain.
     */
    public int recordType;
    /**
     * 同一个下载target可能有下载多个内容，所以需要链表连接，如live_replay
     */
    public DownloadModel nextModel;

    /**
     * 可用的CDN地址列表
     */
    public transient LinkedList<String> availableCND = new LinkedList<>();

    /**
     * For example, models with videoIds 5 and 5 are equal whatever their rooms, while videoIds 5
     * and 6 are equal only if this roomId is nonzero and both roomId and sessionId match, such as
     * room 10 and session 2 on both.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadModel)) {
            return false;
        }
        if (videoId != ((DownloadModel) o).videoId) {
            if (roomId == 0) {
                return false;
            }
            return roomId == ((DownloadModel) o).roomId && sessionId == ((DownloadModel) o).sessionId;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the whole chain, since the toString of nextModel is called recursively.
        return "DownloadModel{" +
                "videoId=" + videoId +
                ", sessionId=" + sessionId +
                ", roomId=" + roomId +
                ", url='" + url + '\'' +
                ", definition=" + definition +
                ", videoDuration=" + videoDuration +
                ", fileType=" + fileType +
                ", targetName='" + targetName + '\'' +
                ", status=" + status +
                ", targetFolder='" + targetFolder + '\'' +
                ", totalLength=" + totalLength +
                ", downloadLength=" + downloadLength +
                ", speed=" + speed +
                ", data=" + data +
                ", coverUrl=" + coverUrl + '\'' +
                ", isEncrypt=" + isEncrypt +
                ", videoToken='" + videoToken + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", nextModel=" + nextModel +
                '}';
    }
}
