/*
 * Runs a full-screen landscape screen that joins a live room through a loading window and, once
 * the class has started, publishes the device camera into that room. onCreate reads the room url,
 * lays out the video and menu containers and calls enterRoom. The loading window's callback then
 * runs enterRoomSuccess, which takes the room's recorder, applies the default definition and calls
 * subscribe. subscribe wires room and speak-queue events to attaching or detaching the local
 * video, or to finish, and starts a one-second ticker that hides the menu. release cancels all of
 * that; it runs before each re-entry, on kick-out and in onDestroy, and finish is routed through
 * the optional static exit listener, which may cancel the close.
 */
package com.baijiayun.liveuibase.ascamera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LPConstants.LPResolutionType
import com.baijiayun.livecore.context.LPConstants.LPRoomType
import com.baijiayun.livecore.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.context.OnLiveRoomListener
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.liveuibase.LiveCameraWithUI
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseScreenActivity
import com.baijiayun.live.ui.base.BaseViewModelFactory
import com.baijiayun.liveuibase.error.ErrorFragment
import com.baijiayun.liveuibase.error.ErrorViewModel
import com.baijiayun.liveuibase.loading.LoadingWindow
import com.baijiayun.liveuibase.utils.getParentViewGroup
import com.baijiayun.liveuibase.utils.DisplayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class AsCameraActivity : BaseScreenActivity(), AsCameraListener {
    companion object {
        /**
         * Static, so it is shared by every instance and outlives any one activity; when it is set,
         * finish hands the decision to close to it.
         */
        var roomExitListener: LiveCameraWithUI.LPRoomExitListener? = null
        // 进入教室回调判断是否账号互踢、拦截
        var enterRoomConflictListener: LiveCameraWithUI.RoomEnterConflictListener? = null

    }

    /**
     * Read from saved state when the activity is recreated, otherwise from the launch intent's
     * "url" extra; onSaveInstanceState writes it back under the same key.
     */
    private var url: String? = null
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the camera request made by
     * checkCameraPermission.
     */
    private val REQUEST_CODE_PERMISSION_CAMERA = 1

    /**
     * One instance is created and reused, so showError can check isAdded on it to avoid stacking a
     * second error screen.
     */
    private val errorFragment: ErrorFragment by lazy {
        ErrorFragment()
    }

    override fun getLayoutId(): Int = R.layout.uibase_activity_ascamera
    /**
     * These lazy lookups must first be read after the content view exists, because findViewById
     * returns null before that and the !! would throw.
     */
    private val videoContainer by lazy { findViewById<ViewGroup>(R.id.videoContainer)!! }
    private val menuContainer by lazy { findViewById<ViewGroup>(R.id.menuContainer)!! }
    private val loadingContainer by lazy { findViewById<ViewGroup>(R.id.loadingContainer)!! }
    private val errorContainer by lazy { findViewById<ViewGroup>(R.id.errorContainer)!! }
    /**
     * Replaced on each enterRoom call; its view is what showLoading puts into loadingContainer and
     * what hideLoading removes.
     */
    private var loadingWindow: LoadingWindow? = null
    private var liveRoom: LiveRoom? = null
    private var recorder: LPRecorder? = null
    /**
     * Set in onStop from whether video was attached, or by media-control events that arrive while
     * in the background; onResume reattaches the camera when it is true.
     */
    private var attachVideoOnResume = false
    /**
     * Seconds since the last touch on the video area: the interval in subscribe adds one per tick
     * and the touch listener resets it to zero.
     */
    private var noTouchTime = 0
    /**
     * Compared against noTouchTime; with one tick per second the menu hides on the 30th tick after
     * the last touch.
     */
    private val AUTO_HIDE_TIME = 30L
    private var showMenu = true
    private var disposeOfAutoHide: Disposable? = null
    /**
     * True between onStop and the next onResume; media-control events then only record the wanted
     * state instead of touching the camera.
     */
    private var isBackstage = false
    /**
     * Recreated on each subscribe and disposed by release, so re-entering never keeps handlers
     * from the previous entry.
     */
    private var disposes: CompositeDisposable? = null
    private var menuDialog: Dialog? = null
    /**
     * True from enterRoomSuccess until release; onResume and onStop report the media state only
     * while it is set.
     */
    private var enterRoomSuccess = false
    /**
     * Limits the mobile-network dialog to one showing per activity instance; later -2 errors, or
     * ones arriving while the app is not in the foreground, get a shorter toast instead.
     */
    private var mobileNetworkDialogShown = false

    override fun isDefaultOrientation(): Boolean = false

    private var showTechSupport: Boolean = false

    override fun setShowTechSupport(bShow: Boolean) {
        showTechSupport = bShow
    }

    override fun getShowTechSupport(): Boolean {
        return showTechSupport
    }

    private var isReconnect: Boolean = false

    override fun isReconnect(): Boolean {
        return isReconnect
    }

    /**
     * Listener entry point; both flags go straight to doReEnterRoom.
     */
    override fun reEnterRoom(checkTeacherUnique: Boolean, forceChange: Boolean) {
        doReEnterRoom(checkTeacherUnique, forceChange)
    }

    /**
     * With forceChange the room is quit and a fresh one entered from the url, with isReconnect
     * false; otherwise only local subscriptions and fragments are dropped and the same room object
     * is re-entered with isReconnect true. The uniqueness flag is stored on LiveSDK before either
     * path.
     */
    private fun doReEnterRoom(checkTeacherUnique: Boolean, forceChange: Boolean = false) {
        LiveSDK.checkTeacherUnique = checkTeacherUnique
        if (forceChange) {
            isReconnect = false
            release(true)
            enterRoom()
        } else {
            isReconnect = true
            release()
            enterRoom(liveRoom)
        }
    }

    override fun getErrorSuggestion(): String? {
        return liveRoom?.customerSupportDefaultExceptionMessage
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because requestWindowFeature is only accepted before any
        // content is added to the window.
        initFullScreen()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Must happen before super.onCreate, which is where saved fragments such as the error
        // screen would otherwise be restored.
        savedInstanceState?.remove("android:support:fragments") //处理不保存Fragment状态
        // The theme is applied before super.onCreate so it is in effect when views are inflated.
        setTheme(R.style.BaseAppTheme)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // url has to be known before enterRoom, which passes it to the loading window.
        initRoomData(savedInstanceState, intent)
        changeLayoutParams()
        hideSysUIComponent()
        initEvent()
        enterRoom()
    }

    /**
     * 设置视频区域比例，并按设备类型加载横/竖菜单
     */
    private fun changeLayoutParams() {
        // The prefix of the ratio string names the side ConstraintLayout derives from the other,
        // so wide screens and narrower ones size the video box from different edges.
        val videoContainerLayoutParams = videoContainer.layoutParams as ConstraintLayout.LayoutParams
        val menuContainerLayoutParams = menuContainer.layoutParams

        if (DisplayUtils.isAspectRatioLarge(this)) {
            videoContainerLayoutParams.dimensionRatio = "W,16:9"
        } else {
            videoContainerLayoutParams.dimensionRatio = "H,16:9"
        }

        // Pads get a horizontal bar across the full width; other devices get a vertical bar down
        // the full height, both one icon-container size thick.
        val menuView = if (DisplayUtils.isPad(this)) {
            menuContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            menuContainerLayoutParams.height = resources.getDimensionPixelSize(R.dimen.base_ascamera_icon_container_size)
            View.inflate(this, R.layout.uibase_layout_ascamera_menu_h, null)
        } else {
            menuContainerLayoutParams.width = resources.getDimensionPixelSize(R.dimen.base_ascamera_icon_container_size)
            menuContainerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            View.inflate(this, R.layout.uibase_layout_ascamera_menu_v, null)
        }
        // The container's own params object is passed to addView, so the sizes set above apply to
        // both the container and the inflated menu.
        menuContainer.addView(menuView, menuContainerLayoutParams)
        // recorder stays null until enterRoomSuccess, so tapping switch before entry has no
        // effect.
        menuView.findViewById<View>(R.id.ivSwitchCamera)!!.setOnClickListener { recorder?.switchCamera() }
        // Goes through the overridden finish, so the static exit listener can still cancel the
        // close.
        menuView.findViewById<View>(R.id.ivClose)!!.setOnClickListener { finish() }
        menuView.findViewById<View>(R.id.tvMenu)!!.setOnClickListener { showDefinitionMenu() }
    }

    private fun initFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun hideSysUIComponent() {
        supportActionBar?.hide()
    }

    private fun initEvent() {
        // Any touch on the video area shows the menu and restarts the auto-hide count;
        // performClick's result is returned as the touch result.
        videoContainer.setOnTouchListener { v, _ ->
            showMenu(true)
            noTouchTime = 0
            v.performClick()
        }
    }

    /**
     * With no room the loading window enters from url; on a non-forced re-entry the existing room
     * is passed in. liveRoom is taken from the return value and initLiveRoom attaches the error
     * listener right away, while enterRoomSuccess runs only when the window invokes the callback.
     */
    private fun enterRoom(room: LiveRoom? = null) {
        // A new window each time; showLoading clears the container first so an earlier window's
        // view does not remain.
        loadingWindow = LoadingWindow(this)
        loadingWindow!!.run {
            this@AsCameraActivity.showLoading()
            this@AsCameraActivity.liveRoom = this.enterRoom(room, url) {
                hideLoading(view)
                enterRoomSuccess()
            }
            initLiveRoom()
        }
    }

    /**
     * Maps room error codes to reactions: a few codes are ignored, -11 re-enters the same room
     * without forcing, -2 offers a mobile-network dialog, and the rest show the error text as a
     * toast.
     */
    private fun initLiveRoom() {
        liveRoom?.run {
            setOnLiveRoomListener(object : OnLiveRoomListener {
                override fun onError(e: LPError) {
                    // The code is a Long and is narrowed to Int for matching.
                    when (e.code.toInt()) {
                        -34, -33, -17, -12 -> {
                        }
                        -11 -> {
                            // Non-forced re-entry keeps the room object and only rebuilds local
                            // subscriptions and the loading view.
                            reEnterRoom(LiveSDK.checkTeacherUnique, false)
                        }
                        -9 -> {
                            if (!TextUtils.isEmpty(e.message)) {
                                showMessage(e.message)
                            }
                        }
                        -8 -> {
                            if (!TextUtils.isEmpty(e.message)) {
                                showMessage(e.message)
                            }
                        }
                        -2 -> { //2G、3G网络切换，有可能会出现该错误
                            // The dialog is shown only the first time and only while the app is in
                            // the foreground; in every other case the shorter toast is used.
                            val isAppForeground = CommonUtils.isAppForeground(this@AsCameraActivity)
                            if (!mobileNetworkDialogShown && isAppForeground) {
                                mobileNetworkDialogShown = true
                                try {
                                    // This return leaves onError entirely, after
                                    // mobileNetworkDialogShown was already set, so a finishing
                                    // activity shows neither the dialog nor the toast.
                                    if (isFinishing) return
                                    MaterialDialog.Builder(this@AsCameraActivity)
                                            .content(getString(R.string.base_live_mobile_network_hint))
                                            .positiveText(getString(R.string.base_live_mobile_network_confirm))
                                            .positiveColor(ContextCompat.getColor(this@AsCameraActivity, R.color.base_theme_live_product))
                                            .onPositive { dialog, _ -> dialog.dismiss() }
                                            .canceledOnTouchOutside(true)
                                            .build().show()
                                } catch (e: WindowManager.BadTokenException) {
                                    // Showing can throw BadTokenException when the window token is
                                    // no longer valid; it is only logged.
                                    e.printStackTrace()
                                }
                            } else {
                                val message = getString(R.string.base_live_mobile_network_hint_less)
                                showMessage(message)
                            }
                        }
                        -1 -> {
                            // Unlike the other branches, the message is passed on without an empty
                            // check.
                            showMessage(e.message)
                        }
                        else -> {
                            if (!TextUtils.isEmpty(e.message)) {
                                showMessage(e.message)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Called from the loading window's callback. The recorder is taken before the class check; if
     * the class has not started, the activity finishes without subscribing. Otherwise the
     * LiveCameraWithUI default resolution is applied, the menu label updated and events
     * subscribed, and only then is enterRoomSuccess set.
     */
    internal fun enterRoomSuccess() {
        liveRoom?.run {
            this@AsCameraActivity.recorder = this.getRecorder<LPRecorder>()

            if (!isClassStarted) {
                finish()
                return
            }
            this@AsCameraActivity.recorder?.setCaptureVideoDefinition(LiveCameraWithUI.defaultResolution)
            // The label is read back from the recorder rather than taken from the requested value.
            setDefinitionText(this@AsCameraActivity.recorder?.videoDefinition)
            subscribe(this)
            enterRoomSuccess = true
        }
    }

    /**
     * Removes the view from whatever parent holds it, so this works wherever the loading view was
     * added.
     */
    internal fun hideLoading(view: View?) {
        view.getParentViewGroup()?.removeView(view)
    }

    private fun showLoading() {
        loadingContainer.removeAllViews()
        loadingContainer.addView(loadingWindow?.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * All room subscriptions go into a fresh CompositeDisposable so release can cancel them
     * together, and each result is moved to the main thread before views are touched. Active users
     * are requested only after every handler is in place.
     */
    private fun subscribe(liveRoom: LiveRoom) {
        disposes = CompositeDisposable()
        disposes?.run {
            // Kick-out errors go to showError, where code -21 opens the kick-out dialog. The
            // class-switch handler below waits 1 or 2 seconds before finishing: Random.nextInt(2)
            // yields 0 or 1, plus 1.
            addAll(liveRoom.observableOfKickOutWithError
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showError(it) }),

                    liveRoom.observableOfClassSwitch
                            .delay(Random.nextInt(2) + 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ finish() }),

                    liveRoom.observableOfClassEnd
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Class end shows a toast before closing; the other handlers that
                                // finish do so silently.
                                showToastMessage(R.string.base_live_class_end_le)
                                finish()
                            }),

                    liveRoom.observableOfLoginConflict
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                finish()
                            }),

                    liveRoom.speakQueueVM.observableOfStopAsCamera
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                finish()
                            }),

                    liveRoom.speakQueueVM.observableOfMediaControl
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // In the background only the wanted state is stored for onResume.
                                // In the foreground the recorder is fetched fresh and video is
                                // attached or detached only when its state differs, so a repeated
                                // event does nothing.
                                if (isBackstage) {
                                    attachVideoOnResume = it.isVideoOn
                                } else {
                                    val recorder = liveRoom.getRecorder<LPRecorder>()
                                    if (it.isVideoOn) {
                                        if (!recorder.isVideoAttached) {
                                            // attachLocalVideo may first ask for camera permission
                                            // and return without attaching; the permission
                                            // callback attaches later.
                                            attachLocalVideo()
                                        }
                                    } else {
                                        if (recorder.isVideoAttached) {
                                            // Called with no argument, so the placeholder shows
                                            // the camera-muted icon with its text hidden.
                                            detechLocalVideo()
                                        }
                                    }
                                }
                            }),

                    liveRoom.speakQueueVM.observableOfActiveUsers
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Each active-user update attaches the camera when the speak queue
                                // allows it, and otherwise closes the screen.
                                if (liveRoom.speakQueueVM.enableAsCamera()) {
                                    attachLocalVideo()
                                } else {
                                    showStopAsCamera()
                                }
                            }),

                    liveRoom.observableOfUserOutWithUserModel
                            // 老师身份被替换出房间
                            .filter { TextUtils.equals(liveRoom.speakQueueVM.replacedUser?.userId, it.userId) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Only the user-out event whose id equals the replaced user's id
                                // passes the filter; with no replaced user, the null id matches
                                // only an event whose user id is also null.
                                finish()
                            }),

                    liveRoom.speakQueueVM.observableOfPresenterChange
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // An empty presenter id closes the screen. Otherwise it closes
                                // only when a replaced user exists, the new presenter is someone
                                // else, and the speak queue no longer treats the replaced user as
                                // presenter; with no replaced user nothing happens.
                                if (TextUtils.isEmpty(it)) {
                                    showStopAsCamera()
                                } else {
                                    if (liveRoom.speakQueueVM.replacedUser != null &&
                                            liveRoom.speakQueueVM.replacedUser.userId != it) {
                                        if (!liveRoom.speakQueueVM.isPresenterUser(liveRoom.speakQueueVM.replacedUser)) {
                                            finish()
                                        }
                                    }
                                }
                            }),


                    liveRoom.speakQueueVM.observableOfMixModePresenterChange
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                finish()
                            }),

                    liveRoom.speakQueueVM.observableOfWebrtcMode
                            .filter { it }
                            .delay(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Only true values pass the filter, and the room player is muted
                                // one second after each.
                                liveRoom.player.mute()
                            }))

            // Kept outside disposes so release disposes it separately. With 1 s ticks, noTouchTime
            // reaches 30 on the 30th untouched tick and the menu hides; since showMenu is then
            // false, later ticks do not hide it again until a touch shows it.
            disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        noTouchTime++
                        if (showMenu && noTouchTime >= AUTO_HIDE_TIME) {
                            showMenu(false)
                        }
                    })

            liveRoom.speakQueueVM.requestActiveUsers()
        }
    }

    private fun showMenu(showMenu: Boolean) {
        // The flag is what the auto-hide ticker reads, so it must change together with the
        // visibility.
        this.showMenu = showMenu
        menuContainer.visibility = if (showMenu) View.VISIBLE else View.GONE
    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts the system
     * request and returns false, leaving the attach to onRequestPermissionsResult.
     */
    private fun checkCameraPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSION_CAMERA)
            return false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, which Android delivers when the request is interrupted, changes
        // nothing.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the camera is attached and a normal media state reported; on denial the
                // hint dialog opens and PermissionDeny is reported as the second state.
                attachLocalVideo()
                liveRoom?.run {
                    onlineUserVM?.requestUserUpdate(LPConstants.MediaState.Normal, LPConstants.MediaState.Normal)
                }
            } else if (grantResults.isNotEmpty()) {
                showSystemSettingDialog()
                liveRoom?.run {
                    onlineUserVM?.requestUserUpdate(LPConstants.MediaState.Normal, LPConstants.MediaState.PermissionDeny)
                }
            }
        }
    }

    /**
     * Needs both the permission and a recorder; without a recorder it does nothing. It fills the
     * preview, publishes only if not already publishing, attaches video and swaps the placeholder
     * for the camera view.
     */
    private fun attachLocalVideo() {
        if (checkCameraPermission()) {
            recorder?.run {
                val cameraView: LPVideoView = findViewById<LPCameraView>(R.id.cameraView)!!
                cameraView.setAspectRatio(LPConstants.LPAspectRatio.Fill)
                setPreview(findViewById<LPCameraView>(R.id.cameraView))
                if (!isPublishing) {
                    publish()
                }

                attachVideo()
                showPlaceholder(false)
            }
        }
    }

    /**
     * The argument only chooses the placeholder: true and false show the default head with
     * screen-share or media text, while null shows the camera-muted icon. showPlaceholder runs
     * first so the null branch's hiding of the text takes effect; publishing stops whenever a
     * recorder exists.
     */
    private fun detechLocalVideo(isScreenStreamming: Boolean? = null) {
        showPlaceholder(true)
        recorder?.stopPublishing()

        when (isScreenStreamming) {
            true -> {
                findViewById<AppCompatImageView>(R.id.ivPlaceholder)!!.setImageResource(R.drawable.base_ic_video_default_head)
                findViewById<TextView>(R.id.tvPlaceholder)!!.text = getString(R.string.base_live_ascamera_screen_share)
            }
            false -> {
                findViewById<AppCompatImageView>(R.id.ivPlaceholder)!!.setImageResource(R.drawable.base_ic_video_default_head)
                findViewById<TextView>(R.id.tvPlaceholder)!!.text = getString(R.string.base_live_ascamera_media)
            }
            null -> {
                findViewById<AppCompatImageView>(R.id.ivPlaceholder)!!.setImageResource(R.drawable.base_ic_video_camera_mute)
                findViewById<TextView>(R.id.tvPlaceholder)!!.visibility = View.GONE
            }
        }
    }

    private fun showPlaceholder(show: Boolean) {
        findViewById<AppCompatImageView>(R.id.ivPlaceholder)!!.visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvPlaceholder)!!.visibility = if (show) View.VISIBLE else View.GONE
        // The camera view is always shown opposite the placeholder pair.
        findViewById<LPCameraView>(R.id.cameraView)!!.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun showStopAsCamera() {
        finish()
    }

    /**
     * Drops subscriptions and fragments without quitting the room, then shows a dialog that cannot
     * be cancelled and whose only button finishes; a finishing activity gets no dialog.
     */
    private fun showKickOutDlg(error: LPError) {
        release()
        val alertDialog = AlertDialog.Builder(this)
                .setMessage(error.message)
                .setPositiveButton(R.string.base_live_confirm) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .create()
        alertDialog.setCancelable(false)
        if (!isFinishing) {
            alertDialog.show()
            // getButton only returns the button once the dialog is shown, so the colour is set
            // after show.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this@AsCameraActivity, R.color.base_theme_live_product))
        }
    }

    override fun showError(e: LPError?) {
        // A null error is ignored. Code -21 takes the kick-out path; any other code removes the
        // loading view and shows the error fragment unless it is already added.
        e?.run {
            if (code == -21L) {
                showKickOutDlg(e)
            } else {
                hideLoading(loadingWindow?.view)

                if (errorFragment.isAdded()) return
                showErrorDlg(e)
            }
        }
    }

    private fun showErrorDlg(e: LPError?) {
        val errorCode = e?.code?.toInt()
        val viewModelFactory: (() -> ErrorViewModel)? = { ErrorViewModel() }
        val errorViewModel = if (viewModelFactory == null) ViewModelProviders.of(this)[ErrorViewModel::class.java]
        else ViewModelProviders.of(this, BaseViewModelFactory(viewModelFactory))[ErrorViewModel::class.java]
        // Each code picks an ErrorType and, for most, a message and a button text; -39 passes only
        // the type, and -1 shares the reconnect setup used for unknown codes. The view model is
        // scoped to this activity, so each call re-inits the same instance.
        when (errorCode) {
            -39 -> {
                errorViewModel.init(ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT)
            }

            -48 -> {
                errorViewModel.init(ErrorFragment.ErrorType.ERROR_HANDLE_RECONNECT, getString(R.string.base_live_host_unknow), getString(R.string.base_live_enter_room))
            }

            -23,
            -10,
            -24 -> {
                errorViewModel.init(ErrorFragment.ErrorType.ERROR_HANDLE_REENTER, getString(R.string.base_live_override_error), getString(R.string.base_live_enter_room))
            }

            -52 -> {
                errorViewModel.init(ErrorFragment.ErrorType.ERROR_HANDLE_FINISH, getString(R.string.base_live_enter_deny), getString(R.string.base_live_i_know))
            }
            -1 -> {
                errorViewModel.init(ErrorFragment.ErrorType.ERROR_HANDLE_RECONNECT, getString(R.string.base_live_reconnect_tip), getString(R.string.base_live_retry))
            }
            else -> {
                errorViewModel.init(ErrorFragment.ErrorType.ERROR_HANDLE_RECONNECT, getString(R.string.base_live_reconnect_tip), getString(R.string.base_live_retry))
            }
        }
        replaceFragment(errorContainer.id, errorFragment)
    }

    override fun dismissErrorDlg() {
        removeFragment(errorFragment)
    }

    /**
     * With a listener set, closing waits on it: exit runs the base finish and cancel leaves the
     * activity open. This covers every finish call in this class, including class end and
     * kick-out.
     */
    override fun finish() {
        LPLogger.d("wtf", "finish")
        if (roomExitListener != null) {
            roomExitListener!!.onRoomExit(this, object : LiveCameraWithUI.LPRoomExitCallback {
                override fun exit() {
                    super@AsCameraActivity.finish()
                }

                override fun cancel() {}
            })
        } else {
            super.finish()
        }
    }

    /**
     * Offers definitions up to the recorder's maximum: _360 gives low and 360p, HIGH adds high,
     * _720 and _1080 add 720p, and anything else or no recorder gives low only. Multi rooms drop
     * 360p, and with one item there is no choice, so no dialog opens. Example: max HIGH in a Multi
     * room leaves low and high.
     */
    private fun showDefinitionMenu() {

        val items = ArrayList<String>()

        when (recorder?.maxVideoDefinition ?: LPResolutionType.LOW) {
            LPResolutionType._360 -> {
                items.add(getString(R.string.base_live_definition_low))
                items.add(getString(R.string.base_live_definition_360p))
            }
            LPResolutionType.HIGH -> {
                items.add(getString(R.string.base_live_definition_low))
                items.add(getString(R.string.base_live_definition_360p))
                items.add(getString(R.string.base_live_definition_high))
            }
            LPResolutionType._720,
            LPResolutionType._1080 -> {
                items.add(getString(R.string.base_live_definition_low))
                items.add(getString(R.string.base_live_definition_360p))
                items.add(getString(R.string.base_live_definition_high))
                items.add(getString(R.string.base_live_definition_720p))
            }
            else -> {
                items.add(getString(R.string.base_live_definition_low))
            }
        }
        if (liveRoom?.roomType == LPRoomType.Multi) {
            items.remove(getString(R.string.base_live_definition_360p))
        }
        if (items.isEmpty() || items.size == 1) {
            return
        }
        menuDialog = MaterialDialog.Builder(this)
                .itemsColorRes(R.color.base_theme_live_product)
                .items(items)
                .itemsCallback { dialog, _, _, text ->
                    val lpError = if (text == getString(R.string.base_live_definition_360p))
                        // Choices are matched by their display text; any text that matches none of
                        // the three falls to LOW.
                        recorder?.setCaptureVideoDefinition(LPResolutionType._360)
                    else if (text == getString(R.string.base_live_definition_high))
                        recorder?.setCaptureVideoDefinition(LPResolutionType.HIGH)
                    else if (text == getString(R.string.base_live_definition_720p))
                        recorder?.setCaptureVideoDefinition(LPResolutionType._720)
                    else
                        recorder?.setCaptureVideoDefinition(LPResolutionType.LOW)
                    // The label is refreshed from the recorder only when the call returned null,
                    // which also happens when there is no recorder.
                    if (lpError == null) {
                        setDefinitionText(recorder?.videoDefinition)
                    }
                    dialog.dismiss()
                }
                .build()
        menuDialog?.show()
    }

    /**
     * Clears the background flag, reattaches video if it was attached at onStop or a media event
     * asked for it while away, and reports the media state after a successful entry.
     */
    override fun onResume() {
        super.onResume()
        isBackstage = false
        if (attachVideoOnResume) {
            attachLocalVideo()
        }
        if (enterRoomSuccess) {
            liveRoom?.run {
                onlineUserVM?.updateMediaState()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
    }

    private fun initRoomData(arg: Bundle?, intent: Intent) {
        // Saved state wins over the intent, so recreation reuses the url stored by
        // onSaveInstanceState.
        url = if (arg == null) intent.getStringExtra("url") else arg.getString("url")
    }

    /**
     * The background flag is set before the finishing check so media events are deferred either
     * way. When not finishing, the media state is reported, the attach state saved for onResume,
     * and publishing stopped while away.
     */
    override fun onStop() {
        super.onStop()
        isBackstage = true
        if (isFinishing) return

        if (enterRoomSuccess) {
            liveRoom?.run {
                onlineUserVM?.updateMediaState()
            }
        }

        attachVideoOnResume = recorder?.isVideoAttached == true

        if (recorder?.isPublishing == true) {
            recorder?.stopPublishing()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike re-entry, this release also quits the room; the definition dialog is dismissed as
        // well.
        release(true)
        menuDialog?.dismiss()
    }

    /**
     * Clears the success flag, disposes both the room subscriptions and the auto-hide ticker, and
     * removes all fragments. The room is quit only when asked, so a non-forced re-entry can reuse
     * it.
     */
    fun release(quitRoom: Boolean = false) {
        enterRoomSuccess = false
        LPRxUtils.dispose(disposes)
        LPRxUtils.dispose(disposeOfAutoHide)
        removeAllFragment()
        if (quitRoom) {
            liveRoom?.quitRoom()
        }
    }

    private fun setDefinitionText(resolutionType: LPResolutionType?) {
        // Maps the recorder's typeValue to a label: 1 gives high, 4 gives 360p, 2 gives 720p, and
        // any other value or a null type gives low.
        findViewById<TextView>(R.id.tvMenu)!!.text = when (resolutionType?.typeValue) {
            1 -> getString(R.string.base_live_definition_high)
            4 -> getString(R.string.base_live_definition_360p)
            2 -> getString(R.string.base_live_definition_720p)
            else -> getString(R.string.base_live_definition_low)
        }
    }

    private fun showSystemSettingDialog() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.base_live_sweet_hint))
                .content(getString(R.string.base_live_no_camera_permission))
                .positiveText(getString(R.string.base_live_confirm))
                .positiveColor(ContextCompat.getColor(this, R.color.base_theme_live_product))
                .onPositive { dialog, _ -> dialog.dismiss() }
                .canceledOnTouchOutside(true)
                .build().show()
    }

    private fun showMessage(message: String) {
        showToastMessage(message)
    }

}
