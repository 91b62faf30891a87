/*
 * Backs a cloud file browser: it keeps the current folder's file list and a breadcrumb record of
 * opened folders in two observable subjects and republishes both to subscribers. Every listing,
 * navigation, search and refresh call builds a ReqDirData and goes through requestDirData. That
 * method posts a list request, and when a successful response is not skipped it first runs a
 * listener that rewrites the breadcrumb and then replaces the file list. Uploading, adding,
 * deleting and listing do nothing unless the entered user is an org user.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPReqCloudDeleteModel;
import com.baijiayun.livecore.models.file.cloudfile.LPReqCloudFileAllModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class LPCloudFileViewModel extends LPBaseViewModel implements CloudFileVM {

    private static final String TAG = "LPCloudFileViewModel";

    /**
     * One list request, either for a folder, where a null dirModel means the root, or for a search
     * key. The search constructor leaves dirModel null and forceLoad false.
     */
    static class ReqDirData {
        private LPCloudFileModel dirModel;

        private String searchKey;

        /**
         * When true, the request bypasses the breadcrumb check in isDirectoryChangeNeeded, both
         * before sending and after the response.
         */
        private boolean forceLoad;

        public ReqDirData(LPCloudFileModel dirModel, boolean forceLoad) {
            this.dirModel = dirModel;
            this.forceLoad = forceLoad;
        }

        public ReqDirData(String searchKey) {
            this.searchKey = searchKey;
        }

    }

    /**
     * Called from a list response only after errNo is 0 and the breadcrumb check has passed, and
     * before the file list is replaced, so the breadcrumb observers fire first.
     */
    interface IOnChangeDirResponseListener {
        void onChangeDir();
    }

    private LPKVOSubject<List<LPCloudFileModel>> cloudFileList;
    /**
     * Breadcrumb of opened folders, root excluded. The last entry is the folder currently shown,
     * and after a search it holds a single placeholder entry.
     */
    private LPKVOSubject<List<LPCloudFileModel>> dirRecordList;

    public LPCloudFileViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
        cloudFileList = new LPKVOSubject<>(new ArrayList<>());
        dirRecordList = new LPKVOSubject<>(new ArrayList<>());
        init();
    }

    @Override
    public Flowable<List<LPCloudFileModel>> getObservableOfCloudListChanged() {
        // Each emission is mapped to a fresh ArrayList copy, so subscribers cannot change the held
        // list through what they receive.
        return cloudFileList.newObservableOfParameterChanged()
                .map((Function<List<LPCloudFileModel>, List<LPCloudFileModel>>) ArrayList::new);
    }

    @Override
    public Flowable<List<LPCloudFileModel>> getObservableOfDirRecordChanged() {
        return dirRecordList.newObservableOfParameterChanged()
                .map((Function<List<LPCloudFileModel>, List<LPCloudFileModel>>) ArrayList::new);
    }

    @Override
    public List<LPCloudFileModel> getCloudFileList() {
        return cloudFileList.getParameter();
    }

    @Override
    public void onRefresh() {
        // With an empty breadcrumb the root is reloaded. Otherwise the last recorded folder is
        // reloaded. The load is forced and has no listener, so the breadcrumb is left unchanged.
        List<LPCloudFileModel> dirList = new ArrayList(dirRecordList.getParameter());
        if(dirList.size() == 0) {
            requestDirData(new ReqDirData(null, true), null);
        }
        else {
            requestDirData(new ReqDirData(dirList.get(dirList.size() - 1), true), null);
        }
    }

    @Override
    public void requestBackDirRecord(int dirRecordIndex) {
        // The last index, which is the folder already shown, is rejected. With three recorded
        // folders only 0 or 1 is accepted.
        if(dirRecordIndex < 0 || dirRecordIndex >= dirRecordList.getParameter().size() - 1) {
            return;
        }

        LPCloudFileModel dirModel = dirRecordList.getParameter().get(dirRecordIndex);

        // The load is forced because a recorded ancestor would fail the parent check. The
        // breadcrumb is trimmed back to that folder only once the response arrives.
        requestDirData(new ReqDirData(dirModel, true), () -> {
            trimDirRecord(dirModel);
        });
    }

    @Override
    public void requestCloudFileAll() {
        requestCloudFileInDir(null);
    }

    @Override
    public void requestCloudFileInDir(LPCloudFileModel dirModel) {
        // This load is not forced, so it is skipped unless dirModel is null or is a child of the
        // last recorded folder. On success a null dirModel clears the breadcrumb and any other
        // folder is appended to it.
        requestDirData(new ReqDirData(dirModel, false), () -> {
            pushDirRecord(dirModel);
        });
    }

    @Override
    public void requestSearchFile(String searchKey, boolean forceLoad) {
        // An empty or null key falls back to listing the root, which also clears the breadcrumb.
        if(TextUtils.isEmpty(searchKey)) {
            requestCloudFileAll();
            return;
        }

        // The dirModel is null, so this always passes the breadcrumb check. The forceLoad argument
        // is not passed along.
        requestDirData(new ReqDirData(searchKey), () -> {
            setSearchRecord(searchKey);
        });
    }

    @Override
    public void uploadCloudFileWithProgress(LPUploadingDocumentModel uploadingDocumentModel, BJProgressCallback bjProgressCallback) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrgUser) {
            return;
        }
        // Only starts the upload. Progress and the result go to the caller's callback, and nothing
        // is added to cloudFileList here.
        getLPSDKContext().getWebServer().uploadCloudFile(
                getLPSDKContext().getRoomToken(),
                String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                uploadingDocumentModel,
                bjProgressCallback
        );
    }

    @Override
    public void addCloudFile(LPCloudFileModel model) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrgUser) {
            return;
        }
        // Ignores a model whose fileId is already listed. Otherwise it appends to the held list in
        // place and sets it back on the subject.
        List<LPCloudFileModel> list = cloudFileList.getParameter();
        for (LPCloudFileModel cloudFileModel : list) {
            if (model.getFileId().equals(cloudFileModel.getFileId())) {
                return;
            }
        }
        list.add(model);
        cloudFileList.setParameter(list);
    }

    @Override
    public void deleteCloudFile(final String fileId) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrgUser) {
            return;
        }
        LPReqCloudDeleteModel model = new LPReqCloudDeleteModel(
                fileId,
                getLPSDKContext().getRoomToken(),
                getLPSDKContext().getCurrentUser().getNumber(),
                String.valueOf(getLPSDKContext().getRoomInfo().roomId));

        getLPSDKContext().getWebServer().deleteCloudFile(model, this, new BJNetCallback() {
            @Override
            public void onFailure(HttpException e) {
                logError("deleteCloudFile onFailure, msg = " + e.getMessage());
            }

            @Override
            public void onResponse(BJResponse response) {
                try {
                    ResponseBody body = response.getResponse().body();
                    if (body != null) {
                        LPShortResult result = LPJsonUtils.parseString(body.string(), LPShortResult.class);
                        // A nonzero errNo leaves the list untouched and logs nothing.
                        if (result.errNo != 0) {
                            return;
                        }
                        List<LPCloudFileModel> list = cloudFileList.getParameter();
                        for (LPCloudFileModel cloudFileModel : list) {
                            if (cloudFileModel.getFileId().equals(fileId)) {
                                // Only the first match is removed. The return right after the
                                // removal keeps the for-each iterator from going on over a
                                // modified list.
                                list.remove(cloudFileModel);
                                cloudFileList.setParameter(list);
                                return;
                            }
                        }
                    } else {
                        logError("deleteCloudFile response body = null !!");
                    }
                } catch (Exception e) {
                    logError("requestCloudFileAll exception, msg = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    private void init() {

    }

    private void requestDirData(ReqDirData reqDirData, IOnChangeDirResponseListener listener) {
        if (!getLPSDKContext().getEnterRoomConfig().userData.isOrgUser) {
            return;
        }
        // The same check runs here and again on the response. Here it avoids sending a request
        // that would be discarded.
        if(isDirectoryChangeNeeded(reqDirData.dirModel) && !reqDirData.forceLoad) {
            return;
        }

        LPReqCloudFileAllModel model = new LPReqCloudFileAllModel(
                getLPSDKContext().getRoomToken(),
                String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().getNumber());
        // The root is requested with an empty parent id. Folder requests carry a null searchKey.
        model.setParentFinderId(reqDirData.dirModel == null ? "" : reqDirData.dirModel.getFinderId());
        model.setSearchKey(reqDirData.searchKey);

        getLPSDKContext().getWebServer().listCloudFiles(model, this, new BJNetCallback() {
            @Override
            public void onFailure(HttpException e) {
                logError("requestCloudFileAll onFailure, msg = " + e.getMessage());
            }

            @Override
            public void onResponse(BJResponse response) {
                try {
                    ResponseBody body = response.getResponse().body();
                    if (body != null) {
                        LPShortResult result = LPJsonUtils.parseString(body.string(), LPShortResult.class);
                        if (result.errNo != 0) {
                            return;
                        }
                        LPResCloudFileAllModel cloudFileAllModel = LPJsonUtils.parseJsonObject((JsonObject) result.data, LPResCloudFileAllModel.class);

                        // Checked again because other responses may have changed the breadcrumb
                        // while this request was in flight.
                        if(isDirectoryChangeNeeded(reqDirData.dirModel) && !reqDirData.forceLoad) {
                            return;
                        }

                        if(listener != null) {
                            listener.onChangeDir();
                        }

                        if(cloudFileAllModel != null && cloudFileAllModel.getCloudFiles() != null) {
                            List<LPCloudFileModel> fileList = cloudFileAllModel.getCloudFiles();
                            for(int i = 0; i < fileList.size(); i++) {
                                LPCloudFileModel fileInDir = fileList.get(i);
                                // Folders inside a requested folder get that folder's finderId as
                                // their parent. Opening one later then passes the isSubDir test
                                // once that folder is the last recorded. Entries listed at the
                                // root keep whatever parent the server sent.
                                if(fileInDir.isDirectory() && reqDirData.dirModel != null) {
                                    fileInDir.setParentFinderId(reqDirData.dirModel.getFinderId());
                                }
                            }
                            cloudFileList.setParameter(cloudFileAllModel.getCloudFiles());
                        }
                        else {
                            // A missing response model or file list clears the shown files rather
                            // than keeping the old ones.
                            cloudFileList.setParameter(new ArrayList<>());
                        }
                    } else {
                        logError("requestCloudFileAll response body = null !!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logError("requestCloudFileAll exception, msg = " + e.getMessage());
                }
            }
        });
    }

    /**
     * Despite the name, true means the request should be skipped unless forced. Null (the root)
     * always passes. A non-directory never passes. A directory passes only when the record is
     * empty and it has no parent, or when its parent finderId equals the finderId of the last
     * recorded directory. A search's placeholder has no finderId, so after a search a found
     * directory without a parent passes.
     */
    private synchronized boolean isDirectoryChangeNeeded(LPCloudFileModel dirModel) {
        if(dirModel == null) {
            return false;
        }

        if(!dirModel.isDirectory()) {
            return true; //dir is not a dir, return true(though it's not needed to upadte)
        }

        String parentFinderId = dirModel.getParentFinderId();
        List<LPCloudFileModel> dirList = new ArrayList(dirRecordList.getParameter());
        boolean isAllDir = dirList.size() == 0 && parentFinderId == null;
        // This compares against the last entry of a copy, so a concurrent change to the breadcrumb
        // does not affect this read.
        boolean isSubDir = dirList.size() > 0 && TextUtils.equals(dirList.get(dirList.size() - 1).getFinderId(), dirModel.getParentFinderId());

        return !isAllDir && !isSubDir;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void logError(String errorLog) {
        // Prefixes the class tag and sends the message to the remote error log.
        AliYunLogHelper.getInstance().addErrorLog(TAG + " : " + errorLog);
    }

    private void trimDirRecord(LPCloudFileModel dirModel) {
        List<LPCloudFileModel> dirList = new ArrayList<>(dirRecordList.getParameter());
        if(dirList.size() == 0) {
            return;
        }

        // This walks back from the end, removing entries until one matches the target's finderId.
        // Index 0 is never removed. For the record [A,B,C], trimming to A removes C and then B,
        // which leaves [A].
        for(int i = dirList.size() - 1; i > 0; i--) {
            if(dirList.get(i).getFinderId().equals(dirModel.getFinderId())) {
                break;
            }
            dirList.remove(i);
        }

        dirRecordList.setParameter(dirList);
    }

    private void pushDirRecord(LPCloudFileModel dirModel) {
        if(dirModel == null){
            // A null model means the root was opened, which has no breadcrumb entry, so the record
            // is emptied.
            dirRecordList.setParameter(new ArrayList<>());
            return;
        }

        List<LPCloudFileModel> dirList = new ArrayList<>(dirRecordList.getParameter());

        dirList.add(dirModel);
        dirRecordList.setParameter(dirList);
    }

    private void setSearchRecord(String searchKey) {
        List<LPCloudFileModel> dirList = new ArrayList<>();

        // The placeholder carries only a display label that wraps the key in quotes. It has no
        // finderId, and it replaces the whole breadcrumb.
        LPCloudFileModel searchDir = new LPCloudFileModel();
        searchDir.setSearchKey("搜索\"" + searchKey + "\"");
        dirList.add(searchDir);

        dirRecordList.setParameter(dirList);
    }
}
