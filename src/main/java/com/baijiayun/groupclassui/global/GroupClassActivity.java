/*
 * Runs the class room screen from entry to exit. onCreate builds the router and the loading window
 * and chooses the entry path from the intent. The loading window calls back into onRoomEntered,
 * which gives the room to the router, adds every layer, wires the subscriptions and only then sets
 * the room active. After that, router subjects keyed by EventKey drive the screen. Each handler
 * builds a window lazily and keeps at most one per key or document, so a repeated true or false
 * does nothing. onDestroy reverses the order: listeners hear inactive, subscriptions end, the room
 * is quit and the router is cleared.
 */
package com.baijiayun.groupclassui.global;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.ChatWindow;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.container.FullScreenContainer;
import com.baijiayun.groupclassui.container.MenuContainer;
import com.baijiayun.groupclassui.container.RoomBackgroundContainer;
import com.baijiayun.groupclassui.container.SeatContainer;
import com.baijiayun.groupclassui.container.VideoMenuContainer;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.layer.CoursewareLayer;
import com.baijiayun.groupclassui.layer.GroupLayer;
import com.baijiayun.groupclassui.layer.ReminderLayer;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.user.AllOnlineUserListFragment;
import com.baijiayun.groupclassui.user.HandsUpUserListFragment;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.ToolboxWindow;
import com.baijiayun.groupclassui.window.toolbox.answerer.StudentAnswererWindow;
import com.baijiayun.groupclassui.window.toolbox.answerer.TeacherAnswererWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow;
import com.baijiayun.groupclassui.window.toolbox.randomselect.RandomSelectWindow;
import com.baijiayun.groupclassui.window.toolbox.responder.ResponderWindow;
import com.baijiayun.groupclassui.window.toolbox.timer.TeacherTimerWindow;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.liveuibase.error.ErrorFragment;
import com.baijiayun.liveuibase.error.ErrorViewModel;
import com.baijiayun.liveuibase.loading.LoadingWindow;
import com.baijiayun.liveuibase.loading.OnLoadingCompleteListener;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group class screen that InteractiveClassUI starts: enters the room through the loading
 * window (by share code, or by room id, sign and user), then stacks the layers over the room and
 * tells them the room is active. Layers and windows reach the router and the room status through
 * this context (RouterListener).
 */
