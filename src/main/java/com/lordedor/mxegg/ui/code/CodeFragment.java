/*
 * Shows the user's share code. The presenter requests the code when it starts, and showCode fills
 * in the code image, avatar, name and a helped-families figure, or shows the no-data layout when
 * the response carries no data. Tapping the code asks for storage write permission and then opens
 * a preview whose long-press menu has one "save" entry; saving downloads the code as a bitmap and
 * writes it to a JPEG off the main thread. onResume requests the code again while the no-data
 * layout is showing. imageUrl links these steps: showCode fills it, and both the preview and
 * saveImage read its first entry.
 */
package com.lordedor.mxegg.ui.code;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.module.base.BaseFragment;
import com.module.base.BaseMessageEvent;
import com.module.base.util.GlideHelper;
import com.module.base.util.ImageUtil;
import com.module.base.util.StorageUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.constant.MobclickAgentEventId;
import com.lordedor.mxegg.model.CodeInfoModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.event.PhotoOnLongClickManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码
 */
public class CodeFragment extends BaseFragment<CodeContract.CodeView, CodeContract.CodePresenter> implements CodeContract.CodeView {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.bt_goShopping)
    Button btGoShopping;
    @BindView(R.id.bg_code)
    ImageView bgCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.ll_noData)
    LinearLayout llNoData;
    @BindView(R.id.rl_code_root)
    RelativeLayout rlCodeRoot;

    /**
     * Labels for the preview's long-press menu; initView adds the single save entry.
     */
    private ArrayList<String> onLongClickListData = new ArrayList<>();
    /**
     * Holds at most one URL: showCode adds the code URL only while the list is empty, so a later
     * response with a different URL does not replace the one that is previewed and saved.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();

    Handler handler = new Handler();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_code;
    }

    @Override
    protected void initView() {

        RxPermissions rxPermissions = new RxPermissions(mActivity);
        final PhotoOnLongClickManager photoOnLongClickManager = PhotoOnLongClickManager.getInstance();
        onLongClickListData.add("保存");

        // The button does not navigate itself; it posts a BACK_HOME event on the default EventBus.
        btGoShopping.setOnClickListener(v -> EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.BACK_HOME)));
        ivCode.setOnClickListener(v -> {
            // Permission is requested on every tap; if it is denied, or no code has arrived yet
            // (imageUrl empty), the tap does nothing.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            if (imageUrl.size() > 0) {
                                // The listener is shared with the document screen, so it is set
                                // as this preview opens. It ignores position and path and always
                                // saves the first entry of imageUrl.
                                photoOnLongClickManager.setOnLongClickListener(((position, imagePath) -> saveImage()));
                                // Opens on the only photo (index 0) with deletion off, so the code
                                // cannot be removed from imageUrl through the preview.
                                PhotoPreview.builder()
                                        .setPhotos(imageUrl)
                                        .setCurrentItem(0)
                                        .setOnLongClickListData(onLongClickListData)
                                        .setShowDeleteButton(false)
                                        .start(mActivity);
                            }
                        }
                    });
        });
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    protected CodeContract.CodePresenter initPresenter() {
        return new CodeContract.CodePresenter();
    }

    @Override
    public void showCode(CodeInfoModel.DataBean data) {

        // Null data means there is no code to show, so the code card is hidden and the no-data
        // layout shown, which also makes onResume retry.
        if (data != null) {
            // The analytics event is logged on each successful display, including repeated ones
            // from onResume.
            MobclickAgent.onEvent(mContext, MobclickAgentEventId.MY_CODE);
            if (imageUrl.size() == 0) {
                imageUrl.add(data.getCode_img());
            }
            llNoData.setVisibility(View.GONE);
            rlCodeRoot.setVisibility(View.VISIBLE);
            GlideHelper.with(mContext, data.getCode_img())
                    .into(ivCode);

            GlideHelper
                    .with(mContext, data.getImg(), 0)
                    .error(R.mipmap.ic_head)
                    .into(ivHead);

            // The order count is multiplied by 0.1 and rounded half up to 2 decimals. String-based
            // BigDecimals keep 0.1 exact. Example: 25 orders gives 2.5, shown as "2.5"; 7 gives
            // "0.7".
            BigDecimal b1 = new BigDecimal(Integer.toString(data.getMyOrderCount()));
            BigDecimal b2 = new BigDecimal(Double.toString(0.1));
            String aidngNum = String.valueOf(b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());

            tvName.setText("我是：" + data.getName());

            // Html.fromHtml is used so only the computed number is drawn in the highlight color
            // inside the sentence.
            tvContent.setText(Html.fromHtml("通过分享，已帮助<font color='#ffa243'>" + aidngNum + "</font>户山区困难家庭"));
        } else {
            llNoData.setVisibility(View.VISIBLE);
            rlCodeRoot.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only while the no-data layout is visible, for example after a response with null
        // data, so a loaded code is not fetched again on every resume.
        if (llNoData.getVisibility() == View.VISIBLE) {
            presenter.getShareCode();
        }
    }

    /**
     * Does nothing until a code URL has been stored. Otherwise Glide loads imageUrl's first entry
     * as a bitmap, and the callback writes it to disk on an io thread and shows the result toast
     * on the main thread.
     */
    void saveImage() {
        if (imageUrl.size() > 0) {

            Glide.with(mContext)
                    .load(imageUrl.get(0))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                // Building the directory runs in the Glide callback, so any
                                // exception here reaches the catch below and its failure toast;
                                // exceptions thrown while writing go to onError instead.
                                String path = StorageUtil.createFileDir(mContext, "image");
                                Observable.create(e -> {
                                    // The file name is the current time in milliseconds, so each
                                    // save makes a new file rather than overwriting the last one.
                                    ImageUtil.savePhotoToSDCard(mContext, resource, path + "/" + System.currentTimeMillis() + ".jpg");
                                    // Emitting one item is what triggers the success toast; no
                                    // completion is signalled and none is needed.
                                    e.onNext("");
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Object o) {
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
