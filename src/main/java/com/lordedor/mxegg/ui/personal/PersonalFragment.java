/*
 * Shows the personal center. Views are bound with ButterKnife, PersonalPresenter fetches the
 * user's data, and showUserCenter renders it. User info is requested from several places: the
 * presenter's onStart, sendRequest, onResume, and EventBus update events, so the screen refreshes
 * after the user comes back from other pages. Clicks either open another screen or call the
 * presenter. The share clicks return through showShare, which opens a ShareDialog only when a uid
 * came back. The EventBus registration made in initView is removed in onDestroy.
 */
package com.lordedor.mxegg.ui.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.module.base.BaseMessageEvent;
import com.module.base.activity.web.WebViewActivity;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.constant.MobclickAgentEventId;
import com.lordedor.mxegg.model.ShareModel;
import com.lordedor.mxegg.model.UserCenterModel;
import com.lordedor.mxegg.ui.personal.PersonalContract.PersonalPresenter;
import com.lordedor.mxegg.ui.personal.PersonalContract.PersonalView;
import com.lordedor.mxegg.ui.personal.address.AddressManagerActivity;
import com.lordedor.mxegg.ui.personal.commission.CommissionOrderActivity;
import com.lordedor.mxegg.ui.personal.extension.ExtensionActivity;
import com.lordedor.mxegg.ui.personal.info.PersonalInfoActivity;
import com.lordedor.mxegg.ui.personal.order.OrderListActivity;
import com.lordedor.mxegg.ui.personal.rank.RankActivity;
import com.lordedor.mxegg.ui.personal.subordinate.SubordinateActivity;
import com.lordedor.mxegg.ui.personal.word.WordClassActivity;
import com.lordedor.mxegg.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：个人中心fragment
 */
public class PersonalFragment extends BaseFragment<PersonalView, PersonalPresenter> implements PersonalView {

