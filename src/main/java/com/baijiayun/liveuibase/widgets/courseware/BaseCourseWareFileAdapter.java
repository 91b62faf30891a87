/*
 * Keeps separate lists for each data source and rebuilds one mixed rows list from them on every
 * change. onBindViewHolder then picks a binder by the row's runtime type. State set through the
 * update methods survives tab switches, because refresh() only filters it again. Download state is
 * kept per homework id outside the rows, so it is reattached whenever a homework row is bound.
 * Every call to the presenter is skipped while the presenter is null, that is, before setPresenter
 * and after destroy.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.models.DownloadHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of the courseware manager for the tab shown: the files still uploading to that tab
 * first, then the class documents (narrowed by the search words), the homework (or its search
 * result while searching) or the cloud files. Row actions go to the presenter or the listener.
 */
public class BaseCourseWareFileAdapter extends RecyclerView.Adapter<BaseCourseWareFileViewHolder> {
    private final ICourseWareViewListener listener;
    private final boolean isTeacherOrAssistant;
    private final Context context;
    /**
     * Null until setPresenter and again after destroy(). Every use checks for null first.
     */
    private BaseCourseWareContract.BaseCourseWarePresenter presenter;
    private TabState tabState = TabState.DocFile;
    private final List<UploadDocModel> uploads = new ArrayList<>();
    private final List<LPDocListViewModel.DocModel> docs = new ArrayList<>();
    private final List<LPHomeworkModel> homework = new ArrayList<>();
    /**
     * Null means no search result is held. An empty list means a search that found nothing, and
     * refresh() treats the two differently.
     */
    private List<LPHomeworkModel> homeworkSearch;
    private final List<LPCloudFileModel> cloudFiles = new ArrayList<>();
    /**
     * Keyed by homework id and never cleared by refresh(), so progress outlives a rebuild of the
     * rows.
     */
    private final Map<String, DownloadHomeworkModel> downloads = new HashMap<>();
    /**
     * Holds UploadDocModel, DocModel, LPHomeworkModel or LPCloudFileModel objects, in that order
     * of kinds. The list is cleared and refilled by every refresh().
     */
    private final List<Object> rows = new ArrayList<>();
    private String docKeyword = "";
    private boolean onSearching;

    public BaseCourseWareFileAdapter(ICourseWareViewListener listener, boolean isTeacherOrAssistant, Context context) {
        this.listener = listener;
        this.isTeacherOrAssistant = isTeacherOrAssistant;
        this.context = context;
    }

    public void setPresenter(BaseCourseWareContract.BaseCourseWarePresenter presenter) {
        this.presenter = presenter;
    }

    public void updateTabState(TabState tabState) {
        this.tabState = tabState;
        refresh();
    }

    public void updateDocSearchKeyword(String keyword) {
        // Null becomes "" so refresh() can call isEmpty(), and the words are trimmed: "  unit 3 "
        // filters on "unit 3".
        docKeyword = keyword == null ? "" : keyword.trim();
        refresh();
    }

    public void setOnSearching(boolean onSearching) {
        this.onSearching = onSearching;
        refresh();
    }

    public void updateAllDocList(List<LPDocListViewModel.DocModel> list) {
        docs.clear();
        if (list != null) docs.addAll(list);
        refresh();
    }

    public void updateAllHomework(LPResHomeworkAllModel model) {
        homework.clear();
        if (model != null && model.getHomeworkModelList() != null) homework.addAll(model.getHomeworkModelList());
        refresh();
    }

    /** null ends the search. */
    public void updateHomeworkSearchRst(LPResHomeworkAllModel model) {
        // Takes a copy, so later changes to the model's list don't change the rows. A model with a
        // null list becomes an empty result, which shows no homework instead of falling back to
        // the full list.
        homeworkSearch = model == null ? null : new ArrayList<>(model.getHomeworkModelList() == null ? new ArrayList<>() : model.getHomeworkModelList());
        refresh();
    }

    public void updateAllCloudFile(List<LPCloudFileModel> list) {
        cloudFiles.clear();
        if (list != null) cloudFiles.addAll(list);
        refresh();
    }

    public void addUploadModel(LPUploadingDocumentModel model) {
        uploads.add(new UploadDocModel(model));
        refresh();
    }

