/*
 * Account-management screen that shows the user's profile and routes each edit to
 * PersonalInfoPresenter, which loads the profile and calls showUserCenter. Clicks open a name
 * editor, a phone-change screen, a photo picker or a visibility toggle. Their results come back
 * through onActivityResult or an EventBus event, and each leads to a presenter request that
 * reloads the profile. Logging out removes the stored session entries and starts the login screen.
 * EventBus registration happens in initView and is undone in onDestroy.
 */
package com.lordedor.mxegg.ui.personal.info;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.util.ActivityManager;
import com.module.base.util.GlideHelper;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.UserInfoModel;
import com.lordedor.mxegg.ui.login.LoginActivity;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity<PersonalInfoContract.PersonalInfoView, PersonalInfoContract.PersonalInfoPresenter> implements PersonalInfoContract.PersonalInfoView {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_userId)
    TextView tvUserId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_parentName)
    TextView tvParentName;
    @BindView(R.id.sw_showPhone)
    SwitchCompat swShowPhone;

    /**
     * Request code for SetPhoneActivity; in onActivityResult, any OK result that is not the
     * picker's 101 reloads the profile.
     */
    private final int SETPHONE = 291;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        // Needed so that onEvent receives the nickname posted by EditUserNameActivity.
        EventBus.getDefault().register(this);
        setPageTitle("账户管理");
    }

    @Override
    protected PersonalInfoContract.PersonalInfoPresenter initPresenter() {
        return new PersonalInfoContract.PersonalInfoPresenter();
    }

    @Override
    public void showUserCenter(UserInfoModel.DataBean data) {
        tvUserId.setText(String.valueOf(data.getId()));
        // A blank name or the literal "0" shows the placeholder text instead.
        tvName.setText(TextUtils.isEmpty(data.getName()) || data.getName().equals("0") ? "示例小店" : data.getName());
        GlideHelper.with(mContext, data.getImg(), 0).error(R.mipmap.ic_head).into(ivHead);
        tvPhone.setText(data.getMobile());
        tvDate.setText(data.getCreated_at());
        // The parent shows as "name(mobile)" when a mobile exists, or as the name alone otherwise;
        // with no parent name it gets the same placeholder as an unnamed user.
        if (!TextUtils.isEmpty(data.getParent_name())) {
            if (TextUtils.isEmpty(data.getParent_mobile())) {
                tvParentName.setText(data.getParent_name());
            } else {
                tvParentName.setText(data.getParent_name() + "(" + data.getParent_mobile() + ")");
            }
        } else {
            tvParentName.setText("示例小店");
        }
        // The switch is on only when is_open equals 1; any other value shows it off.
        swShowPhone.setChecked(data.getIs_open() == 1);
    }

    @OnClick({R.id.bt_outLogin, R.id.iv_head, R.id.tv_name, R.id.sw_showPhone, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_outLogin:
                // Removes the token, phone and shopping-cart entries, calls finishAllActivity with
                // this class, starts login, then finishes this screen.
                SPManager.remove(mContext, "sp_token");
                SPManager.remove(mContext, "sp_phone");
                SPManager.remove(mContext, "sp_shoppingCar");
                ActivityManager.getInstance().finishAllActivity(PersonalInfoActivity.class);
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_head:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(1, 1)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark)
                        .start(mActivity);
                break;
            case R.id.tv_name:
                // Passes the displayed name, so the editor opens prefilled, and this includes the
                // placeholder when no name is set.
                startActivity(EditUserNameActivity.class, new BaseArgument(tvName.getText().toString()));
                break;
            case R.id.tv_phone:
                startActivityForResult(SetPhoneActivity.class, SETPHONE);
                break;
            case R.id.sw_showPhone:
                // A SwitchCompat toggles before its click handler runs, so isChecked is already
                // the new state. The profile reload after success sets the switch again from
                // server data.
                presenter.isOpenPhone(swShowPhone.isChecked() ? 1 : 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 101: result of the photo picker started from the avatar click
            if (requestCode == 101) {
                // The picked file's path comes in the CAMEAR_PATH extra; uploading it and then
                // setting it as the avatar takes two requests in the presenter.
                presenter.uploadImage(data.getStringExtra("CAMEAR_PATH"));
            }else {
                presenter.getUserCenter();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        // Every other tag is ignored here, including the PERSOPNAL_UPDATE_INFO event that the
        // presenter itself posts.
        if (messageEvent.getTag().equals(MessageEventTag.PERSOPNAL_INFO_SETNAME)) {
            presenter.setUserName(messageEvent.getMessage().argStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering happens only while a registration is active.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
