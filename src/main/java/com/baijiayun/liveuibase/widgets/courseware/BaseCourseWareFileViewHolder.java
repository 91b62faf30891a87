/*
 * Renders one row of a course file list, which can be a library document, an upload in progress, a
 * homework submission, or a cloud drive file or folder. One layout holds a container for each
 * kind, and each initDocModel overload shows its own container, hides the other three and fills
 * the shared name, icon and size views. Clicks go to one listener from setOnItemClickListener,
 * cast to the upload, homework or cloud sub-interface where a row needs more callbacks. Homework
 * download state is read back from the homework directory each time: a file with its extension
 * means finished, and one without means in progress. resetView clears the per-row decoration
 * before a holder is reused.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.Utils;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.common.StateTextView;
import com.baijiayun.liveuibase.widgets.courseware.models.DownloadHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;
import com.baijiayun.liveuibase.widgets.popupwindow.ErrorDesPopupWindow;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BaseCourseWareFileViewHolder extends RecyclerView.ViewHolder {
    /**
     * Log tag used only by the homework file-creation messages.
     */
    private static final String tag = "BaseCourseWareFileViewHolder";
    private DownloadHomeworkModel downloadHomeworkModel;
    private Context mContext;
    private View mView, vSticky;
    private boolean mIsTeacherOrAssistant;

    private ImageView ivFileIcon;
    private TextView tvFileName;

    /**
     * Whether the current file is an animated presentation; it picks the ppt icon variant and
     * allows the upload-by-normal button on failed uploads.
     */
    private boolean isAnim;
    // Doc 相关
    private ImageView ivDocPlay, ivDocDelete, ivDocRelate;
    private TextView tvDocSize;
    private RelativeLayout docContainer;

    // uploading 相关
    private StateTextView tvUploadFileState;
    private ImageView ivUploadDelete, ivUploadReUpload, ivUploadByNormal;
    private TextView tvUploadFailDir, tvUploadCancel;
    private RelativeLayout uploadContainer;
    private ErrorDesPopupWindow errorDesPopupWindow; //转码失败提示
    private LPDocTranslateProgressModel errorModel; //转码失败模型
    private boolean canReUpload = false;    //是否可以重新上传
    /**
     * Last state passed to setFileState; the upload delete button reads it to choose between
     * cancelling transcoding and deleting.
     */
    private BaseUIConstant.FileUploadState mNowState;

    // Homework 相关
    private RelativeLayout homeworkContainer;
    private LPHomeworkModel mHomeworkModel;
    private ImageView ivHomeworkPlay, ivHomeworkDelete, ivHomeworkOpenFile, ivHomeworkDownload;
    private TextView tvHomeworkUploadTime, tvHomeworkUserName, tvHomeworkSize;
    private ProgressCircleView ivHomeworkDownloadProgress;
    /**
     * Recomputed by checkHomeworkFile from the files on disk and changed by showDownLoadFailed;
     * the progress and open-file clicks branch on it.
     */
    private BaseUIConstant.HomeworkDownloadState homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.NotExit;

    //云文件 相关
    RelativeLayout cloudContainer;
    private ImageView ivCloudPlay, ivCloudDelete;
    private TextView tvCloudSize;
    private TextView tvCloudTime;
    /**
     * Set by the cloud binding; the whole-row click reports a directory open only when this is
     * true.
     */
    boolean isCloudDirectory;

    private final int undefinedFileSize = -1;

    /**
     * Single listener for every row kind; the upload, homework and cloud paths cast it to their
     * sub-interface for the extra callbacks.
     */
    private IOnDocItemClickListener onItemClickListener;

    /**
     * Callbacks shared by all row kinds: preview the file, or delete it by an id string that each
     * row kind supplies differently.
     */
    public interface IOnDocItemClickListener {
        void onPlay();

        void onDelete(String fid);
    }

    /**
     * Extra callbacks for rows bound from an UploadDocModel: retry, retry without animation, and
     * cancel either the upload or the transcoding.
     */
    public interface IOnUploadItemClickListener extends IOnDocItemClickListener {
        /**
         * 以普通方式重新上传
         */
        void onUploadByNormal();

        /**
         * 上传失败的时候，可以调用该方法来重新上传文件
         *
         * @param docId 上传失败文件的 docId
         */
        void onReUpload(String docId);

        // 取消上传
        void onCancelUpload();

        void onCancelTransfer();
    }

    /**
     * Homework download callbacks; both receive the extension-less placeholder file that marks a
     * download as in progress.
     */
    public interface IOnHomeworkItemClickListener extends IOnDocItemClickListener {
        void onDownload(File file);

        void onCancelDownload(File file);
    }

    /**
     * Cloud rows add a callback for opening a folder when the row itself is tapped.
     */
    public interface IOnCloudItemClickListener extends IOnDocItemClickListener {
        void onClickDirectory();
    }

    /**
     * Looks up the shared views first, then every container's views, so all four layouts are wired
     * once and a later bind only toggles visibility and contents.
     */
    public BaseCourseWareFileViewHolder(View v, boolean isTeacherOrAssistant) {
        super(v);
        mContext = v.getContext();
        mView = v;
        mIsTeacherOrAssistant = isTeacherOrAssistant;
        vSticky = findView(R.id.base_course_file_item_sticky_icon);
        ivFileIcon = findView(R.id.base_course_file_item_icon);
        tvFileName = findView(R.id.base_course_file_item_name);

        initDocView();
        initUploadingView();
        initHomeworkView();
        initCloudView();
    }

    /**
     * Unchecked generic cast; the view type is checked only when the result is assigned at the
     * call site.
     */
    private <T extends View> T findView(@IdRes int id) {
        View v = mView.findViewById(id);
        return (T) v;
    }

    /**
     * Passing true hides the relate marker and false shows it; the doc binding passes true when
     * bindSource is 0.
     */
    private void initUploadSrc(boolean isJXT) {
        ivDocRelate.setVisibility(isJXT ? View.GONE: View.VISIBLE);
    }

    /**
     * Undoes what a homework binding may have left behind (sticky marker, grey background,
     * download icon and progress) and clears the animation flag, so a reused holder starts
     * neutral.
     */
    public void resetView() {
        // Detaches this row from the download model so later progress updates stop reaching a view
        // that now shows another file.
        if(downloadHomeworkModel != null) {
            downloadHomeworkModel.setItemView(null);
            downloadHomeworkModel = null;
        }

        updateDownloadProgress(0);

        vSticky.setVisibility(View.GONE);
        mView.setBackground(null);
        // Hides the relate marker by default; only the doc binding shows it again.
        initUploadSrc(true);
        resetDownLoadProgress();
        setIsAnim(false);
    }

    // region basic item view
    private void setIcon(@DrawableRes int resId) {
        ivFileIcon.setImageResource(resId);
    }

    private void setTextView(TextView textView, String content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    private void setIsAnim(boolean isAnim) {// 调整类型icon
        this.isAnim = isAnim;
        // When true this overwrites whatever icon is already set with the animated ppt icon, so
        // calling it after setFileType replaces the extension's icon.
        if (isAnim) {
            ivFileIcon.setImageResource(R.drawable.base_course_ware_type_ppt_anim);
        }
    }

    private void setFileName(String name) {
        setTextView(tvFileName, name);
    }

    /**
     * Size is in bytes, and -1 is shown as "-". The value is divided by 1024 and shown in K below
     * 1024 K, otherwise divided again and shown in M, with two decimals rounded half up. Example:
     * 1536 becomes 1.50K, and 2097152 becomes 2048 K and so 2.00M.
     */
    private void setFileSize(TextView textView, long size) {
        if (size == -1) {
            setTextView(textView, "-");
        } else {
            float k_size = size / 1024f;
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            if (k_size < 1024f) {   // 显示单位为 k
                setTextView(textView, df.format(k_size) + "K");
            } else {                // 显示单位为 M
                setTextView(textView, df.format(k_size / 1024f) + "M");
            }
        }
    }

    /**
     * Expects the extension with its leading dot; an empty value or one without a dot gets the
     * error icon. Matching is exact and case-sensitive, so ".PDF" falls through to the error icon.
     */
    private void setFileType(String ext) {
        if (TextUtils.isEmpty(ext) || !ext.contains(".")) {
            setIcon(R.drawable.base_course_ware_type_error);
            return;
        }
        switch (ext) {
            case ".doc":
            case ".docx":
                setIcon(R.drawable.base_course_ware_type_doc);
                break;
            case ".ppt":
            case ".pptx":
                // Reads the current isAnim, so setIsAnim must run before this for the flag to
                // choose the variant.
                if (isAnim) {
                    setIcon(R.drawable.base_course_ware_type_ppt_anim);
                } else {
                    setIcon(R.drawable.base_course_ware_type_ppt_static);
                }
                break;
            case ".png":
            case ".jpg":
            case ".jpeg":
            case ".webp":
            case ".bmp":
                setIcon(R.drawable.base_course_ware_type_img);
                break;
            case ".mp4":
                setIcon(R.drawable.base_course_ware_type_video);
                break;
            case ".mp3":
                setIcon(R.drawable.base_course_ware_type_audio);
                break;
            case ".html":
                setIcon(R.drawable.base_course_ware_type_h5);
                break;
            case ".pdf":
                setIcon(R.drawable.base_course_ware_type_pdf);
                break;
            case ".txt":
                setIcon(R.drawable.base_course_ware_type_txt);
                break;
            case ".xls":
                setIcon(R.drawable.base_course_ware_type_xls);
                break;
            case ".bjon":
            case ".zip":
                setIcon(R.drawable.base_course_ware_type_zip);
                break;
            default:
                setIcon(R.drawable.base_course_ware_type_error);
                break;
        }
    }

    /**
     * Splits at the last dot. Example: "lesson.v2.pptx" shows the name "lesson.v2" and looks up
     * ".pptx" for the icon.
     */
    private void setNameAndType(String fullName) {
        String[] list = fullName.split("\\.");
        if (list.length > 0) {
            // The name length minus the last segment's length minus one for the dot gives the
            // index where the extension starts.
            setFileName(fullName.substring(0, fullName.length() - list[list.length - 1].length() - 1));
            setFileType("." + list[list.length - 1]);
        }
    }
// endregion

    // region doc item view

    public void initDocModel(LPDocListViewModel.DocModel docModel) {
        // Doc rows show only the doc container; the other three are hidden because this holder may
        // have shown another kind before.
        docContainer.setVisibility(View.VISIBLE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.GONE);

        // bindSource 0 hides the relate marker; any other value shows it.
        initUploadSrc(docModel.bindSource == 0);

        // Called before setFileType so a ppt with a pptUrl gets the animated icon.
        setIsAnim(!TextUtils.isEmpty(docModel.pptUrl));

        // Recording-enabled docs take the extension from the name, disable preview at 30% opacity
        // and show "-" for the size; other docs use the model's own ext and size and re-enable
        // preview.
        if(docModel.isEnableRecord) {
            setNameAndType(docModel.name);
            ivDocPlay.setEnabled(false);
            ivDocPlay.setAlpha(0.3f);
            setFileSize(tvDocSize, -1);
        }else{
            setFileName(docModel.name);
            setFileType(docModel.ext);
            ivDocPlay.setEnabled(true);
            ivDocPlay.setAlpha(1f);
            setFileSize(tvDocSize, docModel.size);
        }
        // Delete is allowed only when bindSource is 0, the same case in which the relate marker is
        // hidden.
        ivDocDelete.setEnabled(docModel.bindSource == 0);
    }

    void initDocView() {
        docContainer = findView(R.id.base_course_file_item_doc_container);
        ivDocPlay = findView(R.id.base_course_file_item_doc_play);
        ivDocDelete = findView(R.id.base_course_file_item_doc_delete);
        ivDocRelate = findView(R.id.base_course_file_item_doc_is_relate);
        tvDocSize = findView(R.id.base_course_file_item_doc_size);

        ivDocPlay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPlay();
            }
        });

        ivDocDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Sends the fid of the stored upload error model, or an empty string when none has
                // been bound.
                onItemClickListener.onDelete(errorModel == null ? "" : errorModel.fid);
            }
        });
    }
