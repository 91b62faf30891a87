/*
 * Keeps the room's courseware list, homework lists and per-student permission lists in step with
 * the room server, and exposes them to the UI as lists, KVO subjects and Rx streams. The
 * constructor subscribes to room-server events before it requests the full document list. Each
 * event handler updates the local documentList or permission lists, passes the event to the
 * LPDocHandler (which is built over the KVO subjects behind docList, page index, current doc and
 * the homework lists), and then re-emits it on a subject. UI calls go the other way: add and
 * delete calls check the user's role and admin rights, fetch image metadata from the web server
 * when needed, and then send a room-server request. The document list itself changes only when the
 * server's echo event arrives. destroy() disposes every subscription and completes the subjects.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkAllCursorModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResDownloadBackModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.network.request.DownLoadManager;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Holds two views of the courseware. documentList is the raw LPDocumentModel list that the event
 * handlers edit directly. docList is the DocModel display list, which this class only reads and
 * copies; the docHandler receives it at construction. Permission lists are keyed by student
 * number, and each change request resends all three lists together.
 */
public class LPDocListViewModel extends LPBaseViewModel implements DocListVM {

    /**
     * Page size sent with every homework list request. It is also the refill threshold: after a
     * deletion leaves fewer than 20 entries in the active list, onHomeworkDeleted asks for the
     * next page.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Raw documents mirrored from server events. After a doc-all event, bound courseware comes
     * first. Adds append to the end, and deletes remove the first entry whose id matches.
     */
    private List<LPDocumentModel> documentList;
    /**
     * One slot shared by every add call that first fetches document images. A new call disposes
     * the pending fetch, so only the most recent add can complete. The parse handlers and error
     * handlers dispose it again once they finish.
     */
    private Disposable uploadSubscription;
    private Disposable docAddSubscription;
    private Disposable homeworkAddSubscription;
    private Disposable docDelSubscription;
    private Disposable homeworkDelSubscription;
    private Disposable docUpdateSubscription;
    private Disposable pageChangeSubscription;
    private Disposable studentPPTAuthSubscription;
    private Disposable homeworkAllSubscription;
    private Disposable homeworkSyncSubscription;

    private Disposable pageAddSubscription;
    private Disposable pageDelSubscription;
    /**
     * Receives every room event after the local list has been updated, so it applies changes to
     * the display subjects in the same order the server sent them.
     */
    private LPDocHandler docHandler;

    private PublishSubject<LPResRoomDocAddModel> docAddSubject;
    private PublishSubject<LPResRoomDocDelModel> docDelSubject;
    /**
     * A BehaviorSubject keeps the latest doc-all model, so a UI that subscribes after the
     * constructor's request still gets it. The other subjects are PublishSubjects and deliver only
     * events that arrive after subscription.
     */
    private BehaviorSubject<LPResRoomDocAllModel> docAllSubject;
    private PublishSubject<LPResRoomDocUpdateModel> docUpdateSubject;
    private PublishSubject<LPResRoomPageChangeModel> pageChangeSubject;
    private Disposable docAllSubscription;
    /**
     * Cursor for the last homework item of the most recent unfiltered page. Null means the next
     * unfiltered response is treated as a first page, which clears homeworkModelList before it is
     * enqueued.
     */
    private LPHomeworkAllCursorModel homeworkCursor = null;
    /**
     * Same role as homeworkCursor, but for results fetched with a non-empty search keyword. It
     * controls clearing of homeworkSearchRstModelList.
     */
    private LPHomeworkAllCursorModel searchHomeworkCursor = null;
    /**
     * Keyword from the latest list or next-page request. onHomeworkDeleted uses it to decide which
     * list to count and which to refill.
     */
    private String searchKeyword = "";
    /**
     * Display entries filled through docHandler. The getters return the live list, while
     * getObservableOfDocListChanged emits copies.
     */
    private LPKVOSubject<List<DocModel>> docList = new LPKVOSubject<>(new ArrayList<>());
    //当前文档中的第几页
    private LPKVOSubject<Integer> docPageIndex = new LPKVOSubject<>(0);
    private LPKVOSubject<DocModel> currentDoc = new LPKVOSubject<>(new DocModel());

    /**
     * Page id from the latest page-add event, including -1. pptWhiteboardDelete does the same for
     * page-delete events.
     */
    private LPKVOSubject<Integer> pptWhiteboardAdd = new LPKVOSubject<>(0);
    private LPKVOSubject<Integer> pptWhiteboardDelete = new LPKVOSubject<>(0);

    //作业列表
    private LPKVOSubject<LPResHomeworkAllModel> homeworkModelList = new LPKVOSubject<>(new LPResHomeworkAllModel());
    //作业搜索结果列表
    private LPKVOSubject<LPResHomeworkAllModel> homeworkSearchRstModelList = new LPKVOSubject<>(new LPResHomeworkAllModel());

    /**
     * Built from each doc-all event using its docId, page and step. It stays null until the first
     * doc-all arrives.
     */
    private LPResRoomPageChangeModel initPageModel;

    /**
     * Whiteboard URL data set by the UI. convertPageInfo copies it into document "0" entries on
     * each doc-all; when it is null, those entries are left unchanged.
     */
    private WhiteboardView.DocPageInfo docPageInfo;

    /**
     * Created lazily by the getPublishSubjectOf... getters. Until a getter runs, the field is null
     * and permission events are not recorded for it.
     */
    private ReplaySubject<List<String>> studentPPTAuthSubject;
    private ReplaySubject<List<String>> studentScreenShareSubject;
    private ReplaySubject<List<String>> studentAssistCameraSubject;

    /**
     * Student numbers holding each permission. onStudentPPTAuthReceived replaces their contents,
     * and the request...Change methods edit them locally before sending them to the server.
     */
    private List<String> studentPPTAuthList;
    private List<String> studentScreenShareList;
    private List<String> studentAssistCameraList;

