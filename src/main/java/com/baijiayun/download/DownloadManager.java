/*
 * Keeps one process-wide list of download tasks, builds new video or live-playback tasks from
 * server play data, and stores each task's DownloadModel as JSON in an MMKV store keyed by
 * videoId. The target folder must be set before loadDownloadInfo, and loadDownloadInfo must run
 * before any new task is requested, because it creates the data loader and the MMKV store that
 * task creation and saving use. Loading first migrates older disk-cache and default-MMKV records,
 * then rebuilds the task list from the store. New-task requests pick the first available
 * definition from a preference list, reuse a task whose model already matches, and hand every task
 * the inner ModelChangeListener so later model changes are written back. A broadcast receiver can
 * pass connectivity changes to one listener.
 */
package com.baijiayun.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.util.LPObservable;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.util.NetUtils;
import com.baijiayun.videoplayer.util.Utils;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能：下载管理器
 */
public class DownloadManager {

    /**
     * Subfolder, under the target folder or the app files folder, where the upgrade methods look
     * for the old disk cache to migrate.
     */
    private static final String CACHE_SUB_FOLDER = "cache_info";

    /**
     * Key under which the old ModelCache stored its model list; its md5 also forms the base name
     * of the cache files that are checked and deleted.
     */
    public static final String DEFAULT_CACHE_KEY = "default";
    /**
     * MMKV id used whenever no id is given, and the destination of the migration run during
     * loading whatever id is passed.
     */
    private static final String MMKV_BAIJIAYUN = "mmkv_baijiayun";
    /**
     * 网络变化监听器
     */
    private NetChangeReceiver netChangeReceiver;
    /**
     * Single listener fed by NetChangeReceiver; replaced on each register call and cleared on
     * unregister.
     */
    private OnNetChangeListener onNetChangeListener;
    private Context context;
    /**
     * 下载任务列表
     */
    private List<DownloadTask> taskList;
    /**
     * Old disk cache, opened on a folder only while migrating it.
     */
    private ModelCache cacheManager;
    /**
     * Folder given to new task models; also the base of the old cache folder checked during
     * loading.
     */
    private String targetFolder;
    /**
     * Created in loadDownloadInfo and null until then, so the new-task methods need loading to
     * have run first.
     */
    private PlayerDataLoader mDataLoader;
    /**
     * Executor handed to each task when it is created; changing it later only reaches tasks
     * created afterwards.
     */
    private ExecutorService defaultThreadPool;
    /**
     * 是否已经从文件中读取了下载信息
     */
    private boolean isDownloadInfoLoaded = false;

    /**
     * MMKV store holding one JSON DownloadModel per videoId key plus the need_transfer flag; set
     * in loadDownloadInfo.
     */
    private MMKV kv;
    /**
     * Every model read from or saved to kv, including cancelled ones that get no task; replaced on
     * each load.
     */
    private List<DownloadModel> modelList;

    private static DownloadManager instance;

    /**
     * Default order tried when picking a definition: the first one with data wins, so audio is
     * chosen whenever an audio URL exists, and 1080p is tried last.
     */
    private List<VideoDefinition> preferredDefinitionList = new ArrayList<>(Arrays.asList(VideoDefinition.Audio,
            VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));

    /**
     * Store handed to every task: keeps modelList and the MMKV store in step with model saves and
     * removals, matching models by DownloadModel.equals.
     */
    private class ModelChangeListener implements ModelStore {

        @Override
        public void saveModel(DownloadModel model) {
            // Replacing an equal model in place keeps one entry per video or room session;
            // otherwise the model is appended.
            if (modelList.contains(model)) {
                modelList.set(modelList.indexOf(model), model);
            } else {
                modelList.add(model);
            }
            // Keyed by videoId, so a second model with the same videoId overwrites the stored
            // JSON.
            kv.encode(String.valueOf(model.videoId), JsonUtils.toString(model));
        }

