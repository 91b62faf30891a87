/*
 * Fragment behind the courseware panel, with three tabs: classroom documents, cloud files and
 * homework. Each tab has a list, a search box, and upload and refresh controls. A subclass
 * supplies the LiveRoom, the presenter, the view listener and its own data; onCreateView obtains
 * them in a fixed order before it builds the list adapter from them. Contract callbacks push
 * documents, cloud files, homework, and upload, download and translate states into
 * BaseCourseWareFileAdapter, and each push ends in showContent, which shows the empty view, the
 * list or a loading spinner. Search text is debounced by 500 ms per tab, and homework pages load
 * at the list bottom with a 1000 ms throttle.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.network.request.DownLoadManager;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant.FileUploadState;
import com.baijiayun.liveuibase.base.BaseUIConstant.HomeworkDownloadState;
import com.baijiayun.liveuibase.base.BaseUIConstant.ListState;
import com.baijiayun.liveuibase.base.BaseUIConstant.UploadType;
import com.baijiayun.liveuibase.utils.FileOptUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.utils.Utils;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.DirRecordTextView;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract.BaseCourseWarePresenter;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for the panel; subclasses provide the room, presenter and listener through the
 * abstract init methods. It is also the root view's touch listener, so a tap outside the search
 * box drops the box's focus.
 */