// endregion

    // region upload item view
    public void initDocModel(UploadDocModel uploadDocModel) {
        // Upload rows show only the upload container; the other three are hidden for the same
        // reason as in the doc binding.
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.VISIBLE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.GONE);

        setIsAnim(uploadDocModel.isAnim());

        // The file name is the last segment of the local path; any exception while splitting or
        // deriving it shows the unknown-file label and the error icon.
        try {
            String[] list = uploadDocModel.getPath().split("/");
            setNameAndType(list[list.length - 1]);
        } catch (Exception e) {
            setFileName("未知文件");
            setFileType("");
        }
        // Sets the buttons from the state first; the error check below may then override the retry
        // and retry-by-normal visibility.
        setFileState(uploadDocModel.getNowState());
        errorModel = uploadDocModel.getErrorModel();
        // checkErrorType sets canReUpload from the error code, so it must run before the two
        // visibility lines that read it.
        if (errorModel != null) {
            checkErrorType(errorModel.errorType);
            ivUploadReUpload.setVisibility(canReUpload ? View.VISIBLE : View.GONE);
            ivUploadByNormal.setVisibility(canReUpload ? View.VISIBLE : View.GONE);
        }
    }

    void initUploadingView() {
        uploadContainer = findView(R.id.base_course_file_item_uploading_container);
        tvUploadFileState = findView(R.id.base_course_file_item_state);
        ivUploadDelete = findView(R.id.base_course_file_item_delete_uploading);
        ivUploadReUpload = findView(R.id.base_course_file_item_re_upload);
        ivUploadByNormal = findView(R.id.base_course_file_item_upload_by_normal);
        tvUploadFailDir = findView(R.id.base_course_file_item_fail_dir);
        tvUploadCancel = findView(R.id.base_course_file_item_upload_cancel);

        tvUploadCancel.setOnClickListener(v -> {
            ((IOnUploadItemClickListener) onItemClickListener).onCancelUpload();
        });

        // In the Translating state delete cancels transcoding; in any other state it deletes only
        // when an error model with a fid exists.
        ivUploadDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                if (mNowState == BaseUIConstant.FileUploadState.Translating) {
                    ((IOnUploadItemClickListener) onItemClickListener).onCancelTransfer();
                }
                else if(errorModel != null){
                    onItemClickListener.onDelete(errorModel.fid);
                }
            }
        });

        tvUploadFailDir.setOnClickListener(v -> {
            if (errorModel == null) {
                return;
            }
            // The popup is created on the first tap and reused; each tap refreshes its message
            // from the current error code.
            if (errorDesPopupWindow == null) {
                errorDesPopupWindow = new ErrorDesPopupWindow(mContext);
            }
            errorDesPopupWindow.updateErrorMsg(checkErrorType(errorModel.errorType));
            errorDesPopupWindow.show(tvUploadFailDir);
        });

        // Retry without animation, shown by setFileState only for failed animated uploads.
        ivUploadByNormal.setOnClickListener(v -> {
            if (onItemClickListener instanceof IOnUploadItemClickListener) {
                ((IOnUploadItemClickListener) onItemClickListener).onUploadByNormal();
            }
        });

        // Retry needs an error model because the callback takes its fid.
        ivUploadReUpload.setOnClickListener(v -> {
            if (onItemClickListener instanceof IOnUploadItemClickListener && errorModel != null) {
                ((IOnUploadItemClickListener) onItemClickListener).onReUpload(errorModel.fid);
            }
        });
    }

    /**
     * Codes 10011, 10012 and -1 set canReUpload to false, and any other code sets it to true.
     * Both the binding and the error popup call this, so showing the popup also runs the side
     * effect.
     */
    private String checkErrorType(int value) {
        canReUpload = value != 10012
                && value != 10011
                && value != -1;
        switch (value) {
            case 10001:
                return "下载文件失败";
            case 10002:
                return "office转PDF失败";
            case 10003:
                return "pdf转png失败";
            case 10004:
                return "上传静态文件失败";
            case 10005:
                return "动画转html失败";
            case 10006:
                return "打包动画文件失败";
            case 10007:
                return "压缩动画文件失败";
            case 10008:
                return "上传动画压缩文件失败";
            case 10009:
                return "上传动画html失败";
            case 10010:
                return "转码失败";
            case 10012:
                return "请删除隐藏页或另存为pptx格式文件";
            case 10011:
                return "文件被加密，请上传非加密文件";
            case -1:
                // Code -1 returns the server's own message; both callers only reach this with a
                // non-null errorModel.
                return errorModel.errMsg;
            default:
                return "未知错误";
        }
    }

    /**
     * Delete is hidden only while uploading, and cancel is shown only then. Retry and the failure
     * link appear only for failed states, and the state text is disabled when failed. Example:
     * TranslateFailed shows delete, retry and the failure link, and hides cancel.
     */
    public void setFileState(BaseUIConstant.FileUploadState nowState) {
        mNowState = nowState;
        ivUploadDelete.setVisibility(nowState != BaseUIConstant.FileUploadState.Uploading ? View.VISIBLE : View.INVISIBLE);
        ivUploadReUpload.setVisibility(nowState.isFailed() ? View.VISIBLE : View.INVISIBLE);
        tvUploadFailDir.setVisibility(nowState.isFailed() ? View.VISIBLE : View.INVISIBLE);
        // Also needs isAnim, so upload-by-normal appears only for animated files that failed.
        ivUploadByNormal.setVisibility(nowState.isFailed() && isAnim ? View.VISIBLE : View.INVISIBLE);
        tvUploadFileState.setEnabled(!nowState.isFailed());
        tvUploadCancel.setVisibility(nowState != BaseUIConstant.FileUploadState.Uploading ? View.GONE : View.VISIBLE);

        switch (nowState) {
            case Uploading:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_uploading));
                break;
            case Translating:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_translating));
                break;
            case UploadFailed:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_upload_failed));
                break;
            case TranslateFailed:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_translate_failed));
                break;
            case UploadSuccess:
                setTextView(tvUploadFileState, mContext.getString(R.string.base_course_manage_upload_state_ok));
                break;
        }
    }