        @Override
        public void removeModel(DownloadModel model) {
            modelList.remove(model);
            // Drops only the first task whose download info equals the removed model; the loop
            // breaks right after removal so it stops iterating the list it just changed.
            for (DownloadTask task : taskList) {
                if (task.getVideoDownloadInfo().equals(model)) {
                    taskList.remove(task);
                    break;
                }
            }
            kv.remove(String.valueOf(model.videoId));
        }
    }

    private ModelChangeListener globalInternalListener = new ModelChangeListener();

    /**
     * Double-checked lazy creation: only the first call's context is used, and later callers get
     * the same instance whatever they pass.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    private DownloadManager(Context context) {
        taskList = Collections.synchronizedList(new ArrayList<>());
        defaultThreadPool = Executors.newCachedThreadPool();
        // Gson setup must come before any JsonUtils parse or write done by loading and saving.
        JsonUtils.initGson();
        // Keeps the application context, so the singleton does not hold on to an Activity that is
        // passed in.
        this.context = context.getApplicationContext();
        cacheManager = ModelCache.getInstance();
    }


    /**
     * 加载已有的下载任务
     *
     * @param force 是否强制重新加载
     */
    public void loadDownloadInfo(boolean force) {
        // In the three-argument overload an empty id falls back to the default MMKV id, and an
        // empty key opens the store unencrypted.
        loadDownloadInfo("", force);
    }

    public void loadDownloadInfo(String mmkvId, boolean force) {
        loadDownloadInfo(mmkvId, "", force);
    }

    /**
     * The old cache counts as present when the file '<folder>/<md5 of default>0' exists; a
     * separator is added only if the folder lacks a trailing slash.
     */
    private boolean isDiskCacheFileExist(String targetFolder) {
        String fileName = Utils.md5(DEFAULT_CACHE_KEY);
        if (!targetFolder.endsWith("/")) {
            targetFolder += File.separator;
        }
        targetFolder += fileName;
        File cacheFileFirst = new File(targetFolder + "0");
        return cacheFileFirst.exists();
    }

    /**
     * Deletes the two old cache files, with suffixes 0 and 1, that sit side by side in the folder.
     */
    private void deleteDiskCacheFile(String targetFolder) {
        String fileName = Utils.md5(DEFAULT_CACHE_KEY);
        if (!targetFolder.endsWith("/")) {
            targetFolder += File.separator;
        }
        targetFolder += fileName;
        File cacheFileFirst = new File(targetFolder + "0");
        File cacheFileSecond = new File(targetFolder + "1");
        if (cacheFileFirst.exists()) {
            cacheFileFirst.delete();
        }
        if (cacheFileSecond.exists()) {
            cacheFileSecond.delete();
        }
    }

    /**
     * Copies every model in the old disk cache into the default MMKV id, keyed by videoId, then
     * deletes the cache files so the migration runs once; returns at once when no cache file
     * exists.
     */
    private void upgradeDefault(String targetFolder) {
        if (!isDiskCacheFileExist(targetFolder)) {
            return;
        }
        cacheManager.open(targetFolder);
        // Reads the list stored under DEFAULT_CACHE_KEY; the TypeToken carries the generic element
        // type that the parser needs.
        List<DownloadModel> diskList = new CopyOnWriteArrayList<>(cacheManager.getModelList(DEFAULT_CACHE_KEY, new TypeToken<List<DownloadModel>>() {
        }));
        MMKV defaultMMKV = MMKV.mmkvWithID(MMKV_BAIJIAYUN);
        for (DownloadModel model : diskList) {
            defaultMMKV.encode(String.valueOf(model.videoId), JsonUtils.toString(model));
        }
        deleteDiskCacheFile(targetFolder);
    }

    /**
     * 发起新的下载task
     *
     * @param name      视频名称
     * @param videoId   视频id
     * @param videoToken 视频token
     * @param extraInfo 额外信息
     * @param sign      视频application sign
     */
    public Observable<DownloadTask> newVideoDownloadTask(String name, long videoId, String videoToken, String extraInfo, String sign) {
        // Encryption defaults to the SDK-wide flag and definitions to the preference list.
        return newVideoDownloadTask(name, videoId, videoToken, extraInfo, sign, BJYPlayerSDK.IS_ENCRYPT);
    }

