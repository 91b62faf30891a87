package com.baijiayun.groupclassui.global;

/**
 * description: 事件路由类，需要规范所有UI层对路由的使用
 * PublishSubject配置第一层订阅，BehaviorSubject配置第二层订阅
 */
public enum EventKey {
    /**
     * Keys for shared UI state; RouterImpl maps each to a lazily created behavior subject and a
     * stored value.
     */
    HelpWindow, //对应内容为Boolean，true为打开 false为关闭。
    SettingWindow,
    CloseDialog, //关闭Dialog的通知
    ReEnterDialog, //延迟重新进入房间
    DisplayChat, //打开关闭消息的通知
    DisplayEyeCare, //护眼开启关闭的通知
    DisplayUserList,//打开关闭用户列表的通知
    ForbidHandsUp, //禁止举手
    DisplayWindowGroupManage, //小组管理界面转和立即分组界面显示
    DisplayWindowAllDissolve, //小组管理界面转和全员并组界面显示
    UngroupSelectedList, //选中需要设置为没有小组的list
    JoiningGroupList, //选中需要加入到组里的list
    GroupDissolveAllEnable, //解散全部
    BgSingleTapConfirmed, //显示隐藏bottomMenu/keynote菜单
    SelectModeEnable, //选择模式激活
    DrawLineModeEnable, //画笔模式
    GraphMenuEnable, //画图模式
    GraphDrawEnable, //图形窗口显示
    LaserDrawEnable, //激光笔
    GraphBitmapEnable, //画图图片
    BitmapShapeSelected, //bitmap封闭散点中去了
    BitmapShapeLayerSwitch, //设置bitmap的编辑layer
    BitmapShapeScale, //bitmap的外壳
    DrawTextEnable, //画出的是文字
    BitmapShapeErase, //ios对面传bitmap画板上图片的删除
    BitmapShapeList, //ios对面传bitmap的list;
    CoursewareManageEnable, //显示课件管理
    DrawTextSizeEnable, //粘贴文字font大小
    ToolBox, //打开工具箱
    OpenBrowserWindow, //打开h5窗口
    CloseBrowserDialog, //关闭h5窗口的dialog
    OpenRandomSelectWindow, //打开随机选人窗口
    NetworkTipsDialog, //网络提示框
    GroupManageLayout, //分组布局
    CoursewareH5DocumentDeleteConfirm, //文档删除框
    CouresewareBitmapShapeConfirm, //文档绘制矩形框
    OpenSystemFile, //打开系统文件
    UploadPPTPath, //上传ppt
    DrawTextSend, //黑板允许绘制文字
    DrawWidthChange, //黑板允许改变画笔的宽度
    CustomGraphWidthChange, //画图画笔变化
    GraphSelectEraseMode, //橡皮擦模式
    GraphEraseMode, //橡皮擦模式
    DrawColorChange, //黑板允许改变画笔和文字的颜色
    DrawColorAllChange, //黑板允许改变画笔和画图和激光笔的颜色
    CachePaintColorMap, //黑板缓存各个类型的颜色
    IsChangedPaintColor, //黑板是否因为激光笔改变了颜色
    DrawTextSizeChange, // 黑板允许改变文字的大小
    SetMaximumWindowOn, // PPT最大化
    SetMaximumWindowOff, // PPT向小化
    ClosePPTWindow, // 关闭PPT
    RepositionPPTWindow, // 移动窗口
    PPTWindowBringToFront, // 当前窗口bringToFront
    CloseVideoWindow, //关闭视频/语音窗口
    ResetToolbarStatus, //重置toolbar状态
    MoveVideoWindow, //移动视频窗口
    StickVideoWindow, //对视频窗口进行贴边
    SyncPlayerView,     //同步本地播放器的窗口
    PlayerViewAdd, //窗口新增
    PlayerViewRemove, //窗口移除
    PlayerViewReposition, //窗口增大减小
    PlayerViewStick, //窗口移动
    SetFullScreenWindowOn, //窗口全屏
    SetFullScreenWindowOff, //取消全屏
    RemoveFullScreenWindow, //移除全屏窗口
    ReEnterRoomSuccess, //重新进入房间
    ChatMessageReceived, //接收到新的聊天消息
    AllowMediaPermissions,      //展示开放需要使用媒体权限窗口
    ShowVideoMenu, //显示视频功能快捷窗
    HideVideoMenu, //取消显示视频功能快捷窗
    RepositionVideoMenu, //移动视频功能快捷窗
    /**
     * The keys below carry no inline note; their payload types are set by whoever publishes or
     * stores them.
     */
    AllDocViewList,
    AllPlayerViewList,
    AllSnippetViewList,
    LaserLayerFullScreen,
    ShowAward,
    ShowAwardTransfer,
    /**
     * These three keys and GraphDrawEnable keep their subjects across RouterImpl.clear, so their
     * subscribers survive a clear.
     */
    ReminderBlackboardPage,
    ReminderMessage,
    ReminderErrorMessage,
    ClearToolbarWindow,
    KickOutConfirm,
    LocalAVState,
    DesktopShare,
    SbbOpenWindow,
    SbbCloseAllLocalWindow,
    SbbShowToolBarWindow,
    SbbAddWindow,
    SbbCloseWindow,
    SbbRepositionWindow,
    SbbBringToFront,
    SbbShowName,
    NetWorkLossRateNotify,
    Responder,
    ResponderRecord,
    TeacherTimerWindow,
    TeacherAnswererWindow,
    StudentAnswererWindow,
    LaserShowState,
    OpenExpressionReportActivity,
    CloseExpressionReportActivity,
    CloseQuizDialog,
    EditTextShape,
    GroupAward,
    Action2ShapeSelected,
    ToolbarItemSelected,
    UpdatePPTView,
    ResumeButton,
    OneResumeButton,
    RemoveAllBlackboardVideoWindow,
    VideoWindowToBlackboard,
    ShowQrCode,
    NoteSelfActive,
    StudyRoomSwitch,
    StudyRankList,
    IsStudyHangUp,
    StudyReEnterRoom
}