// endregion

    // region homework items
    public void initDocModel(LPHomeworkModel homeworkModel) {
        // Homework rows show only the homework container; the other three are hidden.
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.VISIBLE);
        cloudContainer.setVisibility(View.GONE);

        setFileName(homeworkModel.getName());
        setFileType(homeworkModel.getFext());
        // Runs after setFileType, so an animated homework gets the animated ppt icon whatever its
        // extension.
        setIsAnim(homeworkModel.isAnim());
        setFileSize(tvHomeworkSize, homeworkModel.getSize());
        setTextView(tvHomeworkUserName, homeworkModel.getUserModel().getUserName());
        setTextView(tvHomeworkUploadTime, Utils.formatDateAndTimeByLong(homeworkModel.getLastModifiedTime()));
        ivHomeworkPlay.setVisibility(homeworkModel.isCanPreview() ? View.VISIBLE : View.INVISIBLE);

        // Homework bound from outside (bindSource 1) or uploaded by a teacher or assistant is
        // highlighted with the sticky marker and a divider-colored background, which resetView
        // removes.
        boolean b = homeworkModel.getBindSource() == 1 ||
                homeworkModel.getUserModel().getUserType() == LPConstants.LPUserType.Teacher ||
                homeworkModel.getUserModel().getUserType() == LPConstants.LPUserType.Assistant;
        if (b) {
            vSticky.setVisibility(View.VISIBLE);
            mView.setBackground(new ColorDrawable(ContextCompat.getColor(mContext, R.color.base_divider_line)));
        }
        // Delete is allowed only for bindSource 0.
        ivHomeworkDelete.setEnabled(homeworkModel.getBindSource() == 0);

        // Kept for the click handlers, which recheck the file on disk each time.
        mHomeworkModel = homeworkModel;
        // For anyone who is not a teacher or assistant, delete and preview are hidden regardless
        // of the settings above.
        if (!mIsTeacherOrAssistant) {
            ivHomeworkDelete.setVisibility(View.GONE);
            ivHomeworkPlay.setVisibility(View.GONE);
        }
    }

    void initHomeworkView() {
        homeworkContainer = findView(R.id.base_course_file_item_homework_container);
        ivHomeworkDelete = findView(R.id.base_course_file_item_delete_homework);
        ivHomeworkOpenFile = findView(R.id.base_course_file_item_open_file);
        ivHomeworkDownload = findView(R.id.base_course_file_item_download);
        ivHomeworkDownloadProgress = findView(R.id.base_course_file_item_download_progress);
        // Clears the progress ring when the holder is created.
        updateDownloadProgress(0);
        ivHomeworkPlay = findView(R.id.base_course_file_item_play_homework);
        tvHomeworkUploadTime = findView(R.id.base_course_file_item_homework_upload_time);
        tvHomeworkUserName = findView(R.id.base_course_file_item_homework_upload_user_name);
        tvHomeworkSize = findView(R.id.base_course_file_item_size_homework);

        ivHomeworkPlay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPlay();
            }
        });

        ivHomeworkDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onDelete(mHomeworkModel.getHomeworkId());
            }
        });

        ivHomeworkOpenFile.setOnClickListener(v -> {
            File file = checkHomeworkFile(mHomeworkModel);
            // Opens the file only if the recheck finds the finished file; otherwise it only resets
            // the progress ring.
            if (file != null && homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.HasDownload) {
                Utils.openFileInSystem(mContext, file);
            } else {
                updateDownloadProgress(0);
            }
        });

        ivHomeworkDownloadProgress.setOnClickListener(v -> {
            // After a failure the download icon and ring are restored before the state is
            // recomputed below.
            if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.DownloadFailed) {
                resetDownLoadProgress();
            }
            // Refreshes homeworkDownloadState from disk, so the checks below use the current files
            // and not a cached value.
            File file = checkHomeworkFile(mHomeworkModel);
            if (file == null || homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.HasDownload) {
                return;
            }
            // An extension-less placeholder on disk means a download is running, so a tap cancels
            // it.
            if (homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.Downloading) {
                ((IOnHomeworkItemClickListener) onItemClickListener).onCancelDownload(file);
            } else {
                try {
                    // Creating the empty placeholder is what later makes checkHomeworkFile report
                    // Downloading. createNewFile returns false if the file already exists, which
                    // only logs and does not start a download.
                    if (file.createNewFile() && onItemClickListener instanceof IOnHomeworkItemClickListener) {
                        // A small non-zero ratio makes the ring show a started download before any
                        // real progress arrives.
                        updateDownloadProgress(0.01f);
                        ((IOnHomeworkItemClickListener) onItemClickListener).onDownload(file);

                    } else {
                        LPLogger.d(tag, "文件创建失败");
                    }
                } catch (IOException e) {
                    LPLogger.d(tag, "文件创建失败 : " + e.getMessage());
                    e.printStackTrace();
                }

            }

        });
    }

    public BaseUIConstant.HomeworkDownloadState getHomeworkDownloadState() {
        return homeworkDownloadState;
    }

    /**
     * Acts only while a download is in progress: removes the placeholder, refreshes the views and
     * shows the failure icon.
     */
    public void showDownLoadFailed(){
        File file = checkHomeworkFile(mHomeworkModel);
        if(homeworkDownloadState == BaseUIConstant.HomeworkDownloadState.Downloading){
            if (file.delete()) {
                // Re-runs the disk check after deleting the placeholder, which resets the state to
                // NotExit and the views to not-downloaded.
                checkHomeworkFile(mHomeworkModel);
                updateDownloadProgress(0);

                ivHomeworkDownloadProgress.setVisibility(View.INVISIBLE);
                ivHomeworkDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.base_ic_course_ware_download_fail));
            }
            // Set last because checkHomeworkFile just overwrote the state; the next progress tap
            // sees DownloadFailed and restores the icons.
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.DownloadFailed;
        }
    }

    /**
     * Restores the normal download icon and an empty, visible progress ring after a failure or on
     * reuse.
     */
    public void resetDownLoadProgress(){
        ivHomeworkDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.base_ic_course_ware_download));
        updateDownloadProgress(0);
        ivHomeworkDownloadProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Both returns the homework's file and sets homeworkDownloadState and the three download
     * views. Example: name "hw1" with fext ".pdf" is finished if the directory holds "hw1.pdf" and
     * in progress if it holds "hw1". Null means no homework, a directory that could not be made,
     * or no extension.
     */
    public File checkHomeworkFile(LPHomeworkModel homework) {
        if (homework == null) {
            return null;
        }
        // Starts from NotExit so every early return leaves a defined state.
        homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.NotExit;
        String homeworkPath = BaseUIConstant.homeworkDirPath;
        String name = Utils.getHomeworkFileName(homework);
        File file = new File(homeworkPath);
        boolean b = false;
        // mkdir creates only the last directory level; if that fails and the directory still does
        // not exist, there is no file to return.
        if (!file.exists()) {
            b = file.mkdir();
        }
        // 目录创建失败
        if (!file.exists() && !b) {
            return null;
        }
        // The finished download is the name plus extension.
        file = new File(homeworkPath + name + homework.getFext());
        // 已经下载完成
        if (file.exists()) {
            ivHomeworkDownloadProgress.setVisibility(View.GONE);
            ivHomeworkDownload.setVisibility(View.INVISIBLE);
            ivHomeworkOpenFile.setVisibility(View.VISIBLE);
            homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.HasDownload;
        }
        else {
            // Without an extension the placeholder and the finished file would share a path, so no
            // file is returned.
            if (TextUtils.isEmpty(homework.getFext())) {
                return null;
            }
            // The placeholder is the name without extension; whether it exists decides between
            // Downloading and NotExit, and it is returned either way.
            file = new File(homeworkPath + name);
            if (file.exists()) {
                ivHomeworkDownloadProgress.setVisibility(View.VISIBLE);
                ivHomeworkDownload.setVisibility(View.VISIBLE);
                ivHomeworkOpenFile.setVisibility(View.GONE);
                homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.Downloading;
            }
            else {
                ivHomeworkDownloadProgress.setVisibility(View.VISIBLE);
                ivHomeworkDownload.setVisibility(View.VISIBLE);
                ivHomeworkOpenFile.setVisibility(View.GONE);
                homeworkDownloadState = BaseUIConstant.HomeworkDownloadState.NotExit;
            }
        }
        return file;
    }

    /**
     * Callers pass 0 to clear the ring and 0.01 to show a download has just started.
     */
    public void updateDownloadProgress(float progress) {
        ivHomeworkDownloadProgress.setRatio(progress);
    }