    /**
     * @param name         视频名称
     * @param videoId      视频id
     * @param videoToken  视频token
     * @param extraInfo    额外信息
     * @param sign         视频application sign
     * @param isEncrypt    是否加密
     */
    public Observable<DownloadTask> newVideoDownloadTask(String name, long videoId, String videoToken, String extraInfo, String sign, boolean isEncrypt) {
        return newVideoDownloadTask(name, videoId, videoToken, extraInfo, sign, isEncrypt, preferredDefinitionList);
    }

    /**
     * @param name         视频名称
     * @param videoId      视频id
     * @param videoToken  视频token
     * @param extraInfo    额外信息
     * @param sign         视频application sign
     * @param isEncrypt    是否加密
     * @param definitions  自定义清晰度列表
     */
    public Observable<DownloadTask> newVideoDownloadTask(String name, long videoId, String videoToken, String extraInfo, String sign, boolean isEncrypt,
                                                         List<VideoDefinition> definitions) {
        // Fetches play data for the video, then builds or reuses a task, subscribing on the io
        // scheduler; the task is emitted once, followed by completion.
        return mDataLoader.loadVideoInfo(videoId, videoToken, sign)
                .flatMap(playerData -> Observable.create((ObservableOnSubscribe<DownloadTask>) emitter -> {
                    DownloadModel resultModel = null;
                    DownloadTaskImpl resultTask = null;
                    VideoDefinition definition = null;
                    //查找可用的清晰度
                    for (VideoDefinition e : definitions) {
                        if (e == VideoDefinition.Audio && !TextUtils.isEmpty(playerData.audioUrl) || (DefinitionHelper.hasDefinition(playerData, e))) {
                            definition = e;
                            break;
                        }
                    }
                    if (definition == null) {
                        // When no listed definition has data, including when the list is empty,
                        // the stream ends with an error and no task or model is saved.
                        emitter.onError(new Throwable("definition not found"));
                        return;
                    }
                    // 音频清晰度时构建playInfo
                    if (definition == VideoDefinition.Audio) {
                        // Gives playInfo an audio PlayItem holding one CDN entry built from
                        // audioUrl and audioSize, before the CDN and play-item lookups below run
                        // for the audio definition.
                        playerData.playInfo.audio = new PlayItem();
                        playerData.playInfo.audio.cdnList = new CDNInfo[1];
                        CDNInfo cdnInfo = new CDNInfo();
                        cdnInfo.url = playerData.audioUrl;
                        cdnInfo.size = playerData.audioSize;
                        playerData.playInfo.audio.cdnList[0] = cdnInfo;
                    }
                    DownloadModel taskModel = new DownloadModel();
                    CDNInfo cdnInfo = DefinitionHelper.getCdnInfo(playerData, definition);
                    if (definition == VideoDefinition.Audio) {
                        // Audio uses the plain URL, which is also its only CDN choice.
                        taskModel.url = cdnInfo.url;
                        taskModel.fileType = FileType.Audio;
                        taskModel.availableCND.add(taskModel.url);
                    } else {
                        // Video URLs arrive encoded in enc_url; the primary URL and every CDN
                        // entry of the chosen play item are decoded into the fallback list.
                        taskModel.url = Utils.decodeUrl(cdnInfo.enc_url);
                        taskModel.fileType = FileType.Video;
                        for (CDNInfo cdnInfo1 : new VideoDataSourceHelper().getPlayInfoByDefinition(playerData, definition).cdnList) {
                            taskModel.availableCND.add(Utils.decodeUrl(cdnInfo1.enc_url));
                        }
                    }
                    taskModel.totalLength = cdnInfo.size;
                    taskModel.definition = definition;
                    taskModel.videoId = playerData.videoId;
                    taskModel.videoToken = videoToken;
                    taskModel.extraInfo = extraInfo;
                    taskModel.playItem = new VideoDataSourceHelper().getPlayInfoByDefinition(playerData, definition);
                    //检查是否已包含在下载列表中
                    boolean isContaining = false;
                    for (DownloadTask task : taskList) {
                        if (task.getVideoDownloadInfo().equals(taskModel) && task instanceof DownloadTaskImpl) {
                            resultTask = (DownloadTaskImpl) task;
                            resultModel = resultTask.model;
                            isContaining = true;
                            resultModel.url = taskModel.url;
                            resultModel.videoToken = taskModel.videoToken;
                            resultModel.targetFolder = targetFolder;
                            break;
                        }
                    }
                    if (!isContaining) {
                        if (resultModel == null) {
                            resultModel = taskModel;
                        }
                        String vName = Utils.replaceIllegalChar(name);
                        // The file name is the sanitized name, an underscore, the videoId, then
                        // the URL's extension; for example, name 'intro', videoId 123 and a URL
                        // ending in '.mp4' give 'intro_123.mp4' if replaceIllegalChar leaves
                        // 'intro' unchanged.
                        resultModel.targetName = vName + '_' + videoId + '.' + MimeTypeMap.getFileExtensionFromUrl(resultModel.url);
                        resultModel.videoName = vName;
                        resultModel.fileType = taskModel.fileType;
                        resultModel.videoDuration = playerData.duration;
                        resultModel.targetFolder = targetFolder;
                        // A fresh task starts from zero bytes in the New state.
                        resultModel.downloadLength = 0;
                        resultModel.isEncrypt = isEncrypt;
                        resultModel.status = TaskStatus.New;
                        resultModel.videoToken = videoToken;
                        resultModel.extraInfo = extraInfo;
                        resultTask = new DownloadTaskImpl(resultModel);
                        // Only new tasks get the executor here; a reused task keeps the one it
                        // already has.
                        resultTask.setExecutor(defaultThreadPool);
                        taskList.add(resultTask);
                    }
                    // The store is set on both new and reused tasks, and the model is saved to
                    // modelList and MMKV before the task is emitted.
                    resultTask.setStore(globalInternalListener);
                    globalInternalListener.saveModel(resultModel);
                    emitter.onNext(resultTask);
                    emitter.onComplete();
                })).subscribeOn(Schedulers.io());
    }