    /**
     * These codes go to getShareUid and come back unchanged in showShare. Only SHARE_TYPE_DOWN is
     * tested there, so any other value gets the plain dialog.
     */
    public static final int SHARE_TYPE_DOWN = 1;
    public static final int SHARE_TYPE_WX = 2;
    @BindView(R.id.iv_userHead)
    ImageView ivUserHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_vipId)
    TextView tvVipId;
    @BindView(R.id.tv_allMoney)
    TextView tvAllMoney;
    @BindView(R.id.tv_aidingNum)
    TextView tvAidingNum;
    @BindView(R.id.tv_commissionOrderNumber)
    TextView tvCommissionOrderNumber;
    @BindView(R.id.tv_extensionCost)
    TextView tvExtensionCost;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.iv_backRight)
    ImageView ivBackRight;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_personalShareDownload)
    TextView tvPersonalShareDownload;
    @BindView(R.id.tv_personalShare)
    TextView tvPersonalShare;
    @BindView(R.id.tv_personalDownload)
    TextView tvPersonalDownload;
    @BindView(R.id.tv_personalWX)
    TextView tvPersonalWX;
    @BindView(R.id.tv_personalCompany)
    TextView tvPersonalCompany;
    @BindView(R.id.tv_personalCode)
    TextView tvPersonalCode;
    @BindView(R.id.tv_personalVip)
    TextView tvPersonalVip;
    @BindView(R.id.ll_extension)
    LinearLayout llExtension;
    @BindView(R.id.ll_commissionOrder)
    LinearLayout llCommissionOrder;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    @BindView(R.id.tv_personalOrder)
    TextView tvPersonalOrder;
    @BindView(R.id.tv_personalAddress)
    TextView tvPersonalAddress;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {
        // The check prevents a second registration, which EventBus rejects with an exception, when
        // the view is initialised again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void sendRequest() {
        // This is another user-center load, on top of the presenter's own onStart and the one in
        // onResume.
        presenter.getUserCenter();
    }

    @Override
    protected PersonalPresenter initPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void showUserCenter(UserCenterModel.DataBean data) {
        // A name that is empty or exactly "0" counts as missing and is replaced by the fixed
        // default name.
        tvUserName.setText(!TextUtils.isEmpty(data.getName()) && !data.getName().equals("0") ? data.getName() : "示例品牌");
        tvVipId.setText("会员号：" + data.getId());
        // If the avatar fails to load, ic_head is shown instead.
        GlideHelper.with(mContext,data.getImg(),0).error(R.mipmap.ic_head).into(ivUserHead);
        tvAllMoney.setText(data.getPay_money() + "元");
        // The aided count is the order count times 0.1, built from decimal strings so 0.1 stays
        // exact. For example, 23 orders gives 2.3, and setScale(2, HALF_UP) keeps it at 2.30.
        // doubleValue then prints "2.3户".
        BigDecimal b1 = new BigDecimal(Integer.toString(data.getMyOrderCount()));
        BigDecimal b2 = new BigDecimal(Double.toString(0.1));
        tvAidingNum.setText(String.valueOf(b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "户");
        tvCommissionOrderNumber.setText(String.valueOf(data.getBranchOrderCount()));
        tvRank.setText(String.valueOf(data.getPosition()));
        tvExtensionCost.setText("￥" + data.getYzSum_money());
        // The team entry stays hidden until user data has loaded at least once.
        tvPersonalVip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShare(ShareModel shareModel, int type) {
        // An empty uid means there is nothing to share, so a warning toast replaces the dialog.
        if (!TextUtils.isEmpty(shareModel.getUid())) {
            ShareDialog shareDialog;
            // The download share passes a fixed download-page address to the dialog. The plain
            // share uses the dialog's single-argument form.
            if (type == SHARE_TYPE_DOWN) {
                MobclickAgent.onEvent(mContext, MobclickAgentEventId.SHARE_DOWN);
                shareDialog = ShareDialog.newInstance(shareModel.getUid(), "https://www.eggshop.example/eggApp/downApp.html");
            } else {
                MobclickAgent.onEvent(mContext, MobclickAgentEventId.SHARE);
                shareDialog = ShareDialog.newInstance(shareModel.getUid());
            }
            shareDialog.show(getChildFragmentManager(), "shareDialog");
        } else {
            showWarnToast("哎呀，自己还没有买呢");
        }
    }

    /**
     * tv_qualifications has no bound field, but it is still handled here by its id. Every id in
     * this list needs a matching case below, or the click falls into default and does nothing.
     */
    @OnClick({R.id.tv_personalDownload,R.id.tv_personalAddress, R.id.tv_rank,R.id.ll_commissionOrder,R.id.tv_personalOrder, R.id.ll_rank, R.id.tv_personalVip, R.id.ll_extension, R.id.rl_info, R.id.tv_personalShareDownload, R.id.tv_personalShare, R.id.tv_personalWX, R.id.tv_personalCompany, R.id.tv_personalCode, R.id.tv_qualifications, R.id.tv_extensionCost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_personalDownload:
                startActivity(WordClassActivity.class);
                break;
            case R.id.tv_personalOrder:
                startActivity(OrderListActivity.class);
                break;
            case R.id.tv_personalAddress:
                startActivity(AddressManagerActivity.class);
                break;
            case R.id.tv_personalVip:
                startActivity(SubordinateActivity.class);
                break;
            // The rank number and its surrounding row both open the ranking page. The same pairing
            // applies to the extension row and its cost text below.
            case R.id.tv_rank:
            case R.id.ll_rank:
                startActivity(RankActivity.class);
                break;
            case R.id.ll_extension:
            case R.id.tv_extensionCost:
                startActivity(ExtensionActivity.class);
                break;
            case R.id.ll_commissionOrder:
                startActivity(CommissionOrderActivity.class);
                break;
            case R.id.rl_info:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.tv_personalShareDownload:
                presenter.getShareUid(SHARE_TYPE_DOWN);
                break;
            case R.id.tv_personalShare:
                presenter.getShareUid(SHARE_TYPE_WX);
                break;
            case R.id.tv_personalWX:
                presenter.goWx();
                break;
            case R.id.tv_personalCode:
                presenter.getShareCode();
                break;
            case R.id.tv_personalCompany:
                BaseArgument baseArgument = new BaseArgument();
                // The base page address comes from the mxegg.pageUrl system property, or a fixed
                // default when that is unset. The company page path is appended to it. The
                // qualifications case below builds its address the same way.
                baseArgument.argStr1 = System.getProperty("mxegg.pageUrl", "https://www.eggshop.example") + "/eggcompany/company.html";
                startActivity(WebViewActivity.class, baseArgument);
                break;
            case R.id.tv_qualifications:
                BaseArgument baseArgument1 = new BaseArgument();
                baseArgument1.argStr1 = System.getProperty("mxegg.pageUrl", "https://www.eggshop.example") + "/eggcompany/aptitude.html";
                startActivity(WebViewActivity.class, baseArgument1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user info every time the fragment returns to the foreground, so changes made on
        // other screens show up.
        presenter.getUserCenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the guarded registration in initView, so unregistering is skipped if
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        // Only the personal-info-update tag triggers a reload, and other tags are ignored. MAIN
        // thread mode makes the presenter call run on the UI thread.
        if (messageEvent.getTag().equals(MessageEventTag.PERSOPNAL_UPDATE_INFO)) {
            presenter.getUserCenter();
        }
    }
}
