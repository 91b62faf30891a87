/*
 * Share-poster screen showing the item's title and abstract, a banner of server share templates, a
 * QR code requested for the share URL and a four-column grid of share channels. Tapping a channel
 * draws the poster layout into a bitmap, encodes it to PNG on the io scheduler and hands the bytes
 * to ShareBitmapObserver, which has Glide turn them into a file that ShareImageTarget shares.
 */
package com.nj.baijiayun.module_public.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.nj.baijiayun.basic.rxlife.RxLifeUtil;
import com.nj.baijiayun.basic.utils.ClickUtil;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.List;

@Route(path = "/public/share_img")
public class ShareImgActivity extends BaseAppActivity {
    /**
     * Filled and started by ShareTemplateCallback once the templates arrive.
     */
    Banner banner;
    private RecyclerView recyclerView;
    ImageView qrCodeView;
    private TextView titleView;
    private RelativeLayout shareImgLayout;
    private TextView contentView;
    /**
     * Shared with ShareImageTarget, which writes the local image path into it before sharing.
     */
    ShareInfo shareInfo;
    /**
     * Channel grid adapter, filled in initData and given its click handler in registerListener.
     */
    CommonShareDialog.CommonBottomDialogAdapter adapter = new CommonShareDialog.CommonBottomDialogAdapter(this);
    String shareUrl;

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // May be null; initView, initData and the click handler check for it.
        shareInfo = getIntent().getParcelableExtra("shareInfo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_share_img;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolBar().setVisibility(View.GONE);
        banner = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.recyclerView);
        qrCodeView = findViewById(R.id.iv_qr_code);
        titleView = findViewById(R.id.tv_title);
        shareImgLayout = findViewById(R.id.rel_share_img);
        contentView = findViewById(R.id.tv_content);
        if (shareInfo != null) {
            titleView.setText(shareInfo.getTitle());
            contentView.setText(shareInfo.getAbstract());
        }
        // BannerImageLoader renders each template item; the images are supplied later by
        // ShareTemplateCallback.
        banner.setBannerStyle(0).setImageLoader(new BannerImageLoader(this)).setBannerAnimation(Transformer.Default).setIndicatorGravity(6);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        List<CommonShareDialog.ShareItem> list = CommonShareDialog.getShareItems();
        // Drops the last channel from the list; this needs a modifiable, non-empty list, since
        // remove(-1) on an empty one throws IndexOutOfBoundsException.
        list.remove(list.size() - 1);
        adapter.setItems(list);
        loadShareTemplates();
        // Checks shareInfo for null, like initView and the click handler.
        if (shareInfo != null) {
            loadQrCode(shareInfo.getUrl());
        }
    }

    @Override
    protected void registerListener() {
        // A tap that ClickUtil reports as a fast repeat is ignored, and without shareInfo nothing
        // happens, since ShareImageTarget needs it to share.
        adapter.setOnItemClickListener((position, view, item) -> {
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (shareInfo != null) {
                shareImage(item);
            }
        });
        findViewById(R.id.img_close).setOnClickListener(view -> finish());
    }

    /**
     * Captures shareImgLayout as it is drawn at tap time, so what the user sees in that layout is
     * what gets shared.
     */
    private void shareImage(CommonShareDialog.ShareItem item) {
        showLoadV();
        View view = shareImgLayout;
        // createBitmap throws for a zero width, so a layout not yet measured ends the method here.
        if (view.getWidth() == 0) {
            return;
        }
        // Drawing runs on the UI thread and PNG encoding on the io scheduler; only onNext is
        // emitted, never onComplete.
        //创建一个Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //创建一个 Canvas，并将Bitmap传给Canvas
        Canvas canvas = new Canvas(bitmap);
        //将待截图的View画至Canvas中,Canvas就会将内容输入至Bitmap
        view.draw(canvas);
        // The lambda captures the bitmap and encodes it only when the io thread runs it, after
        // this method has returned.
        Observable.create(e -> {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality 100 has no effect; the whole bitmap is encoded at
            // once, e.g. a 1080 x 1600 layout at 4 bytes per pixel is about 6.9 MB in memory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            e.onNext(baos.toByteArray());//以数组形式返回
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtil.bind(this))
                .subscribe(new ShareBitmapObserver(this, item));

    }

    /**
     * Fetches the template list; ShareTemplateCallback turns it into banner images or toasts the
     * error message.
     */
    private void loadShareTemplates() {
        HttpManager.getInstance().getHttpClient().getService(ApiService.class)
                .getShareTemplates()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtil.bind(this))
                .subscribe(new ShareTemplateCallback(this));

    }

    private void loadQrCode(String url) {
        HttpManager.getInstance().getHttpClient().getService(ApiService.class)
                .getQrCode(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtil.bind(this))
                .subscribe(new QrCodeObserver(this));
    }
}