    /**
     * 发起新的直播回放下载task
     *
     * @param name      视频名称
     * @param roomId    房间id
     * @param sessionId 直播回放场次id
     * @param viewToken userToken
     * @param extraInfo 额外信息
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String name, long roomId, long sessionId, String viewToken, String extraInfo) {
        // Same defaults as the video overloads: the SDK-wide encryption flag and the preference
        // list.
        return newPlaybackDownloadTask(name, roomId, sessionId, viewToken, extraInfo, BJYPlayerSDK.IS_ENCRYPT);
    }

    /**
     * @param name      视频名称
     * @param roomId    房间id
     * @param sessionId 直播回放场次id
     * @param viewToken userToken
     * @param extraInfo 额外信息
     * @param isEncrypt    是否加密
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String name, long roomId, long sessionId, String viewToken, String extraInfo, boolean isEncrypt) {
        return newPlaybackDownloadTask(name, roomId, sessionId, viewToken, extraInfo, isEncrypt, preferredDefinitionList);
    }

    /**
     * @param name         视频名称
     * @param roomId       房间id
     * @param sessionId    直播回放场次id
     * @param viewToken   userToken
     * @param extraInfo    额外信息
     * @param isEncrypt    是否加密
     * @param definitions  自定义清晰度列表
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String name, long roomId, long sessionId, String viewToken, String extraInfo,
                                                            boolean isEncrypt, List<VideoDefinition> definitions) {
        // Fetches playback data for the room and session, then chains the media file and the
        // offline signal package into one task, subscribing on the io scheduler.
        return mDataLoader.getPlaybackData(String.valueOf(roomId), sessionId, viewToken)
                .flatMap(newData -> LPObservable.<DownloadTask>create(e -> {
                    VideoDefinition type = null;
                    //查找可用清晰度
                    for (VideoDefinition item : definitions) {
                        if (item == VideoDefinition.Audio && !TextUtils.isEmpty(newData.audioUrl) || DefinitionHelper.hasDefinition(newData, item)) {
                            type = item;
                            break;
                        }
                    }
                    if (type == null) {
                        LPRxUtils.onError(e, new LPError(-5, "没有找到对应清晰度"));
                        return;
                    }
                    // A playback task needs the signal package, so missing package data ends the
                    // stream with an error before any model is built.
                    if (newData.packageSignal == null) {
                        e.onError(new Exception("没有收到离线下载信令"));
                        return;
                    }
                    if (type == VideoDefinition.Audio) {
                        newData.playInfo.audio = new PlayItem();
                        newData.playInfo.audio.cdnList = new CDNInfo[1];
                        CDNInfo cdnInfo = new CDNInfo();
                        cdnInfo.url = newData.audioUrl;
                        cdnInfo.size = newData.audioSize;
                        newData.playInfo.audio.cdnList[0] = cdnInfo;
                    }
                    DownloadModel result = new DownloadModel();
                    CDNInfo currentCdn = DefinitionHelper.getCdnInfo(newData, type);
                    // Looked up before the URL branch because the video case walks this play
                    // item's CDN list.
                    result.playItem = new VideoDataSourceHelper().getPlayInfoByDefinition(newData, type);
                    if (type == VideoDefinition.Audio) {
                        result.url = currentCdn.url;
                        result.fileType = FileType.Audio;
                        result.availableCND.add(result.url);
                    } else {
                        result.url = Utils.decodeUrl(currentCdn.enc_url);
                        result.fileType = FileType.Video;
                        for (CDNInfo item : result.playItem.cdnList) {
                            result.availableCND.add(Utils.decodeUrl(item.enc_url));
                        }
                    }
                    result.definition = type;
                    result.videoId = newData.videoId;
                    result.sessionId = sessionId;
                    result.videoDuration = newData.duration;
                    result.roomId = roomId;
                    String vName = Utils.replaceIllegalChar(name);
                    result.targetName = vName + '_' + newData.videoId + '.' + MimeTypeMap.getFileExtensionFromUrl(result.url);
                    result.videoName = vName;
                    result.isEncrypt = isEncrypt;
                    result.videoToken = viewToken;
                    result.extraInfo = extraInfo;
                    result.totalLength = currentCdn.size;
                    // Folder at build time; newPlayBackTask sets it again on every chained model.
                    result.targetFolder = getTargetFolder();
                    result.recordType = newData.recordType;
                    // 创建signal任务
                    DownloadModel signalTaskModel = new DownloadModel();
                    signalTaskModel.url = newData.packageSignal.packageUrl;
                    signalTaskModel.extraInfo = extraInfo;
                    signalTaskModel.videoId = newData.videoId;
                    signalTaskModel.sessionId = sessionId;
                    signalTaskModel.roomId = roomId;
                    signalTaskModel.fileType = FileType.Signal;
                    signalTaskModel.targetName = "s_" + vName + "_" + newData.videoId;
                    signalTaskModel.videoName = "s_" + vName;
                    signalTaskModel.isEncrypt = isEncrypt;
                    signalTaskModel.videoToken = viewToken;
                    signalTaskModel.totalLength = newData.packageSignal.packageSize;
                    signalTaskModel.targetFolder = getTargetFolder();
                    signalTaskModel.recordType = newData.recordType;
                    result.nextModel = signalTaskModel;
                    // The task comes back on the Android main thread and is emitted there,
                    // followed by completion; errors pass straight through.
                    newPlayBackTask(result)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(task -> {
                                e.onNext(task);
                                e.onComplete();
                            }, e::onError);
                })).subscribeOn(Schedulers.io());
    }

    /**
     * 创建新任务，已存在时复用已有任务
     */
    private Observable<DownloadTask> newPlayBackTask(DownloadModel model) {
        // Reuses a task whose download info equals the given model, or else creates, registers and
        // saves a new task; either way the task is emitted synchronously.
        DownloadModel resultModel = model;
        DownloadTask task = null;
        for (DownloadTask item : taskList) {
            if (item.getVideoDownloadInfo().equals(model)) {
                task = item;
                DownloadModel cur = ((DownloadTaskImpl) item).model;
                // Walks the existing chain and the new chain in step, copying the new URL and the
                // current target folder onto each existing link; the walk stops at the end of the
                // shorter chain, so extra links on either side are left as they are.
                while (cur != null && model != null) {
                    cur.targetFolder = targetFolder;
                    cur.url = model.url;
                    cur = cur.nextModel;
                    model = model.nextModel;
                }
                // The stored chain, not the new one, is what gets saved and returned.
                resultModel = ((DownloadTaskImpl) item).model;
                break;
            }
        }
        if (task == null) {
            DownloadModel initModel = resultModel;
            // A new chain gets the current target folder on every link, the signal link included.
            while (initModel != null) {
                initModel.targetFolder = targetFolder;
                initModel = initModel.nextModel;
            }
            task = new DownloadTaskImpl(resultModel);
            ((DownloadTaskImpl) task).setExecutor(defaultThreadPool);
            taskList.add(task);
        }
        ((DownloadTaskImpl) task).setStore(globalInternalListener);
        globalInternalListener.saveModel(resultModel);
        return Observable.just(task);
    }

