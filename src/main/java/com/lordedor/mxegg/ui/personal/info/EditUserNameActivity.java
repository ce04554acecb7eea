/*
 * Lets the user edit their nickname, prefilled from argStr in the "argument" intent extra. The new
 * name goes back as a PERSOPNAL_INFO_SETNAME event posted on EventBus, not as a result intent.
 * PersonalInfoActivity picks up that event and sends the name to the server. This screen makes no
 * request itself and has no presenter.
 */
package com.lordedor.mxegg.ui.personal.info;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BasePresenter;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;

import org.greenrobot.eventbus.EventBus;

public class EditUserNameActivity extends BaseActivity {
    @BindView(R.id.self_value_et)
    EditText selfValueEt;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_edit_username;
    }

    @Override
    protected void initView() {
        setPageTitle("修改昵称");
        BaseArgument argument = (BaseArgument) getIntent().getSerializableExtra("argument");
        if(argument != null && !TextUtils.isEmpty(argument.argStr)) {
            selfValueEt.setText(argument.argStr);
            // Puts the cursor after the prefilled text.
            selfValueEt.setSelection(selfValueEt.getText().length());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.ok_btn)
    public void onViewClicked() {
        // Blank or whitespace-only input is ignored and the screen stays open, and the name that
        // is posted is trimmed.
        if (!TextUtils.isEmpty(selfValueEt.getText().toString().trim())) {
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.PERSOPNAL_INFO_SETNAME, new BaseArgument(selfValueEt.getText().toString().trim())));
            finish();
        }
    }
}
