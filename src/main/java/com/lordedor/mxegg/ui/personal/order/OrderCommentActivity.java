/*
 * Lets the user write a comment and attach up to three photos for each ordered item, then submit
 * them. The presenter supplies the items through showProduct. Tapping an image cell opens either a
 * one-photo picker or a preview. A picked photo goes to presenter.uploadImage, whose result comes
 * back through updateImage and is added to the item remembered at tap time. Submit joins all
 * comments into one string and sends it with one image list per item.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.ImageAdapter;
import com.lordedor.mxegg.adapter.OrderCommentAdapter;
import com.lordedor.mxegg.model.GoodBean;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class OrderCommentActivity extends BaseActivity<OrderCommentContract.OrderCommentView, OrderCommentContract.OrderCommentPresenter> implements OrderCommentContract.OrderCommentView {

    @BindView(R.id.rvData)
    RecyclerView rvData;

    @BindView(R.id.bt_submit)
    Button btSubmit;

    OrderCommentAdapter commentAdapter;

    /**
     * Set on each image tap and read later in updateImage, so an upload that finishes after
     * another tap is added to the item tapped most recently.
     */
    ViewHolder currSelectItemHolder;
    int currSelectItemPosition;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected void initView() {
        commentAdapter = new OrderCommentAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color
                .translucent), ScreenUtil.dip2px(mActivity, 5)));
        rvData.setAdapter(commentAdapter);

        commentAdapter.setOnImageAdapterItemClickListener((view, holder, itemPosition, position) -> {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            currSelectItemPosition = itemPosition;
            currSelectItemHolder = (ViewHolder) holder;
            // Because && binds tighter than ||, this opens the picker when position 0 is tapped
            // with fewer than three entries, or when the tapped entry is empty; otherwise it
            // previews. For example, with ["", a, b], tapping 0 opens the picker and tapping 1
            // previews a; with [a, b, c], tapping 0 previews a.
            if (position == 0 && commentAdapter.getDatas().get(itemPosition).getCommentImageUrl().size() < 3 || TextUtils.isEmpty
                    (commentAdapter.getDatas().get(itemPosition).getCommentImageUrl().get(position))) {
                PhotoPicker
                        .builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(mActivity);
            } else {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(commentAdapter.getDatas().get(itemPosition).getCommentImageUrl().get(position));
                PhotoPreview
                        .builder()
                        .setPhotos(photos)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(mActivity);
            }
        });

        btSubmit.setOnClickListener(v -> {
            // Comments are joined with ",", so a comma typed in a comment is sent as "，". Example:
            // "good" and "ok, fine" give "good,ok， fine".
            StringBuffer comments = new StringBuffer();
            List<List<String>> imageUrls = new ArrayList<>();
            for (GoodBean goodsBean : commentAdapter.getDatas()) {
                // String.valueOf turns a null comment into the text "null", which is sent as is.
                comments.append(String.valueOf(goodsBean.getCommentContent()).replace(",", "，")).append(",");
                // Every item gets its entry, an empty one without images, so imageUrls positions
                // match comment positions; any "" placeholder is sent along.
                imageUrls.add(goodsBean.getCommentImageUrl() != null ? goodsBean.getCommentImageUrl() : new ArrayList<>());
            }
            // Removes the final separator comma; with no items, the string stays empty.
            if (comments.length() > 0) {
                comments.delete(comments.length() - 1, comments.length());
            }
            presenter.orderComment(comments.toString(),imageUrls);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker that carry data are handled, and the returned paths are
        // passed on unchanged for upload.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            presenter.uploadImage(photos);
        }
    }

    @Override
    protected OrderCommentContract.OrderCommentPresenter initPresenter() {
        return new OrderCommentContract.OrderCommentPresenter();
    }

    @Override
    public void showProduct(List<GoodBean> dataBean) {
        commentAdapter.setDatas(dataBean);
    }


    @Override
    public void updateImage(String imageUrl) {
        // An empty URL adds no photo, but the placeholder check and the grid refresh below still
        // run.
        if (!TextUtils.isEmpty(imageUrl)) {
            commentAdapter.getDatas().get(currSelectItemPosition).getCommentImageUrl().add(imageUrl);
        }
        // Keeps a single "" placeholder, inserted at the front, while the list has fewer than 3
        // entries, and drops it once it stands beside three photos, the most an item takes.
        if (commentAdapter.getDatas().get(currSelectItemPosition).getCommentImageUrl().size() < 3 && !commentAdapter
                .getDatas().get(currSelectItemPosition).getCommentImageUrl().contains("")) {
            commentAdapter.getDatas().get(currSelectItemPosition).getCommentImageUrl().add(0, "");
        } else if (commentAdapter.getDatas().get(currSelectItemPosition).getCommentImageUrl().size() > 3) {
            commentAdapter.getDatas().get(currSelectItemPosition).getCommentImageUrl().remove("");
        }
        // Each item's image grid is a nested RecyclerView with id rvData inside the saved holder,
        // so only that item's grid is redrawn.
        RecyclerView recyclerView = currSelectItemHolder.getView(R.id.rvData);
        ImageAdapter imageAdapter = (ImageAdapter) recyclerView.getAdapter();
        imageAdapter.notifyDataSetChanged();
    }
}