    /**
     * 加载下载信息
     * 如果之前已加载，则不重复加载任务
     *
     * @param mmkvId mmkvid
     * @param cypterKey 加密秘钥
     * @param isForce 是否强制重新加载
     */
    public void loadDownloadInfo(String mmkvId, String cypterKey, boolean isForce) {
        // Runs once unless forced; a forced call rebuilds the task list from storage and discards
        // the tasks held in memory.
        if (isDownloadInfoLoaded && !isForce) {
            return;
        }
        isDownloadInfoLoaded = true;
        // targetFolder must be set first, because the old cache path and the migration depend on
        // it.
        if (TextUtils.isEmpty(targetFolder)) {
            throw new RuntimeException("targetFolder is null");
        }
        // 迁移旧的磁盘缓存
        String oldCacheFolderPath = targetFolder + (targetFolder.endsWith("/") ? "" : File.separator) + CACHE_SUB_FOLDER;
        // This migration writes to the default MMKV id even when a custom mmkvId is passed below.
        upgradeDefault(oldCacheFolderPath);
        // The data loader is created here, which is why task creation depends on loading having
        // run.
        mDataLoader = new PlayerDataLoader(PBUtils.getUAString(context));
        mDataLoader.setLoaderType(1);
        // 如果mmkvId为空，则使用默认id
        if (TextUtils.isEmpty(mmkvId)) {
            mmkvId = MMKV_BAIJIAYUN;
        }
        // A non-empty key opens the store encrypted, so the same id and key are needed to read it
        // back.
        if (!TextUtils.isEmpty(cypterKey)) {
            kv = MMKV.mmkvWithID(mmkvId, cypterKey);
        } else {
            kv = MMKV.mmkvWithID(mmkvId);
        }
        // Default-MMKV records are copied into this store once, before it is read, so they appear
        // in the task list built below.
        transferMMKVDefault(kv);
        taskList.clear();
        modelList = new CopyOnWriteArrayList<>();
        // With no keys there is nothing to restore, and both lists stay empty.
        if (kv.allKeys() == null) {
            return;
        }
        for (String item : kv.allKeys()) {
            // The migration flag shares the store but is a boolean, not model JSON.
            if (item.equals("need_transfer")) {
                continue;
            }
            String jsonStr = kv.getString(item, "");
            DownloadModel model = JsonUtils.parseString(jsonStr, DownloadModel.class);
            modelList.add(model);
        }
        // Cancelled models stay in modelList but get no task.
        for (DownloadModel model : modelList) {
            if (model.status == TaskStatus.Cancel) {
                continue;
            }
            // Tasks are rebuilt from storage and none is running yet, so a model stored as
            // downloading is shown as paused.
            resumeStatusFromProcessKilled(model);
            DownloadTaskImpl task = new DownloadTaskImpl(model);
            task.setExecutor(defaultThreadPool);
            task.setStore(globalInternalListener);
            // Progress is re-read from disk for every unfinished link, replacing the stored count
            // with the file's actual size; a missing file gives 0.
            DownloadModel cur = model;
            while (cur != null) {
                if (cur.status != TaskStatus.Finish) {
                    cur.downloadLength = new File(cur.targetFolder, cur.targetName).length();
                }
                cur = cur.nextModel;
            }
            taskList.add(task);
        }
    }

