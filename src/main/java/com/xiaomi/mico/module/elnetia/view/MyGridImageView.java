/*
 * Loads each upload through Glide, keyed by UploadCacheKey, and opens screens on click. bindImage
 * loads into a grid cell and, once the image is ready, lets a tap open ImageViewPagerActivity at
 * that position. bindSingleImage loads the single image at a bounded size, computes a display size
 * and reports it through SizeListener. Tapping the overflow cell calls openDetail, which starts
 * RecordDetailActivity with the user name and upload time set earlier through the setters.
 */
package com.xiaomi.mico.module.elnetia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.module.elnetia.ImageViewPagerActivity;
import com.xiaomi.mico.module.elnetia.RecordDetailActivity;
import com.xiaomi.mico.module.utils.LivePhotoKtxKt;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import uploadcache.UploadCacheKey;

public class MyGridImageView extends GridImageView {

    private String uploadTime;
    private String userName;
    /**
     * The constructor's context, used for every Glide request and activity start.
     */
    private Context hostContext;

    public MyGridImageView(Context context) {
        super(context);
        this.hostContext = context;
    }

    public MyGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    @Override
    protected void openDetail(List list){
        // The detail screen gets a separate list from the grid's own, and empty input gives an
        // empty list.
        ArrayList<LocalAlbum.UploadObjectDef> newList = copyList(list);
        RecordDetailActivity.start(hostContext,userName,uploadTime, newList);
    }

    private ArrayList copyList(List list){
        ArrayList newList = new ArrayList<>();
        if (ContainerUtil.isNotEmpty(list)){
            newList.addAll(list);
        }
        return newList;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUserName(String username) {
        this.userName = username;
    }

    @Override
    protected void bindImage(ImageView imageView, ImageView ivLiveModel, ArrayList urls, final int position) {
        final LocalAlbum.UploadObjectDef uploadObjectDef = (LocalAlbum.UploadObjectDef) urls.get(position);
        Glide.with(hostContext).load(UploadCacheKey.of(uploadObjectDef)).apply(new RequestOptions()
                .placeholder(2131233570))
        .listener(new RequestListener() {
            @Override
            public boolean onResourceReady(
                    Object resource,
                    Object model,
                    Target target,
                    DataSource dataSource,
                    boolean isFirstResource) {
                return setClickListener((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            private boolean setClickListener(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                imageView.setOnClickListener(v -> openViewer(urls, position, v));
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e,Object model,Target target,boolean isFirstResource) {
                return false;
            }

            private void openViewer(ArrayList list, int position, View v) {
                ImageViewPagerActivity.Companion.start(hostContext,list,position);
            }
        })
        .into(imageView);

        //设置 live 模式
        LivePhotoKtxKt.setIsLivePhoto(ivLiveModel, uploadObjectDef);
    }

    //TODO 没有好的方法之前 先初始化一个view 等下载完成再替换显示
    @Override
    protected boolean bindSingleImage(ImageView imageView, ImageView ivLiveModel, ArrayList urls, int width, SizeListener sizeListener) {
        // Always returns false, so GridImageView keeps the content-sized single-cell path. The
        // image is requested at this view's width by half the screen width, each clamped to at
        // least 1 pixel.
        LocalAlbum.UploadObjectDef uploadObjectDef = (LocalAlbum.UploadObjectDef) urls.get(0);
        Glide.with(hostContext).load(UploadCacheKey.of(uploadObjectDef)).apply(new RequestOptions()
                .placeholder(2131233570))
        .into(new SimpleTarget(
                Math.max(width, 1), Math.max((int) (DensityUtils.getScreenWidth(hostContext) / 2.0F), 1)) {
            @Override
            public void onResourceReady(
                    Object resource,
                    Transition transition) {
                showImage((Drawable) resource, transition);
            }

            private void showImage(Drawable resource, Transition transition) {
                imageView.setImageDrawable(resource);

                // Scales the image so its height is half the screen width. If the resulting width
                // is wider than the view, it is scaled to the view width instead. Example: a 1080
                // screen gives 540, and a 1000x500 image then comes out 1080 wide. With a view
                // width of 900, this clamps to 900 by 900/1000*500 = 450.
                float contentWidth = resource.getIntrinsicWidth();
                float contentHeight = resource.getIntrinsicHeight();

                float screenWidth = DensityUtils.getScreenWidth(hostContext) / 2f;
                float ratio = contentHeight / screenWidth;

                int imageWidth = (int) (contentWidth / ratio);
                int newHeight = (int) screenWidth;

                if (imageWidth > width) {
                    newHeight = (int) (width / contentWidth * contentHeight);
                    imageWidth = width;
                }

                if (sizeListener != null)
                    sizeListener.onSizeReady(imageWidth, newHeight);

                // A tap on the single image opens the viewer at position 0.
                imageView.setOnClickListener(v -> openViewer(urls, v));

            }

            private void openViewer(ArrayList urls, View v) {
                ImageViewPagerActivity.Companion.start(hostContext,urls,0);
            }
        });

        //设置 live 模式
        LivePhotoKtxKt.setIsLivePhoto(ivLiveModel, uploadObjectDef);
        return false;
    }
}