    public void updateUploadState(LPUploadingDocumentModel model, BaseUIConstant.FileUploadState state, LPDocTranslateProgressModel errorModel) {
        for (UploadDocModel upload : uploads) {
            // Matches by object identity, so the state reaches only uploads added with this same
            // model instance.
            if (upload.getUploadingModel() == model) {
                upload.setNowState(state);
                upload.setErrorModel(errorModel);
            }
        }
        refresh();
    }

    /** uploadId is the file's id once it has one, its path before. */
    public void removeUpload(String uploadId) {
        // Loops over a copy because removing from uploads while iterating it would throw
        // ConcurrentModificationException. Every entry whose id or path matches is removed, not
        // only the first.
        for (UploadDocModel upload : new ArrayList<>(uploads)) {
            if (TextUtils.equals(uploadId, upload.getFileId()) || TextUtils.equals(uploadId, upload.getPath())) {
                uploads.remove(upload);
            }
        }
        refresh();
    }

    public void updateDownloadState(String homeworkId, BaseUIConstant.HomeworkDownloadState state, float progress) {
        DownloadHomeworkModel download = downloads.get(homeworkId);
        if (download == null) {
            download = new DownloadHomeworkModel(homeworkId);
            downloads.put(homeworkId, download);
        }
        download.update(state, progress);
        // Only a finished download rebuilds the rows. Other states and progress values are stored
        // in the model without calling notifyDataSetChanged.
        if (state == BaseUIConstant.HomeworkDownloadState.HasDownload) {
            refresh();
        }
    }

    public void cancelDownload(String homeworkId) {
        // With the entry gone, the next bind of that homework row finds no download and shows
        // none.
        downloads.remove(homeworkId);
        refresh();
    }

    /** The room is gone: uploads in progress can no longer finish. */
    public void onRoomLoseConnect() {
        for (UploadDocModel upload : uploads) {
            if (upload.getNowState() == BaseUIConstant.FileUploadState.Uploading) {
                upload.setNowState(BaseUIConstant.FileUploadState.UploadFailed);
            }
        }
        refresh();
    }

    public void destroy() {
        // Detaches every holder from its download model before the models are dropped.
        for (DownloadHomeworkModel download : downloads.values()) download.setItemView(null);
        downloads.clear();
        rows.clear();
        presenter = null;
    }

    private void refresh() {
        rows.clear();
        for (UploadDocModel upload : uploads) {
            // An upload shows on the cloud tab if it is a cloud file and on the homework tab if it
            // is homework. The document tab takes the uploads that are neither.
            boolean inTab = tabState == TabState.CloudFile ? upload.isCloudFile()
                    : tabState == TabState.HomeworkFile ? upload.isHomeWork() : !upload.isCloudFile() && !upload.isHomeWork();
            if (inTab) rows.add(upload);
        }
        if (tabState == TabState.DocFile) {
            for (LPDocListViewModel.DocModel doc : docs) {
                // An empty keyword keeps every document. Otherwise contains() is case-sensitive,
                // so "unit" matches "unit2.ppt" but not "Unit2.ppt", and a document with a null
                // name is dropped.
                if (docKeyword.isEmpty() || (doc.name != null && doc.name.contains(docKeyword))) rows.add(doc);
            }
        } else if (tabState == TabState.HomeworkFile) {
            // The search result is shown only while searching and after a result has arrived.
            // Otherwise the full homework list is shown.
            rows.addAll(onSearching && homeworkSearch != null ? homeworkSearch : homework);
        } else {
            rows.addAll(cloudFiles);
        }
        // A full notify is used because the whole row list was rebuilt, not single positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public BaseCourseWareFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseCourseWareFileViewHolder(LayoutInflater.from(context).inflate(R.layout.uibase_item_course_ware_file, parent, false), isTeacherOrAssistant);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCourseWareFileViewHolder holder, int position) {
        // Holders are recycled across row kinds, so the last row's state is cleared before the new
        // one is bound.
        holder.resetView();
        Object row = rows.get(position);
        if (row instanceof UploadDocModel) {
            bindUpload(holder, (UploadDocModel) row);
        } else if (row instanceof LPDocListViewModel.DocModel) {
            LPDocListViewModel.DocModel doc = (LPDocListViewModel.DocModel) row;
            holder.initDocModel(doc);
            holder.setOnItemClickListener(new BaseCourseWareFileViewHolder.IOnDocItemClickListener() {
                @Override
                public void onPlay() {
                    if (presenter != null) presenter.playDoc(doc);
                }

                @Override
                public void onDelete(String fid) {
                    // Ignores fid and deletes by the document's own id.
                    listener.onDeleteDoc(doc.docId, false);
                }
            });
        } else if (row instanceof LPHomeworkModel) {
            bindHomework(holder, (LPHomeworkModel) row);
        } else if (row instanceof LPCloudFileModel) {
            bindCloudFile(holder, (LPCloudFileModel) row);
        }
    }