    public void loadDownloadInfo() {
        loadDownloadInfo(false);
    }

    /**
     * 将正在下载的任务重置为pause状态
     */
    private void resumeStatusFromProcessKilled(DownloadModel model) {
        // Only the first Downloading link in the chain is turned to Pause; the walk stops there.
        DownloadModel curModel = model;
        while (curModel != null) {
            if (curModel.status == TaskStatus.Downloading) {
                curModel.status = TaskStatus.Pause;
                break;
            }
            curModel = curModel.nextModel;
        }
    }

    /**
     * One-time copy of model JSON from the MMKV default store into the given store, guarded by a
     * need_transfer flag that starts as true and is set to false whether or not the default file
     * exists.
     */
    private void transferMMKVDefault(MMKV mmkv) {
        if (!mmkv.getBoolean("need_transfer", true)) {
            return;
        }
        // Whether the default store's file exists under filesDir/mmkv decides whether the default
        // store is opened at all.
        String mmkvDefaultPath = context.getFilesDir() + "/mmkv/mmkv.default";
        File mmkvDefaultFile = new File(mmkvDefaultPath);
        if (mmkvDefaultFile.exists()) {
            MMKV defaultMMKV = MMKV.defaultMMKV();
            if (defaultMMKV.allKeys() != null) {
                for (String item : defaultMMKV.allKeys()) {
                    try {
                        String json = defaultMMKV.getString(item, "");
                        // 只迁移能解析为DownloadModel的数据
                        JsonUtils.parseString(json, DownloadModel.class);
                        // Entries whose parse throws are skipped by the empty catch; the rest are
                        // copied under the same key.
                        mmkv.encode(item, json);
                    } catch (Exception e) {
                    }
                }
            }
            mmkv.encode("need_transfer", false);
        } else {
            mmkv.encode("need_transfer", false);
        }
    }