public abstract class BaseCourseWareView extends Fragment implements
        BaseCourseWareContract.BaseCourseWareView, View.OnTouchListener {

    /**
     * Assigned in onCreateView after the views are looked up; it receives close, upload, paging
     * and homework-reminder requests.
     */
    private ICourseWareViewListener courseWareViewListener;
    protected Context context;
    /**
     * Starts at DocFile, matching the doc tab that onCreateView selects; updateTabView compares
     * against it to decide whether a switch should fire requests.
     */
    protected TabState tabState = TabState.DocFile;
    protected BaseCourseWarePresenter presenter;
    protected BaseCourseWareFileAdapter courseWareAdapter;
    protected BaseCourseWareUploadDialog uploadDialog;
    protected View contentView;
    View tabHomeWork, tabDocTab, tabCloudTab;
    EditText etSearcher;
    CheckBox cbEnableStudentUpload;
    protected RecyclerView rlCourseware;
    DirRecordTextView tvDirRecordMore;
    /**
     * Latest answer passed to updateHomeworkSupport; while it is true, each entry into the
     * homework tab asks the presenter again.
     */
    private boolean allIsSupportHomework = true;
    /**
     * Cloud folder path from updateCloudDirRecord; when it is empty, the cloud tab shows upload
     * and refresh instead of the breadcrumb.
     */
    private List<LPCloudFileModel> dirRecordList = new ArrayList<>();
    /**
     * Starts as HasShowRst, so the first homework tab entry by a teacher triggers a support
     * request.
     */
    protected HomeworkRemindStatus homeworkRemindStatus = HomeworkRemindStatus.HasShowRst;

    /**
     * DoNotRemind blocks any support check; WaitingForRst marks a request in flight; HasShowRst
     * means no request is pending.
     */
    public enum HomeworkRemindStatus {
        DoNotRemind, WaitingForRst, HasShowRst
    }

    /**
     * Mirrors whether the search box holds text; it picks the empty-state wording and the keyword
     * passed when paging homework.
     */
    boolean isOnSearching = false;
    /**
     * Millisecond time of the last next-page request; the touch path and the scroll path share it,
     * so together they send at most one request per second.
     */
    long lastReqNextPageTime = 0L;
    /**
     * Posted 500 ms after an edit. It reads the box when it runs, so the keyword searched is the
     * latest one.
     */
    Runnable homeworkSearchRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.requestSearchHomework(etSearcher.getText().toString());
        }
    };

    /**
     * Cloud search runs on the server; it is skipped when no room is available.
     */
    Runnable cloudSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (getLiveRoom() != null) {
                getLiveRoom().getCloudFileVM().requestSearchFile(etSearcher.getText().toString(), true);
            }
        }
    };
    /**
     * Doc search filters inside the adapter, then re-evaluates whether the filtered list is empty.
     */
    Runnable docSearchRunnable = new Runnable() {
        @Override
        public void run() {
            courseWareAdapter.updateDocSearchKeyword(etSearcher.getText().toString());
            showContent(getNowAdapterState());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.uibase_courseware_manage_layout, container, false);

        // Order matters here: presenter and listener must exist before initCoursewareContainer
        // builds the adapter with them further down.
        presenter = initPresenter();
        initChildData();
        initViewId();
        courseWareViewListener = initCourseWareViewListener();

        // The root consumes touches so that taps on blank panel areas clear the search focus (see
        // onTouch).
        contentView.setOnTouchListener(this);

        ((View) contentView.findViewById(R.id.base_courseware_container))
                .setBackground(new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                        .build());
        // Close is only forwarded; hiding or removing the fragment is left to the listener.
        contentView.findViewById(R.id.window_course_ware_close).setOnClickListener(v -> {
            if (courseWareViewListener != null) {
                courseWareViewListener.onClose();
            }
        });

        //init tab view
        initTabView(tabDocTab, TabState.DocFile);
        initTabView(tabCloudTab, TabState.CloudFile);
        // Creates courseWareAdapter. updateTabView, showContent and the search watcher all read
        // it, so this must run before showAsUserType.
        initCoursewareContainer();
        // Homework is enabled only when the partner config flag equals 1; with no room it counts
        // as disabled and the tab is hidden.
        if (isEnableHomework()) {
            initTabView(tabHomeWork, TabState.HomeworkFile);
        } else {
            tabHomeWork.setVisibility(View.GONE);
        }
        // The initial state is "allowed"; for students this also shows the upload button.
        updateAllowUpdateHomework(true);

        // Tapping the label performs a checkbox click, so it toggles the box and notifies the
        // listener exactly like tapping the box itself.
        contentView.findViewById(R.id.window_course_ware_enable_student_upload_tv).setOnClickListener(v -> cbEnableStudentUpload.performClick());
        // isChecked is read after the click has toggled the box, so the listener gets the new
        // value.
        cbEnableStudentUpload.setOnClickListener(v -> courseWareViewListener.onUpdateAllowUploadHomework(cbEnableStudentUpload.isChecked()));

        tabDocTab.setSelected(true);
        // The keyboard search action only hides the keyboard; searching already runs from the text
        // watcher, and returning true consumes the action.
        etSearcher.setOnEditorActionListener((v, actionId, event) -> {
            clearEditFocus(etSearcher);
            return true;
        });

        // Emptying the text fires afterTextChanged, which cancels pending searches and restores
        // the unfiltered view.
        contentView.findViewById(R.id.window_course_ware_search_clear).setOnClickListener(v -> {
            clearEditFocus(etSearcher);
            etSearcher.setText("");
        });

        // On the homework tab the file picker is requested straight away; on the other tabs a
        // dialog first chooses animated or static upload.
        contentView.findViewById(R.id.window_course_ware_upload).setOnClickListener(v -> {
            if (tabState == TabState.HomeworkFile) {
                if (courseWareViewListener != null) {
                    courseWareViewListener.onUploadFile(UploadType.HomeWork);
                }
            } else {
                showUploadDialog();
            }
        });

        contentView.findViewById(R.id.window_course_ware_refresh).setOnClickListener(v -> onRefreshDocList());
        // The breadcrumb root reloads the whole cloud listing with a spinner, and also clears any
        // search.
        contentView.findViewById(R.id.window_course_ware_record_dir_root).setOnClickListener(v -> {
            getLiveRoom().getCloudFileVM().requestCloudFileAll();
            showContent(ListState.Requesting);
            clearEditFocus(etSearcher);
            etSearcher.setText("");
        });

        // Runs last because a student path calls updateTabView, which needs the adapter and all
        // views in place.
        showAsUserType();
        return contentView;
    }

    /**
     * The selected state is a solid theme-colored fill and the normal state a 0.5 dp stroke; both
     * have 2 dp rounded top corners. A click switches to the given tab.
     */
    private void initTabView(View tab, TabState state) {
        Drawable dr = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadii(DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 2), 0, 0)
                .build();
        Drawable drNormal = new DrawableBuilder()
                .strokeWidth(DisplayUtils.dip2px(context, .5f))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
                .cornerRadii(DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 2), 0, 0)
                .build();
        tab.setOnClickListener(v -> updateTabView(state));
        tab.setBackground(new StateListDrawableBuilder()
                .normal(drNormal)
                .selected(dr)
                .build());
    }

    /**
     * Non-teachers are locked into the homework tab: the tab strip, upload-permission checkbox and
     * search are hidden and the title changes. Teachers see the cloud tab only as organization
     * users.
     */
    private void showAsUserType() {
        if (!isTeacherOrAssistant()) {
            updateTabView(TabState.HomeworkFile);
            setVisibility(R.id.window_course_ware_tab_container, false);
            ((TextView) contentView.findViewById(R.id.base_course_ware_title)).setText(R.string.base_course_manage_homework_tab);
            cbEnableStudentUpload.setVisibility(View.GONE);
            setVisibility(R.id.window_course_ware_enable_student_upload_tv, false);
            setVisibility(R.id.window_course_ware_search_container, false);
        } else {
            if (!isOrgUser()) {
                tabCloudTab.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCoursewareContainer() {
        // While the homework tab is shown and the list cannot scroll further down (positive
        // direction), each touch asks for the next page, throttled. Example: touches at 0 ms and
        // 600 ms send one request; one at 1200 ms sends another. Returning v.onTouchEvent keeps
        // normal scrolling.
        rlCourseware.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearEditFocus(etSearcher);
            }
            if (tabState == TabState.HomeworkFile && !rlCourseware.canScrollVertically(2)) {
                if (new Date().getTime() - lastReqNextPageTime > 1000) {
                    // During a search the current text is sent so the next page continues the
                    // search results; otherwise an empty keyword pages the full list.
                    courseWareViewListener.requestLoadNextPage(isOnSearching ? etSearcher.getText().toString() : "");
                    lastReqNextPageTime = new Date().getTime();
                }
            }
            return v.onTouchEvent(event);
        });
        // Clears focus on ACTION_DOWN even when a row would take the touch; returning false never
        // intercepts, so rows still receive clicks.
        rlCourseware.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    clearEditFocus(etSearcher);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        rlCourseware.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the role flag at creation, so teacher and student rows are decided once
        // here.
        courseWareAdapter = new BaseCourseWareFileAdapter(courseWareViewListener, isTeacherOrAssistant(), context);
        courseWareAdapter.setPresenter(presenter);
        rlCourseware.setAdapter(courseWareAdapter);

        // Second paging path: it fires when a fling or drag comes to rest at the bottom.
        rlCourseware.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the direction of the latest scroll step; only a downward movement (dy > 0)
                // may trigger paging.
                isSlidingToLast = dy > 0;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (tabState != TabState.HomeworkFile) {
                    return;
                }

                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearManager == null) {
                    return;
                }
                // Requires three things: scrolling has stopped, the last item is fully visible,
                // and the last movement was downward. Example: with 20 items, the last completely
                // visible position must be 19.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) &&
                        (linearManager.findLastCompletelyVisibleItemPosition() == linearManager.getItemCount() - 1)
                        && isSlidingToLast) {
                    if (new Date().getTime() - lastReqNextPageTime > 1000) {
                        courseWareViewListener.requestLoadNextPage(isOnSearching ? etSearcher.getText().toString() : "");
                        lastReqNextPageTime = new Date().getTime();
                    }
                }
            }
        });
    }

    private void initViewId() {
        cbEnableStudentUpload = contentView.findViewById(R.id.window_course_ware_enable_student_upload_check_box);
        tabHomeWork = contentView.findViewById(R.id.window_course_ware_homework_tab);
        rlCourseware = contentView.findViewById(R.id.window_course_ware_file_list_rl);
        tabDocTab = contentView.findViewById(R.id.window_course_ware_class_files_tab);
        tabCloudTab = contentView.findViewById(R.id.window_course_ware_cloud_files_tab);
        etSearcher = contentView.findViewById(R.id.window_course_ware_searcher);
        tvDirRecordMore = contentView.findViewById(R.id.window_course_ware_record_dir_more);
        // A breadcrumb click passes the clicked index to changeDirPosition.
        tvDirRecordMore.setOnItemClickListener(this::changeDirPosition);
        etSearcher.addTextChangedListener(new TextWatcher() {
            boolean hasChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // True when the edit removed or inserted characters. setText("") on an already
                // empty box reports count 0 and after 0, which gives false, so a tab switch with
                // an empty box does not re-query the cloud.
                hasChange = (count + after) > 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for user typing and for every programmatic setText(""), including the one
                // in updateTabView.
                isOnSearching = !TextUtils.isEmpty(s);
                courseWareAdapter.setOnSearching(isOnSearching);
                // Cancelling all three pending searches makes the searches a debounce: typing "a"
                // then "b" within 500 ms yields one search, for "ab", 500 ms after the "b".
                etSearcher.removeCallbacks(homeworkSearchRunnable);
                etSearcher.removeCallbacks(cloudSearchRunnable);
                etSearcher.removeCallbacks(docSearchRunnable);
                // Non-empty text shows the spinner until results arrive; empty text shows the list
                // or empty state from the current item count.
                if (isOnSearching) {
                    showContent(ListState.Requesting);
                } else {
                    showContent(getNowAdapterState());
                }
                if (tabState == TabState.HomeworkFile) {
                    // Old homework search results are cleared before a new search is scheduled, so
                    // stale hits are not shown with the new keyword.
                    courseWareAdapter.updateHomeworkSearchRst(null);
                    if (isOnSearching) {
                        etSearcher.postDelayed(homeworkSearchRunnable, 500);
                    }
                } else if (tabState == TabState.CloudFile) {
                    // Cloud: non-empty text is debounced; clearing the box searches right away
                    // with the empty text to restore the listing.
                    if (hasChange) {
                        if (isOnSearching) {
                            etSearcher.postDelayed(cloudSearchRunnable, 500);
                        } else {
                            getLiveRoom().getCloudFileVM().requestSearchFile(etSearcher.getText().toString(), true);
                        }
                    }
                } else {
                    // On the doc tab only non-empty text schedules the filter; clearing posts
                    // nothing, and the adapter learns of it only through setOnSearching(false)
                    // above.
                    if (isOnSearching) {
                        etSearcher.postDelayed(docSearchRunnable, 500);
                    }
                }

                // The clear button is shown only while there is text to clear.
                setVisibility(R.id.window_course_ware_search_clear, isOnSearching);
            }
        });
    }

    /**
     * May return null; the helpers below then report false or 0, but several click handlers call
     * it without checking.
     */
    protected abstract LiveRoom getLiveRoom();

    /**
     * Called first in onCreateView, before initChildData and before any view is looked up.
     */
    protected abstract BaseCourseWarePresenter initPresenter();

    protected abstract void initChildData();

    /**
     * Called after initViewId, so the returned listener may refer to the panel's views.
     */
    protected abstract ICourseWareViewListener initCourseWareViewListener();

    private boolean isTeacherOrAssistant() {
        if (getLiveRoom() == null)
            return false;
        return getLiveRoom().isTeacherOrAssistant();
    }

    private boolean isOrgUser() {
        if (getLiveRoom() == null)
            return false;
        return getLiveRoom().isOrgUser();
    }

    private boolean isEnableHomework() {
        if (getLiveRoom() == null)
            return false;
        return getLiveRoom().getPartnerConfig().enableUseHomeWork == 1;
    }

    /**
     * Size limit in megabytes, as compared in checkUploadFileSize; with no room it is 0, which
     * still admits files under 1 MB because of truncation.
     */
    private int getDocumentMaxSize() {
        if (getLiveRoom() == null)
            return 0;
        return getLiveRoom().getPartnerConfig().documentMaxSize;
    }

    /**
     * Requests (homework support, cloud refresh) fire only on a real tab change. The UI reset
     * below runs on every call, including a call for the tab already shown.
     */
    private void updateTabView(TabState state) {
        if (tabState != state) {
            // A teacher entering homework triggers a support query while support is believed total
            // and reminders are allowed; the answer comes back through updateHomeworkSupport. If
            // support is already known to be partial, the reminder is shown at once.
            if (state == TabState.HomeworkFile && isTeacherOrAssistant()) {
                if (allIsSupportHomework && homeworkRemindStatus != HomeworkRemindStatus.DoNotRemind) {
                    homeworkRemindStatus = HomeworkRemindStatus.WaitingForRst;
                    presenter.requestHomeworkSupport();
                } else if (homeworkRemindStatus == HomeworkRemindStatus.HasShowRst) {
                    courseWareViewListener.onRemindHomeworkSupport();
                }
            }
            if (state == TabState.CloudFile) {
                getLiveRoom().getCloudFileVM().onRefresh();
                showContent(ListState.Requesting);
            }
        }
        // tabState changes before setText("") below, so the watcher that setText triggers acts for
        // the new tab and cancels searches pending for the old one.
        tabState = state;
        courseWareAdapter.updateTabState(state);
        tabDocTab.setSelected(state == TabState.DocFile);
        tabCloudTab.setSelected(state == TabState.CloudFile);
        tabHomeWork.setSelected(state == TabState.HomeworkFile);
        etSearcher.setText("");
        etSearcher.setHint(state == TabState.HomeworkFile
                ? R.string.base_course_manage_homework_search_hint
                : R.string.base_course_manage_search_hint);

        ((TextView)contentView.findViewById(R.id.window_course_ware_upload_name))
                .setText(state == TabState.HomeworkFile ? R.string.base_course_manage_upload_homework_file : R.string.base_course_manage_upload_file);

        clearEditFocus(etSearcher);
        setVisibility(R.id.window_course_ware_tab_hint, state == TabState.HomeworkFile);
        setVisibility(R.id.window_course_ware_tab_hint_icon, state == TabState.HomeworkFile);
        setVisibility(R.id.window_course_ware_enable_student_upload_check_box, state == TabState.HomeworkFile);
        setVisibility(R.id.window_course_ware_enable_student_upload_tv, state == TabState.HomeworkFile);
        // Runs after tabState is updated, so the cloud breadcrumb appears only when the cloud tab
        // is entered with a recorded path.
        updateFinderRecordView();
        // This ends on the adapter's item count, which replaces the spinner that a cloud switch
        // set above.
        showContent(getNowAdapterState());
    }

    /**
     * The dialog is built once and reused. Its callbacks read tabState when the user chooses, so
     * the upload type follows the tab shown at that moment.
     */
    private void showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = new BaseCourseWareUploadDialog(context, new BaseCourseWareUploadDialog.IOnChooseUploadTypeListener() {
                @Override
                public void onChooseAnim() {
                    if (courseWareViewListener != null) {
                        courseWareViewListener.onUploadFile(tabState == TabState.CloudFile ? UploadType.AnimCloudFile : UploadType.AnimDoc);
                    }
                }

                @Override
                public void onChooseStatic() {
                    if (courseWareViewListener != null) {
                        courseWareViewListener.onUploadFile(tabState == TabState.CloudFile ? UploadType.StaticCloudFile : UploadType.StaticDoc);
                    }
                }
            });
        }
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    /**
     * Teachers get only the checkbox state; students additionally see the upload button only while
     * uploads are allowed.
     */
    @Override
    public void updateAllowUpdateHomework(boolean isAllow) {
        cbEnableStudentUpload.setChecked(isAllow);
        if (!isTeacherOrAssistant()) {
            contentView.findViewById(R.id.window_course_ware_upload).setVisibility(isAllow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateAllHomework(LPResHomeworkAllModel lpResHomeworkAllModel) {
        // Each data push follows the same pattern: replace the adapter data, then pick the empty
        // or list view from the new count.
        courseWareAdapter.updateAllHomework(lpResHomeworkAllModel);
        showContent(getNowAdapterState());
    }

    @Override
    public void updateHomeworkSearchRst(LPResHomeworkAllModel lpResHomeworkAllModel) {
        courseWareAdapter.updateHomeworkSearchRst(lpResHomeworkAllModel);
        showContent(getNowAdapterState());
    }

    @Override
    public void updateAllDocList(List<LPDocListViewModel.DocModel> list) {
        courseWareAdapter.updateAllDocList(list);
        showContent(getNowAdapterState());
    }

    @Override
    public void updateAllCloudFile(List<LPCloudFileModel> mBeans) {
        courseWareAdapter.updateAllCloudFile(mBeans);
        showContent(getNowAdapterState());
    }

    /**
     * The row is added before validation, so a file that is missing or too large appears in the
     * list as UploadFailed with code -1 and the formatted size message; the false return reports
     * the rejection.
     */
    @Override
    public boolean addUploadModel(LPUploadingDocumentModel model) {
        courseWareAdapter.addUploadModel(model);
        showContent(getNowAdapterState());
        if (!checkUploadFileSize(model.getFilePath())) {
            String errMsg = String.format(context.getResources()
                    .getString(R.string.base_tip_upload_file_over_size), getDocumentMaxSize());
            courseWareAdapter.updateUploadState(model, FileUploadState.UploadFailed,
                    new LPDocTranslateProgressModel(-1, errMsg));
            return false;
        } else
            return true;
    }

    /**
     * @return true if the file exists and its size in MB does not exceed the document max size
     */
    private boolean checkUploadFileSize(String filePath) {
        // Megabytes are computed by integer division and therefore truncate. Example: an
        // 11,429,478-byte file (about 10.9 MB) counts as 10 and passes a limit of 10.
        File file = new File(filePath);
        return file.exists() && ((file.length() / 1024) / 1024) <= getDocumentMaxSize();
    }

    @Override
    public void removeUploadDocument(String uploadId) {
        // Posting to contentView puts the adapter change on the UI thread, whichever thread calls
        // this; the same holds for the callbacks below.
        contentView.post(() -> courseWareAdapter.removeUpload(uploadId));
    }

    @Override
    public void onDownloadProgress(String uploadId, float progress) {
        contentView.post(() -> courseWareAdapter.updateDownloadState(uploadId,
                HomeworkDownloadState.Downloading, progress));
    }

    @Override
    public void onDownloadSuccess(String uploadId) {
        // Progress 1 marks a completed download, paired with the HasDownload state.
        contentView.post(() -> courseWareAdapter.updateDownloadState(uploadId,
                HomeworkDownloadState.HasDownload, 1));
    }

    @Override
    public void onDownloadFailed(String uploadId, String cause) {
        contentView.post(() -> {
            // A cause containing "cancel" in any case counts as a user cancel; another non-null
            // cause is shown and marks the row failed with progress 0. A null cause only shows a
            // generic toast, and the row's state is left unchanged.
            if (cause != null && cause.toLowerCase().contains("cancel")) {
                showToast(context.getResources().getString(R.string.base_course_manage_cancel_download));
                courseWareAdapter.cancelDownload(uploadId);
            } else if (cause != null) {
                showToast(cause);
                courseWareAdapter.updateDownloadState(uploadId, HomeworkDownloadState.DownloadFailed, 0);
            } else {
                showToast(context.getResources().getString(R.string.base_course_manage_download_failed));
            }
        });
    }

    @Override
    public void startTranslate(LPUploadingDocumentModel uploadDocModel) {
        contentView.post(() -> courseWareAdapter.updateUploadState(uploadDocModel, FileUploadState.Translating, null));
    }

    @Override
    public void translateFailure(LPUploadingDocumentModel uploadDocModel, LPDocTranslateProgressModel progressModel) {
        contentView.post(() -> courseWareAdapter.updateUploadState(uploadDocModel, FileUploadState.TranslateFailed, progressModel));
    }

    @Override
    public void uploadFailure(LPUploadingDocumentModel uploadDocModel, String errorMsg) {
        contentView.post(() -> {
            // Upload errors are wrapped like the size check, with code -1 and the message, so the
            // adapter shows every upload failure the same way.
            LPDocTranslateProgressModel model = new LPDocTranslateProgressModel(-1, errorMsg);
            courseWareAdapter.updateUploadState(uploadDocModel, FileUploadState.UploadFailed, model);
        });
    }

    /**
     * Upload and translate progress numbers are ignored here; only state changes reach the
     * adapter.
     */
    @Override
    public void uploadProgress(String uploadId, int progress) {
    }

    @Override
    public void translateProgress(String transId, int progress) {
    }

    @Override
    public void updateCloudDirRecord(List<LPCloudFileModel> mBeans) {
        // Stored and applied before the empty check, so an empty path still swaps the breadcrumb
        // back to upload and refresh.
        dirRecordList = mBeans;
        updateFinderRecordView();
        if (mBeans.size() == 0) {
            return;
        }
        List<String> recordList = new ArrayList<>();
        // Labels are folder names until the first entry with a search key; that entry adds its key
        // and ends the list. Example: A, B, an entry keyed "x", then C gives ["A","B","x"], and C
        // is not shown.
        for (LPCloudFileModel model : mBeans) {
            if (!TextUtils.isEmpty(model.getSearchKey())) {
                recordList.add(model.getSearchKey());
                break;
            }
            recordList.add(model.getName());
        }
        tvDirRecordMore.updateItems(recordList);
    }

    private void changeDirPosition(int nowPosition) {
        // The last record and out-of-range indices do nothing. Example: with 3 records, positions
        // 0 and 1 request going back and position 2 is ignored.
        if (nowPosition >= 0 && nowPosition < dirRecordList.size() - 1) {
            getLiveRoom().getCloudFileVM().requestBackDirRecord(nowPosition);
        }
    }

    protected void showToast(String info) {
        new ToastUtil(context).setText(info).create().show();
    }

    private ListState getNowAdapterState() {
        // Based on the adapter's item count, so search filters and added upload rows count too.
        return courseWareAdapter.getItemCount() == 0 ? ListState.Empty : ListState.NotEmpty;
    }

    /**
     * The three states are mutually exclusive: exactly one of the empty view, the spinner and the
     * list is visible afterwards.
     */
    private void showContent(ListState state) {
        switch (state) {
            case Empty:
                setVisibility(R.id.window_course_ware_empty_file_container, true);
                setVisibility(R.id.window_course_ware_loading, false);
                // Four messages: a search or a plain empty list, each in homework or file wording.
                String emptyTip = isOnSearching ? context.getString(tabState == TabState.HomeworkFile
                        ? R.string.base_course_manage_no_search_homework_file
                        : R.string.base_course_manage_no_search_file) : context.getString(tabState == TabState.HomeworkFile
                        ? R.string.base_course_manage_no_homework_file : R.string.base_course_manage_no_file);
                ((TextView) contentView.findViewById(R.id.window_course_ware_empty_file_des)).setText(emptyTip);
                setVisibility(R.id.window_course_ware_file_list_rl, false);
                stopLoadingAnim();
                break;
            case NotEmpty:
                setVisibility(R.id.window_course_ware_empty_file_container, false);
                setVisibility(R.id.window_course_ware_loading, false);
                setVisibility(R.id.window_course_ware_file_list_rl, true);
                stopLoadingAnim();
                break;
            case Requesting:
                setVisibility(R.id.window_course_ware_empty_file_container, false);
                setVisibility(R.id.window_course_ware_loading, true);
                setVisibility(R.id.window_course_ware_file_list_rl, false);
                startLoadingAnim();
                break;
        }
    }

    /**
     * Only the homework refresh ends its own spinner, on either callback outcome; doc and cloud
     * refreshes leave the spinner until a later update call runs showContent.
     */
    private void onRefreshDocList() {
        if (getLiveRoom() == null)
            return;
        showContent(ListState.Requesting);
        switch (tabState) {
            case DocFile:
                getLiveRoom().getDocListVM().requestDocAllReq();
                break;
            case CloudFile:
                getLiveRoom().getCloudFileVM().onRefresh();
                break;
            case HomeworkFile:
                getLiveRoom().getDocListVM().requestRefreshDocList(this, new BJNetCallback() {
                    @Override
                    public void onFailure(HttpException e) {
                        // Both outcomes post to the UI thread and just redraw from the current
                        // count; a failure shows no message.
                        contentView.post(() -> showContent(getNowAdapterState()));
                    }

                    @Override
                    public void onResponse(BJResponse bjResponse) {
                        contentView.post(() -> showContent(getNowAdapterState()));
                    }
                });
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps on the search box keep its focus; returning true makes the root consume every touch
        // it receives.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() != R.id.window_course_ware_searcher) {
            clearEditFocus(etSearcher);
        }
        return true;
    }

    public void onUpload(Map<UploadType, String> pathMap) {
        // Each selected path is validated for its type before the presenter gets it; an invalid
        // file only shows a toast. A key that is not an UploadType ends the whole loop, so later
        // entries are skipped.
        for (Object type : pathMap.keySet()) {
            if (!(type instanceof UploadType)) {
                return;
            }
            String path = pathMap.get(type);
            switch ((UploadType) type) {
                case AnimCloudFile:
                    if (FileOptUtil.checkAnimFilePathValid(path)) {
                        // For cloud files the two flags are animated and image; an animated upload
                        // is never an image.
                        presenter.sendPPTCloudFile(path, true, false);
                    } else {
                        showToast(context.getString(R.string.base_tip_please_upload_ppt_or_pptx));
                    }
                    break;
                case StaticCloudFile:
                    if (FileOptUtil.checkStaticFilePathValid(path)) {
                        presenter.sendPPTCloudFile(path, false, Utils.isImageFile(path));
                    } else {
                        showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                    }
                    break;
                case AnimDoc:
                    if (FileOptUtil.checkAnimFilePathValid(path)) {
                        presenter.sendPPTDocument(path, true);
                    } else {
                        showToast(context.getString(R.string.base_tip_please_upload_ppt_or_pptx));
                    }
                    break;
                case StaticDoc:
                    if (FileOptUtil.checkStaticFilePathValid(path)) {
                        // A static classroom upload goes to sendImageShape for images and to the
                        // document path otherwise.
                        if (Utils.isImageFile(path)) {
                            presenter.sendImageShape(path, false);
                        } else {
                            presenter.sendPPTDocument(path, false);
                        }
                    } else {
                        showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                    }
                    break;
                case HomeWork:
                    if (FileOptUtil.checkStaticFilePathValid(path)) {
                        presenter.sendHomeWork(path, Utils.isImageFile(path));
                    } else {
                        showToast(context.getString(R.string.base_tip_file_type_is_not_support));
                    }
                    break;
            }
        }
    }

    /**
     * Missing views are skipped; hiding uses GONE, so hidden views take no layout space.
     */
    private void setVisibility(int viewId, boolean isShow) {
        View v = contentView.findViewById(viewId);
        if (v != null) {
            v.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void updateFinderRecordView() {
        // Upload and refresh show everywhere except on the cloud tab inside a folder path, where
        // the breadcrumb root and trail replace them. Example: cloud tab with 2 records shows the
        // breadcrumb.
        boolean showUploadView = tabState != TabState.CloudFile || dirRecordList.size() == 0;
        setVisibility(R.id.window_course_ware_upload, showUploadView);
        setVisibility(R.id.window_course_ware_refresh, showUploadView);
        setVisibility(R.id.window_course_ware_record_dir_root, !showUploadView);
        setVisibility(R.id.window_course_ware_record_dir_more, !showUploadView);
    }

    private void startLoadingAnim() {
        // An animation already attached means the spinner is running; repeated Requesting states
        // do not restart it from 0 degrees.
        if (contentView.findViewById(R.id.window_course_ware_loading).getAnimation() != null) return;
        // One full turn around the view center every 2000 ms, repeated forever at constant speed
        // until stopLoadingAnim clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        contentView.findViewById(R.id.window_course_ware_loading).setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    private void stopLoadingAnim() {
        contentView.findViewById(R.id.window_course_ware_loading).clearAnimation();
    }

    private void clearEditFocus(View view) {
        view.clearFocus();
        if (view instanceof EditText) {
            // Clearing focus alone leaves the keyboard up, so it is hidden explicitly for the edit
            // box.
            InputMethodManager imm = (InputMethodManager) contentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every download through the shared DownLoadManager instance, then tears down
        // presenter and adapter.
        DownLoadManager.getInstance(context).releaseAll();
        presenter.destroy();
        courseWareAdapter.destroy();
        stopLoadingAnim();
    }

    @Override
    public void updateHomeworkSupport(boolean allIsSupportHomework) {
        this.allIsSupportHomework = allIsSupportHomework;
        // A reminder appears only if this reply answers a pending request and support is partial;
        // it then becomes HasShowRst. A positive reply leaves WaitingForRst, and the next homework
        // entry asks again.
        if (homeworkRemindStatus == HomeworkRemindStatus.WaitingForRst && !allIsSupportHomework) {
            courseWareViewListener.onRemindHomeworkSupport();
            homeworkRemindStatus = HomeworkRemindStatus.HasShowRst;
        }
    }
}