    /**
     * @param docId like DocModel.docId
     */
    @Override
    public boolean isContainH5PPTDoc(String docId) {
        // Iterates over a copy, so a replacement of the KVO list during the loop does not affect
        // this pass.
        List<DocModel> docs = new ArrayList<>(docList.getParameter());
        for (DocModel doc : docs) {
            // An empty docId or "0" disables the filter, so any H5 document counts. With docId
            // "12", only entries whose docId is "12" are checked; if none of them is H5, the
            // result is false.
            if ((!TextUtils.isEmpty(docId) && !"0".equals(docId))) {
                if (!doc.docId.equals(docId)) {
                    continue;
                }
            }
            if (doc.isH5Doc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Construction order matters. docHandler must exist before any subscription can deliver an
     * event, and every event subscription is in place before requestDocAll, so the reply reaches
     * onDocAllReceived and the BehaviorSubject.
     */
    public LPDocListViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        documentList = new ArrayList<>();
        // The handler receives the same KVO instances that the getters expose, so its updates are
        // what the UI observes.
        docHandler = new LPDocHandler(LPSDKContext, docList, homeworkModelList, homeworkSearchRstModelList, docPageIndex, currentDoc);
        initSubjects();
        pageChangeSubscription = subscribePageChange();
        studentPPTAuthList = new ArrayList<>();
        studentAssistCameraList = new ArrayList<>();
        studentScreenShareList = new ArrayList<>();
        // The reply is handled asynchronously by onDocAllReceived. requestDocAllReq sends the same
        // request later.
        getLPSDKContext().getRoomServer().requestDocAll();
    }

    /**
     * Sends one homework page request carrying the current user's number, name and type, the
     * cursor (null asks for the first page), PAGE_SIZE and the keyword. The response comes back
     * through onHomeworkAllReceived.
     */
    private void loadHomeworkPage(LPHomeworkAllCursorModel cursorModel, String searchKeyword) {
        getLPSDKContext().getRoomServer().requestHomeworkAll(new LPReqHomeworkAllModel(
                new LPUploadHomeworkUserModel(getLPSDKContext().getCurrentUser().getNumber(), getLPSDKContext().getCurrentUser().getName(), getLPSDKContext().getCurrentUser().getType()),
                cursorModel, PAGE_SIZE, searchKeyword));
    }

    //订阅老师改变课件页面的改变
    private Disposable subscribePageChange() {
        // Drops page-change events whose userId is null and delivers the rest on the Android main
        // thread. Most other room subscriptions here run on whatever thread the room server emits
        // on.
        return getLPSDKContext().getRoomServer().getObservableOfPageChange()
                .filter(LPDocListViewModel::hasPageChangeUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageChanged);
    }

    /**
     * Places the three live permission lists, not copies, into one model. Every student permission
     * request sends all three lists, even when only one of them changed.
     */
    private LPResRoomStudentPPTAuthModel buildPPTAuthModel() {
        LPResRoomStudentPPTAuthModel lpResRoomStudentPPTAuthModel = new LPResRoomStudentPPTAuthModel();
        lpResRoomStudentPPTAuthModel.lpResRoomAuthModel = new LPResRoomAuthModel();
        lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.pptAuth = studentPPTAuthList;
        lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.assistCamera = studentAssistCameraList;
        lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.screenShare = studentScreenShareList;
        return lpResRoomStudentPPTAuthModel;
    }

    private void initSubjects() {
        docAddSubject = PublishSubject.create();
        docDelSubject = PublishSubject.create();
        docAllSubject = BehaviorSubject.create();
        docUpdateSubject = PublishSubject.create();
        pageChangeSubject = PublishSubject.create();
        // Replaces the ArrayList created in the constructor with a synchronized wrapper. Single
        // calls such as add, remove and set lock on the wrapper.
        documentList = Collections.synchronizedList(new ArrayList<LPDocumentModel>());

        docAddSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfDocAdd()
                .subscribe(this::onDocAdded);

        homeworkAddSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfHomeworkAddRes()
                .subscribe(this::onHomeworkAdded);

        docDelSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfDocDel()
                .subscribe(this::onDocDeleted);

        homeworkDelSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfHomeworkDel()
                .subscribe(this::onHomeworkDeleted);
        docAllSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfDocAll()
                .subscribe(this::onDocAllReceived);

        homeworkAllSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfHomeworkAll()
                .subscribe(this::onHomeworkAllReceived);

        homeworkSyncSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfHomeworkSync()
                .subscribe(this::onJsonModelReceived);

        docUpdateSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfDocUpdate()
                .subscribe(this::onDocUpdated);

        // Permission updates are moved to the main thread before the lists are rewritten and
        // re-emitted to UI subscribers.
        studentPPTAuthSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfStudentPPTAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStudentPPTAuthReceived);

        pageAddSubscription = getLPSDKContext().getRoomServer().getObservableOfPageAdd()
                .subscribe(this::onPageAdded);

        pageDelSubscription = getLPSDKContext().getRoomServer().getObservableOfPageDel()
                .subscribe(this::onPageDeleted);
    }

    /**
     * Used as the filter in subscribePageChange. The throws clause lets it serve as an Rx
     * Predicate method reference.
     */
    private static boolean hasPageChangeUser(LPResRoomPageChangeModel model) throws Exception {
        return model.userId != null;
    }

    /**
     * False for a null result or for data that is not a JSON object, such as JsonNull or an array.
     * This keeps the remark stream from reaching a failing cast.
     */
    private static boolean isJsonResult(LPShortResult res) throws Exception {
        return res != null && res.data instanceof JsonObject;
    }

    /**
     * Reads the first element of the array stored under docId in the result data. It returns true
     * once an add request has been made from that element, and false if parsing yields null. A
     * response without that key throws inside map and errors the stream.
     */
    private Boolean addDocumentFromResult(String docId, String fExt, String name, LPShortResult res) throws Exception {
        LPDocumentImageModel model = LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(docId).getAsJsonArray().get(0)
                .getAsJsonObject(), LPDocumentImageModel.class);
        if (model != null) {
            addDocument(docId, fExt, name, model.width, model.height, model.urlPrefix, model.pptHtmlUrl, model.totalPages, model.isDoc, model.remarkInfo);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same lookup as addDocumentFromResult, but it only returns the parsed image model and sends
     * nothing.
     */
    private static LPDocumentImageModel parseDocumentImage(String fileId, LPShortResult res) throws Exception {
        return LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(fileId).getAsJsonArray().get(0)
                .getAsJsonObject(), LPDocumentImageModel.class);
    }

    /**
     * Parses the whole data object as remark info. Unlike the image parsers, it has no per-id key
     * to look up.
     */
    private static LPRemarkInfoModel parseRemarkInfo(LPShortResult res) throws Exception {
        return LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                , LPRemarkInfoModel.class);
    }