    /**
     * Returns the first task whose download info has this videoId, or null when none matches.
     */
    public DownloadTask getTaskByVideoId(long videoId) {
        for (DownloadTask task : taskList) {
            if (task.getVideoDownloadInfo().videoId == videoId) {
                return task;
            }
        }
        return null;
    }

    /**
     * Both room and session id must match; returns the first match or null.
     */
    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : taskList) {
            if (task.getVideoDownloadInfo().roomId == roomId && task.getVideoDownloadInfo().sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }

    /**
     * Only a running task is cancelled before its files are deleted and it leaves the in-memory
     * list.
     */
    public void deleteTask(DownloadTask task) {
        if (task.getTaskStatus() == TaskStatus.Downloading) {
            task.cancel();
        }
        task.deleteFiles();
        taskList.remove(task);
    }

    /**
     * Keeps tasks whose download info has no chained model, which leaves out playback tasks built
     * here, since they always chain a signal model.
     */
    public List<DownloadTask> getSingleTaskList() {
        List<DownloadTask> result = new ArrayList<>();
        for (DownloadTask task : taskList) {
            if (task.getVideoDownloadInfo().nextModel == null) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Returns the live synchronized list, not a copy; as with any Collections.synchronizedList,
     * callers iterating it should synchronize on it.
     */
    public List<DownloadTask> getAllTasks() {
        return taskList;
    }

    /**
     * Affects only tasks created after this call.
     */
    public void setExecutorService(ExecutorService executorService) {
        defaultThreadPool = executorService;
    }

    /**
     * Read when tasks are created or reused, and by loadDownloadInfo, which throws if it is empty.
     */
    public void setTargetFolder(String folder) {
        this.targetFolder = folder;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    /**
     * Registers the receiver at most once; later calls only swap the listener.
     */
    public void registerNetReceiver(OnNetChangeListener listener) {
        if (netChangeReceiver == null) {
            IntentFilter timeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            context.registerReceiver(netChangeReceiver, timeFilter);
        }
        onNetChangeListener = listener;
    }

    /**
     * Unregisters only if a receiver is registered, so repeated calls do nothing further.
     */
    public void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            context.unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        onNetChangeListener = null;
    }

    /**
     * 设置优先清晰度
     */
    public void setPreferredDefinitionList(List<VideoDefinition> preferredDefinitionList) {
        // The order given decides which available definition wins in later new-task calls that use
        // the defaults; the list is kept by reference.
        this.preferredDefinitionList = preferredDefinitionList;
    }

    /**
     * 将磁盘缓存迁移到mmkv存储
     *
     * @param mmkvId
     */
    public void upgrade(File cacheFile, String mmkvId) {
        // Same migration as at load time, but from the given cache folder into the given MMKV id,
        // falling back to the default id when the id is empty.
        if (!isDiskCacheFileExist(cacheFile.getAbsolutePath())) {
            return;
        }
        cacheManager.open(cacheFile.getAbsolutePath());
        List<DownloadModel> diskList = new CopyOnWriteArrayList<>(cacheManager.getModelList(DEFAULT_CACHE_KEY, new TypeToken<List<DownloadModel>>() {
        }));
        if (TextUtils.isEmpty(mmkvId)) {
            mmkvId = MMKV_BAIJIAYUN;
        }
        MMKV defaultMMKV = MMKV.mmkvWithID(mmkvId);
        for (DownloadModel model : diskList) {
            defaultMMKV.encode(String.valueOf(model.videoId), JsonUtils.toString(model));
        }
        deleteDiskCacheFile(cacheFile.getAbsolutePath());
    }

    /**
     * 将磁盘缓存迁移到mmkv存储
     *
     * @param mmkvId
     */
    public void upgrade(String mmkvId) {
        // The cache folder is filesDir/<mmkvId>/cache_info and the records go into that same MMKV
        // id, with no fallback for an empty id.
        String folderPath = context.getFilesDir().getAbsolutePath() + File.separator + mmkvId + File.separator + CACHE_SUB_FOLDER;
        if (!isDiskCacheFileExist(folderPath)) {
            return;
        }
        cacheManager.open(folderPath);
        List<DownloadModel> diskList = new CopyOnWriteArrayList<>(cacheManager.getModelList(DEFAULT_CACHE_KEY, new TypeToken<List<DownloadModel>>() {
        }));
        MMKV defaultMMKV = MMKV.mmkvWithID(mmkvId);
        for (DownloadModel model : diskList) {
            defaultMMKV.encode(String.valueOf(model.videoId), JsonUtils.toString(model));
        }
        deleteDiskCacheFile(folderPath);
    }

    /**
     * 将磁盘缓存迁移到mmkv存储
     */
    public void upgrade() {
        // Migrates filesDir/cache_info into the default MMKV id.
        String folderPath = context.getFilesDir().getAbsolutePath() + File.separator + CACHE_SUB_FOLDER;
        upgradeDefault(folderPath);
    }

    /**
     * Maps NetUtils network type codes to listener calls: 2 and 4 call onMobile, 3 calls nothing,
     * 1 or less calls onDisConnect, and any other code calls onNoAvailable.
     */
    public class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int netState = NetUtils.getNetworkType(context);
            switch (netState) {
                case 4:
                case 2:
                    onNetChangeListener.onMobile();
                    break;
                case 3:
                    break;
                default:
                    if (netState <= 1) {
                        onNetChangeListener.onDisConnect();
                    } else {
                        onNetChangeListener.onNoAvailable();
                    }
            }
        }
    }
}