public class GroupClassActivity extends AppCompatActivity implements RouterListener, IChatMessageCallback {
    /**
     * Listeners told of room activity changes; setRoomStatus walks a copy of this list.
     */
    private final List<IRoomStatusListener> roomStatusListeners = new ArrayList<>();
    /**
     * Holds every subscription made in subscribe, so onDestroy can end them all in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Open document windows keyed by docId; an entry exists exactly while its window is in
     * windowLayer, which is how a duplicate add or a stray remove is ignored.
     */
    private final Map<String, PPTWindow> pptWindows = new HashMap<>();
    /**
     * Created in onCreate before any room exists and given the room only in onRoomEntered.
     */
    private RouterImpl router;
    /**
     * Set from enterRoom's return value as soon as entry starts, before onRoomEntered runs;
     * onDestroy checks it for null.
     */
    private LiveRoom liveRoom;
    private ConstraintLayout root;
    private FrameLayout syncContainer;
    private FrameLayout overlay;
    private LoadingWindow loadingWindow;
    /**
     * The sync-area layer that holds the chat, tool and document windows; it is null until the
     * room is entered, which is why its handlers are wired only in subscribe.
     */
    private BaseLayer windowLayer;
    /**
     * Right-edge panel for the user-list fragments; its generated id is the fragment container,
     * and its position places the group layer just below it.
     */
    private FrameLayout userListContainer;
    private ChatWindow chatWindow;
    private GroupLayer groupLayer;
    private VideoMenuContainer videoMenuContainer;
    private ToolboxWindow toolboxWindow;
    /**
     * The question from the latest answer start; the student sheet factory reads it when the sheet
     * is built, not when the event arrives.
     */
    private LPAnswerModel studentAnswer;
    /**
     * One open tool window per key; an entry exists exactly while that window is in windowLayer.
     */
    private final Map<EventKey, BaseWindow> toolWindows = new HashMap<>();
    /**
     * The last status passed to setRoomStatus; listeners added later are started from it.
     */
    private boolean roomActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        router = new RouterImpl(null);
        // The menus read the eye-care state when they are built: it starts off.
        router.getSubjectByKey(EventKey.DisplayEyeCare).onNext(false);
        setContentView(R.layout.bjy_group_activity_class);
        root = findViewById(R.id.activity_group_class_root);
        syncContainer = findViewById(R.id.activity_group_class_sync_container);
        overlay = findViewById(R.id.activity_group_class_overlay);
        loadingWindow = new LoadingWindow(this);
        // The loading window fills the overlay until entry succeeds or fails, and both paths
        // remove it.
        overlay.addView(loadingWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingWindow.setLoadingCompleteListener(new OnLoadingCompleteListener() {
            @Override
            public void onLoadingSteps(int index, int max) {
            }

            @Override
            public void onLoadingError(LPError e) {
                // The room can't be entered: the error fragment takes the loading window's place and
                // tells why; its button leaves the screen.
                overlay.removeView(loadingWindow.getView());
                // Set on the activity-scoped ErrorViewModel, which ViewModelProviders returns as
                // the same instance to anything scoped to this activity.
                ViewModelProviders.of(GroupClassActivity.this).get(ErrorViewModel.class).init(ErrorFragment.ErrorType.ERROR_HANDLE_FINISH, e.getMessage(), getString(R.string.base_live_i_know));
                // commitAllowingStateLoss lets the error show even if the failure arrives after
                // the activity state is saved, where commit would throw.
                getSupportFragmentManager().beginTransaction().add(R.id.activity_group_class_overlay, new ErrorFragment()).commitAllowingStateLoss();
            }

            @Override
            public void onLoadingComplete() {
            }
        });
        // A non-empty share code wins; otherwise the room id (0 when the extra is absent), the
        // serialized user and the sign are used.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            liveRoom = loadingWindow.enterRoom(code, getIntent().getStringExtra("name"), this::onRoomEntered);
        } else {
            InteractiveClassUI.LiveRoomUserModel user = (InteractiveClassUI.LiveRoomUserModel) getIntent().getSerializableExtra("user");
            liveRoom = loadingWindow.enterRoom(getIntent().getLongExtra("roomId", 0), user, getIntent().getStringExtra("sign"), this::onRoomEntered);
        }
    }

    /**
     * Stacks the layers once the room is entered: the room background under everything, the seats
     * above the sync area (whiteboard, document and dragged video windows), and the full-screen,
     * menu, group, user-list and reminder layers over all; then makes the room active.
     */
    private void onRoomEntered() {
        // Set first so the layers built below can reach the room through the router.
        router.setLiveRoom(liveRoom);
        overlay.removeView(loadingWindow.getView());
        RoomBackgroundContainer background = new RoomBackgroundContainer(this);
        // Index 0 puts the background under every other child of root.
        root.addView(background, 0, fill());
        background.setBgUrl(router, liveRoom.getWhiteboardBackgroundUrl());

        // The class screen's own blackboard (document "0", page 0) under the document windows.
        BlackboardLayer blackboardLayer = new BlackboardLayer(this);
        // Sync area order, bottom to top: the blackboard, the window layer, the hidden courseware
        // layer, then the seats' video drag layer added further down.
        syncContainer.addView(blackboardLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blackboardLayer.initView();
        windowLayer = new BaseLayer(this);
        syncContainer.addView(windowLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CoursewareLayer coursewareLayer = new CoursewareLayer(this);
        coursewareLayer.setId(View.generateViewId());
        coursewareLayer.setVisibility(View.GONE);
        syncContainer.addView(coursewareLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SeatContainer seats = new SeatContainer(this);
        // A width and height of 0 mean "match constraints": the seats span the root and fill the
        // gap between the status bar container and the sync area.
        ConstraintLayout.LayoutParams seatParams = new ConstraintLayout.LayoutParams(0, 0);
        seatParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        seatParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        seatParams.topToBottom = R.id.activity_group_class_status_bar_container;
        seatParams.bottomToTop = R.id.activity_group_class_sync_container;
        // Inserted at the overlay's index, so the seats sit just below the overlay and above
        // everything else in root.
        root.addView(seats, root.indexOfChild(overlay), seatParams);
        seats.initVideo();
        seats.switchLayoutMode(true);
        // Added last to the sync area, so dragged video windows draw above the blackboard, the
        // document windows and the courseware layer.
        syncContainer.addView(seats.getVideoDragLayer(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlay.addView(new FullScreenContainer(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Overlay order, bottom to top: full screen, the menu bar on the bottom edge, the video
        // menu, the 320dp user-list panel on the end edge, and the reminder layer on top.
        overlay.addView(new MenuContainer(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoMenuContainer = new VideoMenuContainer(this);
        overlay.addView(videoMenuContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        userListContainer = new FrameLayout(this);
        userListContainer.setId(View.generateViewId());
        overlay.addView(userListContainer, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 320), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        overlay.addView(new ReminderLayer(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Handlers are wired before the status turns active; setRoomStatus(true) then starts every
        // listener registered so far.
        subscribe();
        setRoomStatus(true);
    }

    /**
     * All four edges are tied to the parent at size 0, so the view fills the root at any size.
     */
    private static ConstraintLayout.LayoutParams fill() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        return params;
    }

    private void subscribe() {
        // ofType passes only Boolean values on this subject, and any other type sent to it is
        // ignored; the subscriptions below filter by their own types in the same way.
        disposables.add(router.getSubjectByKey(EventKey.DisplayChat).ofType(Boolean.class).subscribe(this::showChat));
        // The toolbox opens over the room; each tool it starts is a window over the whiteboard
        // while its key is true.
        disposables.add(router.getSubjectByKey(EventKey.ToolBox).ofType(Boolean.class).subscribe(this::showToolbox));
        toolWindow(EventKey.OpenBrowserWindow, () -> new BrowserWindow(this));
        toolWindow(EventKey.TeacherAnswererWindow, () -> new TeacherAnswererWindow(this));
        toolWindow(EventKey.Responder, () -> new ResponderWindow(this));
        toolWindow(EventKey.TeacherTimerWindow, () -> new TeacherTimerWindow(this));
        toolWindow(EventKey.OpenRandomSelectWindow, () -> new RandomSelectWindow(this));
        // A student answers the question a teacher starts on a sheet over the whiteboard.
        toolWindow(EventKey.StudentAnswererWindow, () -> new StudentAnswererWindow(this, studentAnswer));
        // Observed on the main thread because the handler creates and removes views.
        disposables.add(liveRoom.getToolBoxVM().getObservableOfAnswerStart().observeOn(AndroidSchedulers.mainThread()).subscribe(answer -> {
            // Only students get the answer sheet.
            if (liveRoom.isTeacherOrAssistant()) return;
            // Closing first destroys any sheet already open, so the true below builds a fresh one;
            // otherwise toolWindow would ignore the true and the old sheet would keep the previous
            // question.
            router.getSubjectByKey(EventKey.StudentAnswererWindow).onNext(false);
            // Stored before the true is sent, because the factory reads this field at the moment
            // it builds the sheet.
            studentAnswer = answer;
            router.getSubjectByKey(EventKey.StudentAnswererWindow).onNext(true);
        }));
        // A PPT window that leaves full screen goes back to its layer.
        disposables.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOff).ofType(PPTWindow.class).subscribe(window -> window.resetInFull(false)));
        // A video window's menu opens over the room; a request without a window closes it.
        disposables.add(router.getSubjectByKey(EventKey.ShowVideoMenu).ofType(VideoMenuControlModel.class).subscribe(model -> {
            // Any open menu is removed first, so at most one video menu exists and a model with
            // show false only closes it.
            videoMenuContainer.removeMenu();
            if (model.show) {
                videoMenuContainer.addMenu(model);
            }
        }));
        // The grouping layer covers the room (and takes its touches) only while groups are set up.
        disposables.add(router.getSubjectByKey(EventKey.GroupManageLayout).ofType(Boolean.class).subscribe(this::showGroupLayer));
        disposables.add(router.getSubjectByKey(EventKey.DisplayUserList).ofType(UserStatus.class).subscribe(this::showUserList));
        // A document opened in the room gets its own window over the whiteboard; a removed one
        // closes it.
        disposables.add(liveRoom.getObservableOfDocViewUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            // Other actions are ignored, and so are an add for a docId already open and a remove
            // for one not open.
            if ("add".equals(model.action) && !pptWindows.containsKey(model.docId)) {
                PPTWindow pptWindow = new PPTWindow(this, model.docId);
                pptWindows.put(model.docId, pptWindow);
                windowLayer.addWindow(pptWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if ("remove".equals(model.action) && pptWindows.containsKey(model.docId)) {
                // Taken out of the map before its view is removed and destroyed, which keeps the
                // map and the layer in step.
                PPTWindow pptWindow = pptWindows.remove(model.docId);
                windowLayer.removeWindow(pptWindow);
                pptWindow.onDestroy();
            }
        }));
    }

    private void showToolbox(boolean show) {
        // A true while the toolbox is open, or a false while it is closed, does nothing.
        if (show && toolboxWindow == null) {
            toolboxWindow = new ToolboxWindow(this, router);
            // The field is cleared only here, so after any dismissal the next true builds a new
            // toolbox.
            toolboxWindow.setOnDismissListener(() -> toolboxWindow = null);
            toolboxWindow.show(overlay);
        } else if (!show && toolboxWindow != null) {
            toolboxWindow.dismiss();
        }
    }

    /**
     * Subscribes one key to a window built on demand: the factory runs on every open, so it sees
     * the state current at that moment, and the window is destroyed on close, never hidden and
     * reused.
     */
    private void toolWindow(EventKey key, WindowFactory factory) {
        disposables.add(router.getSubjectByKey(key).ofType(Boolean.class).subscribe(show -> {
            BaseWindow window = toolWindows.get(key);
            if (show && window == null) {
                window = factory.create();
                toolWindows.put(key, window);
                // Tool windows are 360dp wide, as tall as their content, and centred in the window
                // layer.
                windowLayer.addWindow(window, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 360), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else if (!show && window != null) {
                toolWindows.remove(key);
                windowLayer.removeWindow(window);
                window.onDestroy();
            }
        }));
    }

    /**
     * Defers building a tool window until its key turns true.
     */
    private interface WindowFactory {
        BaseWindow create();
    }

    private void showChat(boolean show) {
        if (show && chatWindow == null) {
            chatWindow = new ChatWindow(this);
            // Chat docks as a 320dp full-height column on the end edge of the window layer;
            // closing destroys it, so reopening makes a new ChatWindow.
            windowLayer.addWindow(chatWindow, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 320), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        } else if (!show && chatWindow != null) {
            windowLayer.removeWindow(chatWindow);
            chatWindow.onDestroy();
            chatWindow = null;
        }
    }

    private void showGroupLayer(boolean show) {
        if (show && groupLayer == null) {
            groupLayer = new GroupLayer(this);
            // Inserted at the user-list panel's index, so the group layer covers the video menu
            // and the layers below it, while the user list and the reminder layer stay above.
            overlay.addView(groupLayer, overlay.indexOfChild(userListContainer), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!show && groupLayer != null) {
            overlay.removeView(groupLayer);
            groupLayer = null;
        }
    }

    private void showUserList(UserStatus status) {
        // UserList and HandsupList each map to a new fragment; any other status maps to null and
        // means close.
        Fragment fragment = status == UserStatus.UserList ? AllOnlineUserListFragment.newInstance()
                : status == UserStatus.HandsupList ? HandsUpUserListFragment.newInstance() : null;
        Fragment shown = getSupportFragmentManager().findFragmentById(userListContainer.getId());
        if (fragment != null) {
            // replace swaps the shown list for a new instance, even when the same list is asked
            // for again.
            getSupportFragmentManager().beginTransaction().replace(userListContainer.getId(), fragment).commitAllowingStateLoss();
        } else if (shown != null) {
            // If the panel is already empty, a close request does nothing.
            getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }

    private void setRoomStatus(boolean isActive) {
        roomActive = isActive;
        // Walking a copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (IRoomStatusListener listener : new ArrayList<>(roomStatusListeners)) {
            listener.onRoomStatusChange(isActive);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The seats and video windows ask for the camera (1), the microphone (2) or both (3): once
        // all of it is granted, the seats publish what was asked; a refusal publishes nothing.
        boolean granted = grantResults.length > 0;
        // Starts false for an empty result, as from a cancelled request, and stays true only if
        // every entry is granted.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode >= 1 && requestCode <= 3 && granted) {
            // For example, requestCode 3 with [GRANTED, GRANTED] sends "all", requestCode 3 with
            // [GRANTED, DENIED] sends nothing, and requestCode 4 sends nothing whatever was
            // granted.
            router.getSubjectByKey(EventKey.AllowMediaPermissions).onNext(new String[]{"camera", "mic", "all"}[requestCode - 1]);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen leaves the room.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Listeners hear inactive first, while the room, the subscriptions and the router are
        // still in place.
        setRoomStatus(false);
        // Disposed before the room is quit, so no handler runs on a room being torn down.
        disposables.dispose();
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
        // Cleared last, after everything that could still use the router.
        router.clear();
        super.onDestroy();
    }

    @Override
    public void addRoomStatusListener(IRoomStatusListener iRoomStatusListener) {
        // Adding the same listener twice stores it twice and notifies it twice; each
        // removeRoomStatusListener call drops one entry.
        roomStatusListeners.add(iRoomStatusListener);
        // A layer or window made while the room is active (the menu, chat, tool windows) starts
        // at once; one that isn't shown yet starts when it is attached.
        if (roomActive) {
            iRoomStatusListener.onRoomStatusChange(true);
        }
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    @Override
    public void removeRoomStatusListener(IRoomStatusListener iRoomStatusListener) {
        roomStatusListeners.remove(iRoomStatusListener);
    }

    @Override
    public void displayImage(List<String> imageUrls, int index) {
        // The image shows over the room until it is tapped.
        ImageView preview = new ImageView(this);
        preview.setBackgroundColor(Color.BLACK);
        preview.setOnClickListener(v -> overlay.removeView(preview));
        overlay.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // index must lie within imageUrls, or get throws IndexOutOfBoundsException; each call
        // stacks a new preview on top of the overlay.
        Glide.with(this).load(imageUrls.get(index)).into(preview);
    }
}