    /**
     * Same parse as parseDocumentImage. It runs only on results that passed isJsonResult in
     * getObservableOfDocumentRemark.
     */
    private static LPDocumentImageModel parseDocumentRemark(String docId, LPShortResult res) throws Exception {
        return LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(docId).getAsJsonArray().get(0)
                .getAsJsonObject(), LPDocumentImageModel.class);
    }

    /**
     * A JsonNull payload means there is no progress entry. The result is then a model with
     * progress -1 and the requested fid. Otherwise, the object stored under fid is parsed.
     */
    private static LPDocTranslateProgressModel parseTranslateProgress(String fid, LPShortResult res) throws Exception {
        if (res.data instanceof JsonNull) {
            LPDocTranslateProgressModel model = new LPDocTranslateProgressModel();
            model.progress = -1;
            model.fid = fid;
            return model;
        }
        return LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(fid).getAsJsonObject(), LPDocTranslateProgressModel.class);
    }

    /**
     * Adds the document as a cloud file, with isCloud set to true and the cloud model's size. The
     * upload subscription is disposed whether or not a model was parsed.
     */
    private void onCloudFileParsed(LPCloudFileModel cloudFileModel, LPShortResult res) throws Exception {
        LPDocumentImageModel model = LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(cloudFileModel.getFileId()).getAsJsonArray().get(0)
                .getAsJsonObject(), LPDocumentImageModel.class);
        if (model != null) {
            insertDocument(cloudFileModel.getFileId(), "",
                    cloudFileModel.getFExt(), cloudFileModel.getName(),
                    model.width, model.height, model.urlPrefix,
                    model.pptHtmlUrl, model.totalPages, model.isDoc, model.remarkInfo, true, cloudFileModel.getSize());
        }
        LPRxUtils.dispose(uploadSubscription);
    }

    /**
     * Passes the homework id, so insertDocument marks the document as homework. Cloud is false and
     * the size comes from the homework model.
     */
    private void onHomeworkFileParsed(LPUploadHomeworkModel uploadHomeworkModel, LPShortResult res) throws Exception {
        LPDocumentImageModel model = LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(uploadHomeworkModel.getFileId()).getAsJsonArray().get(0)
                .getAsJsonObject(), LPDocumentImageModel.class);
        if (model != null) {
            insertDocument(uploadHomeworkModel.getFileId(), uploadHomeworkModel.getHomeworkId(), uploadHomeworkModel.getFExt(), uploadHomeworkModel.getName(), model.width, model.height, model.urlPrefix, model.pptHtmlUrl, model.totalPages, model.isDoc, model.remarkInfo, false, uploadHomeworkModel.getSize());
        }
        LPRxUtils.dispose(uploadSubscription);
    }

    /**
     * Goes through the public addDocument overload, so the document is sent with an empty homework
     * id, cloud set to false and size 0.
     */
    private void onDocumentParsed(String docId, String fExt, String name, LPShortResult res) throws Exception {
        LPDocumentImageModel model = LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(docId).getAsJsonArray().get(0)
                .getAsJsonObject(), LPDocumentImageModel.class);
        if (model != null) {
            addDocument(docId, fExt, name, model.width, model.height, model.urlPrefix, model.pptHtmlUrl, model.totalPages, model.isDoc, model.remarkInfo);
        }
        LPRxUtils.dispose(uploadSubscription);
    }

    /**
     * fileId is numeric, so it is turned into a string both for the JSON key lookup and as the new
     * document's number.
     */
    private void onUploadDocParsed(LPUploadDocModel uploadDocModel, LPShortResult res) throws Exception {
        LPDocumentImageModel model = LPJsonUtils.parseJsonObject(((JsonObject) res.data)
                .getAsJsonObject().get(String.valueOf(uploadDocModel.fileId)).getAsJsonArray().get(0)
                .getAsJsonObject(), LPDocumentImageModel.class);
        if (model != null) {
            insertDocument(String.valueOf(uploadDocModel.fileId), "", uploadDocModel.fext, uploadDocModel.name, model.width, model.height, model.urlPrefix, model.pptHtmlUrl, model.totalPages, model.isDoc, model.remarkInfo, false, uploadDocModel.size);
        }
        LPRxUtils.dispose(uploadSubscription);
    }

    /**
     * Rejects a null upload, a fileId of -1 or an empty URL with false. Otherwise it asks for a
     * single-page picture document built from the upload's own width, height and URL, and reports
     * true.
     */
    private Boolean addPictureFromUpload(LPUploadDocModel uploadDocModel) throws Exception {
        if (uploadDocModel == null || uploadDocModel.fileId == -1 || TextUtils.isEmpty(uploadDocModel.url)) {
            return false;
        }
        addPictureDocument(String.valueOf(uploadDocModel.fileId), uploadDocModel.fext, uploadDocModel.name, uploadDocModel.width, uploadDocModel.height, uploadDocModel.url);
        return true;
    }

    /**
     * Any homework sync event reloads the first unfiltered page. This resets homeworkCursor and
     * sets searchKeyword back to "".
     */
    private void onJsonModelReceived(LPJsonModel model) throws Exception {
        requestHomeworkAllList("");
    }

    /**
     * Copies the whiteboard url and urlPrefix into each entry whose docId is "0". It runs before
     * the list is stored, so documentList and the handler see the same edited objects.
     */
    private void convertPageInfo(List<LPDocumentModel> list) {
        if (docPageInfo == null) {
            return;
        }
        for (LPDocumentModel lpDocumentModel : list) {
            if ("0".equals(lpDocumentModel.getDocId())) {
                lpDocumentModel.pageInfoModel.url = docPageInfo.url;
                lpDocumentModel.pageInfoModel.urlPrefix = docPageInfo.urlPrefix;
            }
        }
    }

    /**
     * Finds the first document with a matching id and copies scrollTop, page and step into its
     * existing extraModel. set() puts the same object back at the same position. The handler and
     * subject get the event even when no document matched or extraModel was null.
     */
    private void onDocUpdated(LPResRoomDocUpdateModel model) throws Exception {
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).id.equals(model.docId)) {
                LPDocumentModel lpDocumentModel = documentList.get(i);
                LPDocExtraModel extraModel = lpDocumentModel.extraModel;
                if (extraModel != null && model.docUpdateExtraModel != null) {
                    extraModel.scrollTop = model.docUpdateExtraModel.scrollTop;
                    extraModel.page = model.docUpdateExtraModel.page;
                    extraModel.step = model.docUpdateExtraModel.step;
                }
                documentList.set(i, lpDocumentModel);
                break;
            }
        }
        docHandler.enqueueDocUpdate(model);
        docUpdateSubject.onNext(model);
    }

    /**
     * The deleted page id is published to pptWhiteboardDelete before the handler removes the page.
     */
    private void onPageDeleted(LPRoomDocPageModel model) throws Exception {
        pptWhiteboardDelete.setParameter(model.pageId);

        docHandler.enqueueRemovePage(model);

    }

    /**
     * A pageId of -1 is still published to pptWhiteboardAdd, but it returns before the handler
     * would add a page.
     */
    private void onPageAdded(LPRoomDocPageModel model) throws Exception {
        pptWhiteboardAdd.setParameter(model.pageId);
        if (model.pageId == -1) {
            return;
        }
        docHandler.enqueueAddPage(model);
    }

    /**
     * The null check allows for pageChangeSubject not being set yet. The constructor subscribes
     * for page changes right after initSubjects has created it.
     */
    private void onPageChanged(LPResRoomPageChangeModel model) throws Exception {
        if (pageChangeSubject != null) {
            pageChangeSubject.onNext(model);
        }
        docHandler.enqueuePageChange(model);
    }

    /**
     * Replaces all three lists in place. A null array in the model leaves that list empty. Each
     * subject receives the same list instance every time, so subscribers reading it later see its
     * current contents.
     */
    private void onStudentPPTAuthReceived(LPResRoomStudentPPTAuthModel lpResRoomStudentPPTAuthModel) throws Exception {
        studentPPTAuthList.clear();
        studentAssistCameraList.clear();
        studentScreenShareList.clear();

        if (lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.pptAuth != null) {
            studentPPTAuthList.addAll(lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.pptAuth);
        }

        if (lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.assistCamera != null) {
            studentAssistCameraList.addAll(lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.assistCamera);
        }

        if (lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.screenShare != null) {
            studentScreenShareList.addAll(lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.screenShare);
        }

        if (studentPPTAuthSubject != null) {
            studentPPTAuthSubject.onNext(studentPPTAuthList);
        }

        if (studentAssistCameraSubject != null) {
            studentAssistCameraSubject.onNext(studentAssistCameraList);
        }

        if (studentScreenShareSubject != null) {
            studentScreenShareSubject.onNext(studentScreenShareList);
        }
    }

    private void onDocAllReceived(LPResRoomDocAllModel docAllModel) throws Exception {
        //将绑定课件移到列表前部
        int insert = 0;
        for (int i = 0; i < docAllModel.docList.size(); i++) {
            if (docAllModel.docList.get(i).bindSource == 1) {
                docAllModel.docList.add(insert, docAllModel.docList.remove(i));
                insert++;
            }
        }

        // The list is cleared, then convertPageInfo edits the incoming models, and only then are
        // they added. The stored list always matches the latest doc-all event.
        documentList.clear();
        convertPageInfo(docAllModel.docList);
        documentList.addAll(docAllModel.docList);
        // A new object is built on every doc-all, so a caller holding an earlier initPageModel
        // keeps the old values.
        initPageModel = new LPResRoomPageChangeModel();
        initPageModel.docId = docAllModel.docId;
        initPageModel.page = docAllModel.page;
        initPageModel.step = docAllModel.step;

        docHandler.enqueueAllDocs(docAllModel);
        docAllSubject.onNext(docAllModel);
    }

    private void onHomeworkAllReceived(LPResHomeworkAllModel model) throws Exception {
        //首次加载或者刷新才清空作业列表
        if ((TextUtils.isEmpty(model.getSearchKeyword()) && homeworkCursor == null) || (!TextUtils.isEmpty(model.getSearchKeyword()) && searchHomeworkCursor == null)) {
            if (TextUtils.isEmpty(model.getSearchKeyword())) {
                homeworkModelList.setParameter(new LPResHomeworkAllModel());
            } else {
                homeworkSearchRstModelList.setParameter(new LPResHomeworkAllModel());
            }

        }

        docHandler.enqueueAllHomework(model);

        //记录游标
        List<LPHomeworkModel> list = model.getHomeworkModelList();
        // The next cursor comes from the last item's homeworkId and its user's userType. An empty
        // or null page sets the cursor to null, so the next response for that keyword is treated
        // as a first page again.
        LPHomeworkAllCursorModel resultCursor = null;
        if (list != null && list.size() > 0) {
            LPHomeworkModel lpHomeworkModel = list.get(list.size() - 1);
            LPHomeworkAllCursorModel cursorModel = new LPHomeworkAllCursorModel(
                    lpHomeworkModel.getHomeworkId(), lpHomeworkModel.getUserModel().userType);
            resultCursor = cursorModel;
        }

        if (TextUtils.isEmpty(model.getSearchKeyword())) {
            homeworkCursor = resultCursor;
        } else {
            searchHomeworkCursor = resultCursor;
        }
    }


    @Override
    public LPKVOSubject<Integer> getKVOSubjectPPTWhiteboardAdd() {
        return pptWhiteboardAdd;
    }

    @Override
    public LPKVOSubject<Integer> getKVOSubjectPPTWhiteboardDelete() {
        return pptWhiteboardDelete;
    }

    @Override
    public void setCurrentCNDUrl(String url) {
        // Stores the URL on the SDK context, not on this view model.
        getLPSDKContext().setCurrentPPTUrl(url);
    }

    @Override
    public void setWhiteboardPageInfo(WhiteboardView.DocPageInfo docPageInfo) {
        this.docPageInfo = docPageInfo;
    }

    @Override
    public List<DocModel> getDocList() {
        return docList.getParameter();
    }

    /**
     * Returns the position in docList of the entry with this docId and page index. If docList
     * holds doc "A" at positions 0 to 2 and doc "B" at 3 and 4, then ("B", 1) gives 4. If nothing
     * matches, the given index is returned unchanged.
     */
    @Override
    public int getAbsolutePageIndex(String docId, int index) {
        List<DocModel> list = new ArrayList<>(docList.getParameter());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).docId.equals(docId) && index == list.get(i).index) {
                return i;
            }
        }
        return index;
    }

    @Override
    public List<LPDocumentModel> getDocumentList() {
        // Returns the live synchronized list, not a copy.
        return documentList;
    }

    @Override
    public void requestDocAllReq() {
        getLPSDKContext().getRoomServer().requestDocAll();
    }

    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        // Delivered on the main thread. Because docAllSubject is a BehaviorSubject, a new
        // subscriber immediately gets the latest doc-all.
        return docAllSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public LPResRoomPageChangeModel getInitPageModel() {
        return initPageModel;
    }

    //拿到全局配置的白名单权限
    @Override
    public LPAllowUploadHomeworkModel getAllowUploadHomework() {
        return getLPSDKContext().getGlobalVM().getAllowUpload();
    }

    //学生是否有PTT翻页权限
    @Override
    public boolean hasPPTAuth() {
        // Any user type other than Student is allowed. A student is allowed only if its number is
        // in studentPPTAuthList.
        if (getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Student) {
            return true;
        } else {
            return studentPPTAuthList.contains(getLPSDKContext().getCurrentUser().getNumber());
        }
    }

    @Override
    public boolean isContainH5PPTDoc() {
        // Unlike the overload above, this takes no docId and checks every entry.
        List<DocModel> docs = new ArrayList<>(docList.getParameter());
        for (DocModel doc : docs) {
            if (doc.isH5Doc) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LPError addCloudFile(LPCloudFileModel cloudFileModel) {

        // Refuses with error -13 only when the user is an assistant, admin rights are present, and
        // documentUpload is off. If admin rights are null, the call goes ahead.
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(-13);
        }

        // Cancels any pending image fetch from an earlier add call before reusing the shared slot.
        // It returns null at once, and the add request is sent later, when the fetch result is
        // parsed.
        LPRxUtils.dispose(uploadSubscription);
        uploadSubscription = getLPSDKContext().getWebServer()
                .fetchDocImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), cloudFileModel.getFileId())
                .subscribe(lpShortResult -> onCloudFileParsed(cloudFileModel, lpShortResult),
                        throwable -> LPRxUtils.dispose(uploadSubscription));
        return null;
    }

    @Override
    public Observable<LPDocumentImageModel> getObservableOfDocumentRemark(String docId) {
        // Results whose data is not a JSON object are filtered out, so the stream completes
        // without a value instead of failing the cast.
        return getLPSDKContext()
                .getWebServer()
                .fetchDocImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), docId)
                .filter(LPDocListViewModel::isJsonResult)
                .map(res -> parseDocumentRemark(docId, res));
    }

    @Override
    public Observable<LPRemarkInfoModel> requestRemark(String fid, String docId) {
        return getLPSDKContext()
                .getWebServer()
                .fetchPptRemark(fid, docId, getLPSDKContext().getRoomToken())
                .map(LPDocListViewModel::parseRemarkInfo);
    }

    @Override
    public Observable<LPDocTranslateProgressModel> requestTransferProgress(String fileId) {
        // The fileId is used both as the request parameter and as the key for reading the progress
        // entry.
        return getLPSDKContext().getWebServer()
                .fetchDocProgress(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), fileId)
                .map(res -> parseTranslateProgress(fileId, res));
    }

    @Override
    public void requestHomeworkAllList(String searchKeyword) {
        // Resets the cursor only for the list that matches the keyword. An empty keyword resets
        // the plain list and any other keyword resets the search list. The request is then sent
        // with a null cursor.
        this.searchKeyword = searchKeyword;
        if (TextUtils.isEmpty(searchKeyword)) {
            homeworkCursor = null;
        } else {
            searchHomeworkCursor = null;
        }
        loadHomeworkPage(null, searchKeyword);
    }

    @Override
    public void requestNextPageHomework(String searchKeyword) {
        // Sends nothing when the active list reports no more pages. Otherwise it sends that list's
        // stored cursor. A null cursor, for example after an empty page, makes the reply count as
        // a first page and clear that list.
        this.searchKeyword = searchKeyword;
        LPHomeworkAllCursorModel lastCursor = null;
        if (TextUtils.isEmpty(searchKeyword)) {
            if (!homeworkModelList.getParameter().isHasMore()) {
                return;
            } else {
                lastCursor = homeworkCursor;
            }
        } else {
            if (!homeworkSearchRstModelList.getParameter().isHasMore()) {
                return;
            } else {
                lastCursor = searchHomeworkCursor;
            }
        }
        loadHomeworkPage(lastCursor, searchKeyword);

    }

    @Override
    public LPResHomeworkAllModel getHomeworkModelList() {
        return homeworkModelList.getParameter();
    }

    @Override
    public LPResHomeworkAllModel getHomeworkSearchRstModelList() {
        return homeworkSearchRstModelList.getParameter();
    }

    @Override
    public LPError addHomework(LPHomeworkModel homeworkModel) {
        // Homework is allowed only when the partner config sets enableUseHomeWork to exactly 1.
        // Any other value returns error -13.
        if (getLPSDKContext().getPartnerConfig().enableUseHomeWork != 1) {
            return LPError.getNewError(-13);
        }
        getLPSDKContext().getRoomServer().requestHomeworkAdd(homeworkModel);
        return null;
    }

    @Override
    public LPError addDocument(String fileId, String fName, String fExt) {
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(-13);
        }

        LPRxUtils.dispose(uploadSubscription);
        // Same single-slot fetch as addCloudFile. Here the parsed image model becomes an ordinary
        // document through onDocumentParsed.
        uploadSubscription = getLPSDKContext().getWebServer()
                .fetchDocImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), fileId)
                .subscribe(res -> onDocumentParsed(fileId, fExt, fName, res),
                        throwable -> LPRxUtils.dispose(uploadSubscription));
        return null;
    }

    @Override
    public LPError addDocument(String docId, String docExt, String docName, int docWidth,
                               int docHeight, String docURLPres, String pptHtmlURL, int totalPages,
                               boolean isImageOrDoc, Map<String, String> remarkInfo) {
        // Sends an ordinary document: empty homework id, isCloud false, size 0.
        return insertDocument(docId, "", docExt, docName,
                docWidth, docHeight, docURLPres, pptHtmlURL, totalPages, isImageOrDoc, remarkInfo, false, 0);
    }

    @Override
    public Observable<LPDocumentImageModel> getObservableOfDocumentImages(String docId) {
        return getLPSDKContext().getWebServer()
                .fetchDocImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), docId)
                .map(res -> parseDocumentImage(docId, res));
    }

    @Override
    public Observable<Boolean> getObservableOfDocumentImages(String docId, String fName, String fExt) {
        // Each emission also sends a doc-add request. The Boolean tells whether the image model
        // was parsed.
        return getLPSDKContext().getWebServer()
                .fetchDocImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), docId)
                .map(res -> addDocumentFromResult(docId, fExt, fName, res));
    }

    @Override
    public LPError deleteDocument(String docId) {
        // After the admin-rights check, only teachers and assistants send anything. For other
        // users the call does nothing and returns null.
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(-13);
        }
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestDocDel(docId);
            // Right after the delete request, it asks the room server to switch to document "0",
            // page 0.
            getLPSDKContext().getRoomServer().requestPageChange("0", 0);
        }
        return null;
    }

    @Override
    public void requestDocUpdate(LPResRoomDocUpdateModel docUpdateModel) {
        // Sends the update only for teachers and assistants. For other users the call does
        // nothing.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestDocUpdate(docUpdateModel);
        }
    }

    @Override
    public Flowable<LPDocumentModel> getObservableOfDocAdd() {
        // BUFFER keeps every add event for slow subscribers. Each event is mapped to the document
        // it carries.
        return docAddSubject.toFlowable(BackpressureStrategy.BUFFER)
                .map(LPDocListViewModel::getAddedDocument);
    }

    @Override
    public Flowable<String> getObservableOfDocDelete() {
        // Emits only the id of each deleted document.
        return docDelSubject.toFlowable(BackpressureStrategy.BUFFER)
                .map(LPDocListViewModel::getDeletedDocId);
    }

    @Override
    public Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate() {
        return docUpdateSubject.toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<LPResRoomPageChangeModel> getObservableOfPCDocPageChange() {
        return pageChangeSubject.toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public void deleteHomework(final String homeworkId, final LPUploadHomeworkUserModel userModel, Object tag) {
        // Deletes on the web server first. Only a successful response sends the room-server
        // homework delete, which carries the current user's type. Failures are not reported.
        getLPSDKContext().getWebServer()
                .deleteHomework(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), homeworkId, userModel, tag, new BJNetCallback() {
                            @Override
                            public void onResponse(BJResponse bjResponse) {
                                getLPSDKContext().getRoomServer()
                                        .requestHomeworkDel(homeworkId, getLPSDKContext().getCurrentUser().getUser().getType());
                            }

                            @Override
                            public void onFailure(HttpException exception) {

                            }
                        });
    }

    @Override
    public void uploadHomeworkWithProgress(String filePath, LPUploadHomeworkUserModel userModel, BJProgressCallback callback) {
        // Progress and results go straight to the caller's callback. Nothing here updates the
        // homework lists.
        getLPSDKContext().getWebServer()
                .uploadHomework(getLPSDKContext().getRoomToken(), String.valueOf(getLPSDKContext().getRoomInfo().roomId), filePath, userModel, callback);
    }

    @Override
    public void downLoadHomework(String url, File dir, BJDownloadCallback callback) {
        // First asks the web server for the download details, then hands the returned URL to
        // DownLoadManager. Every failure along the way reaches callback.onFailure.
        Map<String, String> params = new HashMap<>();
        params.put("token", getLPSDKContext().getRoomToken());
        params.put("room_id", String.valueOf(getLPSDKContext().getRoomInfo().roomId));
        // The url argument is sent as the homework_id parameter.
        params.put("homework_id", url);
        getLPSDKContext().getWebServer().downloadHomework(params, dir.getName(), new BJNetCallback() {
            @Override
            public void onResponse(BJResponse bjResponse) {
                // A missing body is reported as a failure, not parsed.
                ResponseBody body = bjResponse.getResponse().body();
                if (body == null) {
                    callback.onFailure(new HttpException(bjResponse));
                    return;
                }
                try {
                    LPShortResult res =
                        LPJsonUtils.parseString(body.string(), LPShortResult.class);
                    // Any non-zero errNo in the short result ends the download with a failure
                    // before the data is read.
                    if (res.errNo != 0) {
                        callback.onFailure(new HttpException(bjResponse));
                        return;
                    }
                    LPResDownloadBackModel backModel = LPJsonUtils.parseJsonObject((JsonObject) res.data, LPResDownloadBackModel.class);
                    DownLoadManager.getInstance(getLPSDKContext().getContext())
                            .downloadFile(backModel.getDownloadUrl(), dir, callback);
                } catch (Exception e) {
                    callback.onFailure(new HttpException(e));
                }

            }


            @Override
            public void onFailure(HttpException exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void requestRefreshDocList(Object tag, BJNetCallback callback) {
        // The caller's callback gets the raw response. This class does not change documentList
        // from it.
        getLPSDKContext().getWebServer().refreshDocList(String.valueOf(getLPSDKContext().getRoomInfo().roomId), tag, callback);
    }

    @Override
    public void cancelDownloadHomework(File downloadPath) {
        // Cancels web calls tagged with this File, then releases the DownLoadManager's entry for
        // the same path.
        getLPSDKContext().getWebServer().cancelCalls(downloadPath);
        DownLoadManager.getInstance(getLPSDKContext().getContext()).release(downloadPath);
    }

    @Override
    public void cancelUpload(File rawFile) {
        // Cancels only the web calls tagged with this File.
        getLPSDKContext().getWebServer().cancelCalls(rawFile);
    }

    @Override
    public void addPPTLoadFailedRecord(String url) {
        getLPSDKContext().addPPTLoadFailUrl(url);
    }

    @Override
    public void requestHomeworkSupport() {
        getLPSDKContext().getRoomServer().requestCheckSupport();
    }

    @Override
    public Flowable<Boolean> getObservableOfHomeworkSupport() {
        // Reads the "homework" entry of the support-status map as a Boolean.
        return getLPSDKContext().getRoomServer().getObservableOfSupportCheck()
                .map(LPDocListViewModel::isHomeworkSupported);
    }

    @Override
    public Flowable<LPResHomeworkAllModel> getObservableOfHomeworkListChanged() {
        // Each emission is a copy made with LPResHomeworkAllModel.copy, so subscribers cannot
        // change the stored list.
        return homeworkModelList.newObservableOfParameterChanged().map(LPResHomeworkAllModel::copy);
    }

    @Override
    public Flowable<LPResHomeworkAllModel> getObservableOfHomeworkSearchRstListChanged() {
        return homeworkSearchRstModelList.newObservableOfParameterChanged().map(LPResHomeworkAllModel::copy);
    }

    @Override
    public Flowable<List<DocModel>> getObservableOfDocListChanged() {
        // Each emission is a new ArrayList, so subscribers get a snapshot and not the KVO's own
        // list.
        return docList.newObservableOfParameterChanged().map(ArrayList<DocModel>::new);
    }

    @Override
    public Observable<Integer> getObservableOfDocPageIndex() {
        return docPageIndex.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUploadHomework() {
        return getLPSDKContext().getGlobalVM().getObservableOfAllowUpload();
    }

    @Override
    public int getDocPageIndex() {
        // Negative indexes are clamped. An index of -1 is reported as 0, and 0 or above is
        // returned unchanged.
        int docPageIndexGet = docPageIndex.getParameter();
        return docPageIndexGet < 0 ? 0 : docPageIndexGet;
    }

    @Override
    public void requestDocViewUpdate(LPDocViewUpdateModel docViewUpdateModel) {
        // Only teachers and assistants broadcast. The model is turned into a JSON tree by a Gson
        // round trip, then sent as a "doc_view_update" broadcast.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            Gson gson = new Gson();
            JsonElement element = gson.fromJson(gson.toJson(docViewUpdateModel), JsonElement.class);
            getLPSDKContext().getRoomServer().requestBroadcastSend("doc_view_update", element, true, true);
        }
    }

    @Override
    public void updateH5DocPageCount(String docId, int pages) {
        // The new page count for an H5 document is applied by the handler. documentList is not
        // touched.
        docHandler.enqueueExpandDoc(docId, pages);
    }

    @Override
    public void requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel allowUploadHomeworkModel) {
        getLPSDKContext().getGlobalVM().requestUpdateAllowUploadHomeWork(allowUploadHomeworkModel);
    }

    @Override
    public LPError addPictureDocument(String docId, String docExt, String docName, int docWidth, int docHeight, String docURLPres) {
        // Builds a single-page image model with LPDocumentModel.getImgModel. The result goes
        // through the same rights check as any picture document.
        return addPictureDocument(LPDocumentModel.getImgModel(docId, docExt, docName, docWidth, docHeight, docURLPres));
    }

    @Override
    public LPDocumentModel getDocument(String docId) {
        // Linear search by id that returns the first match, or null. docId must not be null,
        // because equals is called on it.
        LPDocumentModel docModel = null;
        for (LPDocumentModel docMode : documentList) {
            if (docId.equals(docMode.id)) {
                docModel = docMode;
                break;
            }
        }
        return docModel;
    }

    @Override
    public Observable<LPUploadDocModel> uploadImage(String filePath) {
        return getLPSDKContext().getWebServer().uploadDocument(getLPSDKContext().getRoomToken(), filePath);
    }

    @Override
    public Observable<Boolean> uploadImageToPPT(String filePath) {
        // Uploads the file, then turns the upload result into a picture document. false means the
        // upload result was unusable.
        return uploadImage(filePath)
                .map(this::addPictureFromUpload);
    }

    @Override
    public void uploadImageWithProgress(String filePath, Object tag, BJProgressCallback callback) {
        getLPSDKContext().getWebServer().uploadDocFile(getLPSDKContext().getRoomToken(), filePath, tag, callback);
    }

    @Override
    public void uploadPPTWithProgress(String filePath, boolean isH5, Object tag, BJProgressCallback callback) {
        getLPSDKContext().getWebServer().uploadPpt(getLPSDKContext().getRoomToken(), filePath, isH5, tag, callback);
    }

    @Override
    public LPError addDocument(LPUploadHomeworkModel homeworkModel) {
        // Checks admin upload rights first, then the homework switch in the partner config. Either
        // one can return error -13.
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(-13);
        }

        if (getLPSDKContext().getPartnerConfig().enableUseHomeWork != 1) {
            return LPError.getNewError(-13);
        }

        LPRxUtils.dispose(uploadSubscription);
        uploadSubscription = getLPSDKContext().getWebServer()
                .fetchDocImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), homeworkModel.getFileId())
                .subscribe(res -> onHomeworkFileParsed(homeworkModel, res),
                        throwable -> LPRxUtils.dispose(uploadSubscription));
        return null;
    }

    @Override
    public LPError addDocument(LPUploadDocModel docModel) {
        // Same single-slot fetch pattern. onUploadDocParsed then adds the document using the
        // uploaded file's own name, extension and size.
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null
                && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(-13);
        }

        LPRxUtils.dispose(uploadSubscription);
        uploadSubscription = getLPSDKContext().getWebServer()
                .fetchDocImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(), String.valueOf(docModel.fileId))
                .subscribe(res -> onUploadDocParsed(docModel, res),
                        throwable -> LPRxUtils.dispose(uploadSubscription));

        return null;
    }

    //学生课件翻页授权
    @Override
    public LPError requestStudentPPTAuthChange(boolean add, String studentNumber) {
        // Non-teachers get error -28. Adding a number already in the list, or removing one not in
        // it, gives -29 and sends nothing. For example, adding "s1" twice sends only once.
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(-28);
        }
        // The local list changes before the server confirms. The server's echo in
        // onStudentPPTAuthReceived then replaces all three lists.
        if (add && !studentPPTAuthList.contains(studentNumber)) {
            studentPPTAuthList.add(studentNumber);
        } else if (!add && studentPPTAuthList.contains(studentNumber)) {
            studentPPTAuthList.remove(studentNumber);
        } else {
            return LPError.getNewError(-29);
        }
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(true, buildPPTAuthModel());
        return null;
    }

    //学生屏幕共享授权
    @Override
    public LPError requestStudentScreenShareChange(boolean add, String studentNumber) {
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(-28);
        }
        if (add && !studentScreenShareList.contains(studentNumber)) {
            studentScreenShareList.add(studentNumber);
        } else if (!add && studentScreenShareList.contains(studentNumber)) {
            studentScreenShareList.remove(studentNumber);
        } else {
            return LPError.getNewError(-29);
        }
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(true, buildPPTAuthModel());
        return null;
    }

    @Override
    public void requestStudentScreenShareChange(boolean add, IUserModel studentModel) {
        // iOS and Android end types are refused. Error -57 goes to the room error listener and
        // nothing is returned to the caller. Other end types fall through to the number-based
        // overload.
        if (studentModel.getEndType() == LPConstants.LPEndType.iOS || studentModel.getEndType() == LPConstants.LPEndType.Android) {
            getLPSDKContext().getRoomErrorListener().onError(LPError.getNewError(-57, getLPSDKContext().getContext().getString(R.string.live_app_screen_share_error_tip)));
            return;
        }
        requestStudentScreenShareChange(add, studentModel.getNumber());
    }

    @Override
    public LPError requestStudentAssistCameraChange(boolean add, String studentNumber) {
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(-28);
        }
        if (add && !studentAssistCameraList.contains(studentNumber)) {
            studentAssistCameraList.add(studentNumber);
        } else if (!add && studentAssistCameraList.contains(studentNumber)) {
            studentAssistCameraList.remove(studentNumber);
        } else {
            return LPError.getNewError(-29);
        }
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(true, buildPPTAuthModel());
        return null;
    }

    @Override
    public void requestStudentExtCameraChange(boolean add, IUserModel studentModel) {
        // Same mobile check as for screen share, with error -58. Otherwise it changes the
        // assist-camera list by student number.
        if (studentModel.getEndType() == LPConstants.LPEndType.iOS || studentModel.getEndType() == LPConstants.LPEndType.Android) {
            getLPSDKContext().getRoomErrorListener().onError(LPError.getNewError(-58, getLPSDKContext().getContext().getString(R.string.live_app_ext_camera_error_tip)));
            return;
        }
        requestStudentAssistCameraChange(add, studentModel.getNumber());
    }

    @Override
    public ReplaySubject<List<String>> getPublishSubjectOfStudentScreenShare() {
        // Created lazily on the first call. A ReplaySubject replays every earlier emission to each
        // new subscriber.
        if (studentScreenShareSubject == null) {
            studentScreenShareSubject = ReplaySubject.create();
        }
        return studentScreenShareSubject;
    }

    @Override
    public ReplaySubject<List<String>> getPublishSubjectOfStudentExtCamera() {
        // Returns the same instance as the assist-camera getter, so both names observe one stream.
        return getPublishSubjectOfStudentAssistCamera();
    }

    @Override
    public ReplaySubject<List<String>> getPublishSubjectOfStudentAssistCamera() {
        if (studentAssistCameraSubject == null) {
            studentAssistCameraSubject = ReplaySubject.create();
        }
        return studentAssistCameraSubject;
    }

    @Override
    public ReplaySubject<List<String>> getPublishSubjectOfStudentPPTAuth() {
        if (studentPPTAuthSubject == null) {
            studentPPTAuthSubject = ReplaySubject.create();
        }
        return studentPPTAuthSubject;
    }

    public boolean isAssistant() {
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    @Override
    public List<String> getStudentScreenShareList() {
        return studentScreenShareList;
    }

    @Override
    public boolean isEnableChangePPTPage() {
        // Teachers and assistants may always turn pages. For other users, the student-number list
        // is checked.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return true;
        } else {
            return studentPPTAuthList.contains(getLPSDKContext().getCurrentUser().getNumber());
        }
    }

    @Override
    public boolean isEnableChangeScreenShare() {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return true;
        } else {
            return studentScreenShareList.contains(getLPSDKContext().getCurrentUser().getNumber());
        }
    }

    @Override
    public boolean isEnableChangeAssistCamera() {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return true;
        } else {
            return studentAssistCameraList.contains(getLPSDKContext().getCurrentUser().getNumber());
        }
    }

    @Override
    public List<String> getStudentExtCameraList() {
        return studentAssistCameraList;
    }

    @Override
    public List<String> getStudentPPTAuthList() {
        return studentPPTAuthList;
    }


    /**
     * 添加单页文档
     *
     * @param lpDocumentModel 单页文档模型
     */
    @Override
    public LPError addPictureDocument(LPDocumentModel lpDocumentModel) {
        // Same rights check as the other add calls. A picture document needs no image fetch, so
        // the add request is sent at once.
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(-13);
        }
        getLPSDKContext().getRoomServer().requestDocAdd(lpDocumentModel);
        return null;
    }

    @Override
    public void destroy() {
        // The handler is shut down first, then every room and upload subscription is disposed, so
        // no handler can run against completed subjects.
        docHandler.destroy();
        LPRxUtils.dispose(docAddSubscription);
        LPRxUtils.dispose(docDelSubscription);
        LPRxUtils.dispose(docAllSubscription);
        LPRxUtils.dispose(homeworkAddSubscription);
        LPRxUtils.dispose(homeworkDelSubscription);
        LPRxUtils.dispose(homeworkAllSubscription);
        LPRxUtils.dispose(homeworkSyncSubscription);
        LPRxUtils.dispose(docUpdateSubscription);
        LPRxUtils.dispose(pageChangeSubscription);
        LPRxUtils.dispose(studentPPTAuthSubscription);
        LPRxUtils.dispose(pageAddSubscription);
        LPRxUtils.dispose(pageDelSubscription);
        LPRxUtils.dispose(uploadSubscription);
        // Completion tells every remaining subscriber that no more events will come. The lazily
        // created subjects are completed only if they exist.
        docAddSubject.onComplete();
        docDelSubject.onComplete();
        docAllSubject.onComplete();
        docUpdateSubject.onComplete();
        pageChangeSubject.onComplete();
        if (studentPPTAuthSubject != null) {
            studentPPTAuthSubject.onComplete();
        }
        if (studentAssistCameraSubject != null) {
            studentAssistCameraSubject.onComplete();
        }
        if (studentScreenShareSubject != null) {
            studentScreenShareSubject.onComplete();
        }
    }

    private static Boolean isHomeworkSupported(LPResCheckSupportModel model) throws Exception {
        // A missing "homework" key gives null, not false.
        return (Boolean) model.getSupportStatus().get("homework");
    }

    private static LPDocumentModel getAddedDocument(LPResRoomDocAddModel model) throws Exception {
        // Used as an Rx mapper and by onDocAdded.
        return model.doc;
    }

    private static String getDeletedDocId(LPResRoomDocDelModel model) throws Exception {
        return model.docId;
    }

    private LPError insertDocument(String docId, String homeworkId, String docExt, String docName, int docWidth,
                                   int docHeight, String docURLPres, String pptURL, int totalPages,
                                   boolean isImageOrDoc, Map<String, String> remarkInfo, boolean isCloud, long cloudFileSize) {
        // Every add path that goes through here repeats the assistant upload-rights check, even if
        // the caller already checked.
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null
                && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(-13);
        }

        // The new document starts at page 0, step 0, visible, and unbound (bindSource 0). It is
        // marked as homework only when homeworkId is non-empty, and as cloud only when isCloud is
        // true.
        LPDocumentModel docModel = new LPDocumentModel();
        docModel.number = docId;
        docModel.ext = docExt;
        docModel.name = docName;
        if (!TextUtils.isEmpty(homeworkId)) {
            docModel.isHomework = true;
            docModel.homeworkId = homeworkId;
        }
        if (isCloud) {
            docModel.isCloud = true;
        }

        LPDocExtraModel extraModel = new LPDocExtraModel();
        extraModel.page = 0;
        extraModel.step = 0;
        extraModel.visible = 1;
        docModel.extraModel = extraModel;

        LPDocumentModel.LPDocPageInfoModel pageInfoModel = new LPDocumentModel.LPDocPageInfoModel();
        pageInfoModel.width = docWidth;
        pageInfoModel.height = docHeight;
        pageInfoModel.totalPages = totalPages;
        pageInfoModel.urlPrefix = docURLPres;
        pageInfoModel.isDoc = isImageOrDoc;
        docModel.pageInfoModel = pageInfoModel;
        docModel.bindSource = 0;
        docModel.size = cloudFileSize;
        docModel.remarkInfo = remarkInfo;
        // pptUrl is left at its default when no HTML URL is given.
        if (!TextUtils.isEmpty(pptURL)) {
            docModel.pptUrl = pptURL;
        }

        // Only sends the request. documentList changes when the server's doc-add event reaches
        // onDocAdded.
        getLPSDKContext().getRoomServer().requestDocAdd(docModel);
        return null;
    }

    private void onDocAdded(LPResRoomDocAddModel model) throws Exception {
        // Appends to the end. The bound-first order is applied only by onDocAllReceived.
        documentList.add(getAddedDocument(model));

        docHandler.enqueueAddDoc(model);
        docAddSubject.onNext(model);
    }

    private void onDocDeleted(LPResRoomDocDelModel model) throws Exception {
        // break right after remove ends the for-each, so the iterator is not advanced after the
        // list has changed.
        for (LPDocumentModel documentModel : documentList) {
            if (documentModel.id.equals(model.docId)) {
                documentList.remove(documentModel);
                break;
            }
        }
        docHandler.enqueueDelDoc(model);
        docDelSubject.onNext(model);
    }

    private void onHomeworkAdded(LPResHomeworkAddModel model) throws Exception {
        // Passes only the inner homework model to the handler.
        docHandler.enqueueAddHomework(model.getHomeworkModel());
    }

    private void onHomeworkDeleted(LPResHomeworkDelModel model) throws Exception {
        // The handler removes the item first, so the count below reflects the deletion.
        docHandler.enqueueDelHomework(model);

        // Counts the list that matches the latest keyword. For example, 20 items minus one
        // deletion leaves 19, which is below PAGE_SIZE, so another page is requested.
        // requestNextPageHomework still does nothing when that list has no more.
        int count = TextUtils.isEmpty(searchKeyword) ? homeworkModelList.getParameter().getHomeworkModelList().size() : homeworkSearchRstModelList.getParameter().getHomeworkModelList().size();
        if (count < PAGE_SIZE) {
            requestNextPageHomework(searchKeyword);
        }
    }

    /**
     * Display entry for one page of a document in docList. The index field is the page within its
     * document, which getAbsolutePageIndex matches against. clone uses Object.clone, so the copy
     * shares docExtraModel and the other object fields with the original.
     */
    public static class DocModel implements Cloneable {
        public String docId;
        public String url; //链接
        public int bindSource;
        public String ext; //后缀
        public int pageId;
        public int page; //显示第几页
        public LPDocExtraModel docExtraModel;
        public boolean isH5Doc;
        public int lastModified;
        public int totalPage;
        public int index;
        public float width;
        public float height;
        public long size;
        public String number;
        public String name;
        public String pptUrl;
        public boolean isCloud;
        public String homeworkId;
        public String finderPath;//cloudFile的路径

        public String remarkInfo;
        public boolean isHomework; //判断是不是作业

        public boolean isEnableRecord;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

}
