package org.jaltavia.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * Base for every render surface. Subclasses get context and handler set before createView runs, so
 * createView may use them but not subclass fields, which are still unset at that point.
 */
public abstract class BRTCCanvas {

    /**
     * 渲染控件
     */
    public View view;

    /**
     * 通用实现
     * <br>上下文
     */
    protected Context context;
    /**
     * 通用实现
     * 页面上消息派发
     */
    protected Handler handler;
    /**
     * 镜像模式
     */
    protected MirrorMode mirrorMode;
    /**
     * 渲染模式
     */
    public RenderMode renderMode;

    /**
     * @param context 创建控件的上下文
     */
    public BRTCCanvas(Context context) {
        this.context = context;
        // Handler bound to the main looper, so posted work runs on the UI thread whatever thread
        // built the canvas.
        this.handler = new Handler(context.getMainLooper());
        mirrorMode = MirrorMode.BRTCVideoMirrorModeDisabled;
        renderMode = RenderMode.BRTCVideoRenderModeFit;
        // Called last, after the defaults above are set, so createView sees a fit render mode and
        // mirroring disabled.
        createView();
    }

    /**
     * 获取渲染控件
     *
     * @return 渲染控件
     */
    public View getView() {
        return view;
    }

    /**
     * 设置镜像模式
     *
     * @param mode 镜像模式
     **/
    public abstract void setMirrorMode(MirrorMode mode);

    /**
     * 设置渲染模式
     *
     * @param mode 渲染模式
     **/
    public abstract void setRenderMode(RenderMode mode);

    /**
     * 设置视频静音
     *
     * @param muted 是否静音
     **/
    public abstract void setMuted(boolean muted);

    /**
     * 设置视频是否覆盖在其他视频之上
     *
     * @param enable 是否置顶
     **/
    public void setOverlay(boolean enable) {
    }

    /**
     * 创建控件
     */
    protected abstract void createView();
}
