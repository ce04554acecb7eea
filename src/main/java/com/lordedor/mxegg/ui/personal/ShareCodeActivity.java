/*
 * Displays the QR-code image whose address PersonalPresenter.getShareCode puts in argStr, loading
 * it with GlideHelper. If the argument is missing or the address is empty, it shows a failure
 * toast instead. No presenter is created.
 */
package com.lordedor.mxegg.ui.personal;

import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.BasePresenter;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;

/**
 * 描述：个人中心 邀请好友
 */
public class ShareCodeActivity extends BaseActivity {

    @BindView(R.id.iv_code)
    ImageView ivCode;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_code;
    }

    @Override
    protected void initView() {
        setPageTitle("我的二维码");
        // The extra arrives only when the screen is opened through the presenter's startActivity
        // with an argument.
        BaseArgument baseArgument = (BaseArgument) getIntent().getSerializableExtra("argument");
        if (baseArgument != null && !TextUtils.isEmpty(baseArgument.argStr)) {
            GlideHelper.with(mContext,baseArgument.argStr).into(ivCode);
        } else {
            showWarnToast("获取二维码失败");
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