    private void bindUpload(BaseCourseWareFileViewHolder holder, UploadDocModel upload) {
        holder.initDocModel(upload);
        holder.setOnItemClickListener(new BaseCourseWareFileViewHolder.IOnUploadItemClickListener() {
            @Override
            public void onUploadByNormal() {
                // A plain retry always sends without animation, while onReUpload keeps the
                // upload's own animation flag.
                resend(upload, false);
            }

            @Override
            public void onReUpload(String docId) {
                resend(upload, upload.isAnim());
            }

            @Override
            public void onCancelUpload() {
                if (presenter != null) presenter.cancelUpload(upload.getPath());
                // The row is removed even when no presenter is set to cancel the transfer.
                removeUpload(upload.getPath());
            }

            @Override
            public void onCancelTransfer() {
                listener.onCancelTransfer(upload);
            }

            @Override
            public void onPlay() {
            }

            @Override
            public void onDelete(String fid) {
                removeUpload(upload.getPath());
            }
        });
    }

    /** Sends the file again, to the tab it was going to. */
    private void resend(UploadDocModel upload, boolean anim) {
        // The row leaves the list before the presenter check, so with no presenter the row
        // disappears and nothing is sent again.
        removeUpload(upload.getPath());
        if (presenter == null) return;
        // Homework is checked before cloud file, and a homework resend always passes false.
        if (upload.isHomeWork()) presenter.sendHomeWork(upload.getPath(), false);
        else if (upload.isCloudFile()) presenter.sendPPTCloudFile(upload.getPath(), anim, upload.getUploadingModel().isImg());
        else presenter.sendPPTDocument(upload.getPath(), anim);
    }

    private void bindHomework(BaseCourseWareFileViewHolder holder, LPHomeworkModel model) {
        holder.initDocModel(model);
        // Restores the download state stored for this homework id on a holder that may have shown
        // another row before.
        DownloadHomeworkModel download = downloads.get(model.getHomeworkId());
        if (download != null) {
            // Binds the download model to this holder so its later updates reach the row on
            // screen.
            download.setItemView(holder);
            holder.setDownloadHomeworkModel(download);
            holder.updateDownloadProgress(download.getProgress());
        }
        holder.setOnItemClickListener(new BaseCourseWareFileViewHolder.IOnHomeworkItemClickListener() {
            @Override
            public void onDownload(File file) {
                if (presenter != null) presenter.downloadHomework(model, file);
            }

            @Override
            public void onCancelDownload(File file) {
                if (presenter != null) presenter.cancelDownloadHomework(file);
            }

            @Override
            public void onPlay() {
                playFile(model);
            }

            @Override
            public void onDelete(String fid) {
                listener.onDeleteHomework(model.getHomeworkId());
            }
        });
    }

    private void bindCloudFile(BaseCourseWareFileViewHolder holder, LPCloudFileModel model) {
        holder.initDocModel(model);
        holder.setOnItemClickListener(new BaseCourseWareFileViewHolder.IOnCloudItemClickListener() {
            @Override
            public void onClickDirectory() {
                if (presenter != null) presenter.requestCloudFileInDir(model);
            }

            @Override
            public void onPlay() {
                playFile(model);
            }

            @Override
            public void onDelete(String fid) {
                listener.onDeleteCloudFile(model);
            }
        });
    }

    /** A homework or cloud file plays as a class document once the room has it as one. */
    private void playFile(IFileModel file) {
        if (presenter == null) return;
        // The presenter makes the file available as a class document. If that is still pending,
        // the user sees a waiting reminder.
        presenter.requestFileTransfer(file, new BaseCourseWareContract.IOnRequestTransferListener() {
            @Override
            public void onWaitForDocAdd() {
                listener.onReminderMsg(context.getString(R.string.base_course_manage_transfer_waiting));
            }

            @Override
            public void onSuccess(LPDocListViewModel.DocModel doc) {
                // The presenter is checked again because this callback can arrive after destroy()
                // has cleared it.
                if (presenter != null) presenter.playDoc(doc);
            }
        });
    }
}
