/*
 * Complaint form with name, phone, question text and up to three photos. The adapter's list holds
 * the chosen photo paths plus, while fewer than three are chosen, an empty string at index 0 that
 * acts as the add tile. Tapping the tile opens the photo picker with the current photos
 * preselected, and tapping a photo opens a preview; the result of either replaces the list in
 * onActivityResult. Submit checks the fields and passes everything to the presenter, which uploads
 * and closes the page on success.
 */
package com.lordedor.mxegg.ui.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.util.ValidateUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 投诉页面
 */
public class ComplaintsActivity extends BaseActivity<ComplaintsContract.ComplaintsView, ComplaintsContract.ComplaintsPresenter> implements ComplaintsContract.ComplaintsView {


    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_question)
    EditText edQuestion;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    ImageAdapter imageAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_complaints;
    }

    @Override
    protected void initView() {
        setPageTitle("我要吐槽");

        // The list starts as just the add tile, since no photos are chosen yet.
        List<String> stringList = new ArrayList<>();
        stringList.add("");

        imageAdapter = new ImageAdapter(mActivity, stringList);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvData.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((v, holder, position) -> {

            // An empty entry can only be the add tile, so emptiness tells the tile apart from a
            // photo.
            if (TextUtils.isEmpty(imageAdapter.getDatas().get(position))) {
                ArrayList<String> arrayList = new ArrayList<>();
                // Removes the tile from the adapter's own list so that only real paths are
                // preselected in the picker; onActivityResult or onRestart puts it back.
                imageAdapter.getDatas().remove("");
                arrayList.addAll(imageAdapter.getDatas());
                PhotoPicker.builder()
                        .setPhotoCount(3)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(arrayList)
                        .start(mActivity);
            } else {
                // Tapping a photo previews all the chosen photos, opened at that one, with deletion
                // turned off, so the preview's result keeps every photo.
                ArrayList<String> arrayList = new ArrayList<>(imageAdapter.getDatas());
                arrayList.remove("");
                PhotoPreview.builder()
                        .setPhotos(arrayList)
                        .setCurrentItem(arrayList.indexOf(imageAdapter.getItem(position)))
                        .setShowDeleteButton(false)
                        .start(mActivity);
            }

        });

    }

    @Override
    protected ComplaintsContract.ComplaintsPresenter initPresenter() {
        return new ComplaintsContract.ComplaintsPresenter();
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // All three fields must be non-empty; otherwise the "incomplete" warning is shown and
        // nothing is sent.
        if (!TextUtils.isEmpty(edName.getText().toString()) && !TextUtils.isEmpty(edPhone.getText().toString()) && !TextUtils.isEmpty(edQuestion.getText().toString())) {
            // A complete form is still rejected unless ValidateUtil accepts the phone text as a
            // mobile number.
            if (ValidateUtil.isMobileNO(edPhone.getText().toString())) {

                // Passes a copy of the adapter's list, since the presenter removes the add tile
                // from it in place and a failed submit leaves the page as it was.
                presenter.complaints(edName.getText().toString(), edPhone.getText().toString(), edQuestion.getText().toString(), new ArrayList<>(imageAdapter.getDatas()));

            } else {
                showWarnToast("请留下正确的联系方式");
            }

        } else {
            showWarnToast("信息不完整");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Picker and preview both return their selection under KEY_SELECTED_PHOTOS, so one
            // branch handles both.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The list is rebuilt from the result; a missing extra leaves it empty, and the
                // tile is then added back.
                imageAdapter.getDatas().clear();
                if (photos != null) {
                    imageAdapter.getDatas().addAll(photos);
                }
                // Example: two returned photos give ["", a, b]; three give [a, b, c] with no tile,
                // which blocks adding a fourth.
                if (imageAdapter.getDatas().size() < 3 && !imageAdapter.getDatas().contains("")) {
                    imageAdapter.getDatas().add(0, "");
                }
                imageAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the tile after the picker closes without an OK result, because onActivityResult
        // then leaves the list as the picker click left it, without the tile.
        if (imageAdapter.getDatas().size() < 3 && !imageAdapter.getDatas().contains("")) {
            imageAdapter.getDatas().add(0, "");
        }
    }


}