// endregion

    // region cloudFile
    void initCloudView() {
        // Besides the cloud buttons, this installs the whole-row click used to open cloud folders.
        cloudContainer = findView(R.id.base_course_file_item_cloud_container);
        this.ivCloudPlay = findView(R.id.base_course_file_item_cloud_play);
        this.ivCloudDelete = findView(R.id.base_course_file_item_cloud_delete);
        this.tvCloudSize = findView(R.id.base_course_file_item_cloud_size);
        this.tvCloudTime = findView(R.id.base_course_file_item_cloud_upload_time);

        ivCloudPlay.setOnClickListener(v -> {
            onItemClickListener.onPlay();
        });

        ivCloudDelete.setOnClickListener(v -> {
            onItemClickListener.onDelete("");
        });

        // Fires only for cloud folders; other row kinds and plain files leave this tap unhandled.
        mView.setOnClickListener(v -> {
            if (isCloudDirectory && onItemClickListener instanceof IOnCloudItemClickListener) {
                ((IOnCloudItemClickListener) onItemClickListener).onClickDirectory();
            }
        });
    }

    public void initDocModel(LPCloudFileModel model) {
        // Cloud rows show only the cloud container; the other three are hidden.
        docContainer.setVisibility(View.GONE);
        uploadContainer.setVisibility(View.GONE);
        homeworkContainer.setVisibility(View.GONE);
        cloudContainer.setVisibility(View.VISIBLE);

        setFileName(model.getName());
        // Folders get the directory icon and "-" for size, with preview and delete hidden; files
        // get the extension icon, the animation flag, a size and both buttons.
        isCloudDirectory = model.isDirectory();
        if (model.isDirectory()) {
            setIcon(R.drawable.base_course_ware_type_directory);
            setTextView(tvCloudSize, "-");
            ivCloudPlay.setVisibility(View.INVISIBLE);
            ivCloudDelete.setVisibility(View.INVISIBLE);
        }
        else {
            setFileType(model.getFExt());
            setIsAnim(model.getFileType() == LPConstants.LPFileType.Anim);
            // If reading the size throws, it stays 0 and shows as 0.00K.
            long size = 0;
            try {
                size = model.getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setFileSize(tvCloudSize, size);
            ivCloudPlay.setVisibility(View.VISIBLE);
            ivCloudDelete.setVisibility(View.VISIBLE);
        }
        // The time shown is the creation time for both files and folders.
        setTextView(tvCloudTime, Utils.formatDateAndTimeByLong(model.getCreateTime()));
    }
// endregion

    public void setOnItemClickListener(IOnDocItemClickListener onItemClickListener) {
        // Should implement the sub-interface matching the row kind, since the upload, homework and
        // cloud paths cast to it.
        this.onItemClickListener = onItemClickListener;
    }

    public void setDownloadHomeworkModel(DownloadHomeworkModel downloadHomeworkModel) {
        // Kept only so resetView can detach this row from the model when the holder is reused.
        this.downloadHomeworkModel = downloadHomeworkModel;
    }
}
