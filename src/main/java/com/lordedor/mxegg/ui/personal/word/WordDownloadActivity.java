/*
 * Shows the images of one document category and lets the user preview and save them. The presenter
 * delivers the list to showWord, which picks a layout and fills the adapter. A tap asks for
 * storage-write permission, puts that item's image address in list and opens a single-photo
 * preview. A long press in the preview runs saveImage, which downloads that same address with
 * Glide and writes it to a timestamped JPEG off the main thread. The long-press listener is held
 * by a shared manager and is cleared in onDestroy.
 */
package com.lordedor.mxegg.ui.personal.word;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.module.base.BaseActivity;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.ImageUtil;
import com.module.base.util.StorageUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.WordDownloadAdapter;
import com.lordedor.mxegg.model.WordDownloadModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.event.PhotoOnLongClickManager;

public class WordDownloadActivity extends BaseActivity<WordDownloadContract.WordDownloadView, WordDownloadContract.WordDownloadPresenter> implements WordDownloadContract.WordDownloadView, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.rvData)
    RecyclerView rvData;

    WordDownloadAdapter wordDownloadAdapter;

    RxPermissions rxPermissions;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_word_download;
    }

    @Override
    protected void initView() {
        // Created in initView so it is ready before any tap reaches onItemClick.
        rxPermissions = new RxPermissions(mActivity);
        setPageTitle("文档下载");
        wordDownloadAdapter = new WordDownloadAdapter(mContext);
        rvData.setAdapter(wordDownloadAdapter);
        wordDownloadAdapter.setOnItemClickListener(this);
        rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        PhotoOnLongClickManager photoOnLongClickManager = PhotoOnLongClickManager.getInstance();

        // This one-entry list is the menu offered on a long press in the preview. The field is
        // initialised at construction, so it exists here even though it is declared further down.
        onLongClickListData.add("保存");
        // The listener ignores the position and path it is given and always saves the first entry
        // of list, which is the image last opened for preview.
        photoOnLongClickManager.setOnLongClickListener((position, path) -> saveImage());
    }

    @Override
    protected void onDestroy() {
        // The manager is app-wide, so it lets go of this screen's listener as the screen goes.
        PhotoOnLongClickManager.getInstance().setOnLongClickListener(null);
        super.onDestroy();
    }

    @Override
    protected WordDownloadContract.WordDownloadPresenter initPresenter() {
        return new WordDownloadContract.WordDownloadPresenter();
    }

    @Override
    public void showWord(List<WordDownloadModel.DataBean> data) {
        // An empty result switches to a single-column vertical list and any data gets the
        // two-column grid, so a reload can switch between the two.
        if (data.size() == 0) {
            rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        } else {
            rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        }
        wordDownloadAdapter.setDatas(data);
    }

    private ArrayList<String> onLongClickListData = new ArrayList<>();

    /**
     * Holds the address of the image last previewed; onItemClick writes it and saveImage reads it.
     */
    ArrayList<String> list = new ArrayList<>();

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The preview opens only when the permission is granted; a denial does nothing.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Cleared first so the list holds just the tapped image, which is why the
                        // preview starts at item 0.
                        list.clear();
                        list.add(wordDownloadAdapter.getDatas().get(position).getImg());
                        PhotoPreview.builder()
                            .setPhotos(list)
                            .setCurrentItem(0)
                            .setOnLongClickListData(onLongClickListData)
                            .setShowDeleteButton(false)
                            .start(mActivity);
                    }
                });

    }

    void saveImage() {
        // Skips saving when no image has been previewed yet.
        if (list.size() > 0) {
            Glide.with(mContext)
                .load(list.get(0))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        // The folder is created on the calling thread, and any exception from it
                        // lands in the catch below.
                        final String path = StorageUtil.createFileDir(mContext, "image");
                        // The file write runs on the io scheduler and the toast on the main
                        // thread. An exception thrown inside this block reaches onError, not the
                        // catch.
                        Observable.create((ObservableOnSubscribe<Object>) e -> {
                            // Files are named by the current millisecond, for example
                            // image/1234567890123.jpg, so separate saves get separate names.
                            ImageUtil.savePhotoToSDCard(mContext, resource, path + "/" + System.currentTimeMillis() + ".jpg");
                            e.onNext("");
                        })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object value) {
                            showSuccessToast("保存成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            showWarnToast("保存失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    } catch (Exception e) {
                        e.printStackTrace();
                        showWarnToast("保存失败");
                    }
                }
            });
        }

    }

}
