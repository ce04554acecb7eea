/*
 * Home screen that shows an auto-turning banner, a vertical product list and four shortcut
 * entries, and routes taps to product details, web pages or other screens. initView builds the
 * list and the banner, and sendRequest asks the presenter for banner and product data. The
 * HomeView callbacks store or display what comes back. Banner taps index into bannerList, and the
 * story and promotion entries use URLs held in storyIndexUrl and articleIndexUrl, so those taps do
 * nothing until the matching callbacks have run. Tapping a product's add control forwards the
 * product id to the presenter.
 */
package com.lordedor.mxegg.ui.home;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.module.base.activity.web.WebViewActivity;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.SPManager;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.HomeProductAdapter;
import com.lordedor.mxegg.constant.MobclickAgentEventId;
import com.lordedor.mxegg.model.HomeBannerModel;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.ui.home.product.ProductDetailsActivity;
import com.lordedor.mxegg.ui.home.product.StackBaseActivity;
import com.lordedor.mxegg.widget.HomeBannerHolderView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomeContract.HomeView, HomeContract.HomePresenter> implements
        HomeContract.HomeView,
        OnItemClickListener, MultiItemTypeAdapter.OnItemClickListener, HomeProductAdapter.OnAddShoppingCar {
    @BindView(R.id.tv_promotion)
    TextView tvPromotion;
    @BindView(R.id.tv_complaints)
    TextView tvComplaints;
    @BindView(R.id.tv_stackBase)
    TextView tvStackBase;
    @BindView(R.id.tv_story)
    TextView tvStory;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    /**
     * Image URLs handed to the banner, built from bannerList in showBanner; the list is created in
     * initView, so showBanner must run after initView.
     */
    List<String> bannerImageUrls;
    HomeProductAdapter homeProductAdapter;
    /**
     * Web page addresses for the story and promotion entries; both stay null until showStoryIndex
     * and showArticleIndex run, and onViewClicked ignores those taps while they are empty.
     */
    String storyIndexUrl, articleIndexUrl;
    /**
     * Banner entries in display order; onItemClick(int) reads the tapped entry by position, so
     * this order must match bannerImageUrls.
     */
    List<HomeBannerModel.DataBean> bannerList;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        bannerImageUrls = new ArrayList<>();
        homeProductAdapter = new HomeProductAdapter(mActivity);
        homeProductAdapter.setOnItemClickListener(this);
        homeProductAdapter.setOnAddShoppingCar(this);
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rvProduct.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color
                .translucent), ScreenUtil.dip2px(mActivity, 5)));
        rvProduct.setAdapter(homeProductAdapter);
        // Auto-scrolls the banner every 3000 ms, uses two page-indicator images and sends page
        // taps to onItemClick(int).
        convenientBanner.startTurning(3000).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap
                .ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign
                .ALIGN_PARENT_RIGHT).setOnItemClickListener(this);
        // Sizes the banner at 9/15 of the screen width, so a 1080 px wide screen gives 1080 * 9 /
        // 15 = 648 px; the height is written into the existing params object.
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenWidth(mContext) * 9 / 15;
    }

    @Override
    protected void sendRequest() {
        // Two independent requests; their results come back through the HomeView callbacks below.
        presenter.getBannerIndex();
        presenter.getIndexProduct();
    }

    @Override
    public void showBanner(List<HomeBannerModel.DataBean> bannerList) {
        this.bannerList = bannerList;
        // Only each entry's image URL goes to the banner pages; the click targets stay in
        // bannerList.
        for (HomeBannerModel.DataBean banner : bannerList) {
            bannerImageUrls.add(banner.getImg());
        }
        // With no entries the banner is removed from the layout instead of leaving an empty block.
        if (bannerImageUrls.size() == 0) {
            convenientBanner.setVisibility(View.GONE);
        } else {
            convenientBanner.setPages(
                    new CBViewHolderCreator<HomeBannerHolderView>() {
                        @Override
                        public HomeBannerHolderView createHolder() {
                            return new HomeBannerHolderView();
                        }
                    }, bannerImageUrls);
        }
    }

    @Override
    public void showProduct(List<ProductBean> goodsListBeans) {
        // Records a home-screen analytics event each time product data arrives, then replaces the
        // list contents.
        MobclickAgent.onEvent(mContext, MobclickAgentEventId.HOME);
        homeProductAdapter.setDatas(goodsListBeans);
    }

    @Override
    public void showStoryIndex(String storyIndex) {
        storyIndexUrl = storyIndex;
    }

    @Override
    public void showArticleIndex(String articleIndex) {
        articleIndexUrl = articleIndex;
    }

    @Override
    public void onItemClick(int position) {
        // Banner link rules: an empty link or "0" means no action, a link containing "http" opens
        // a web page, and anything else is read as a product id, so "25" opens product 25.
        if (TextUtils.isEmpty(bannerList.get(position).getUrl()) || bannerList.get(position).getUrl().equals("0")) {
            return;
        }
        if (bannerList.get(position).getUrl().contains("http")) {
            BaseArgument baseArgument = new BaseArgument();
            // The web page gets the stored sp_token value appended as the userId query parameter,
            // or nothing after "=" when no token is stored.
            baseArgument.argStr1 = bannerList.get(position).getUrl() + "?userId=" + SPManager.getString(mContext,
                    "sp_token", "");
            startActivity(WebViewActivity.class, baseArgument);
        } else {
            // Integer.valueOf throws on a link like "abc"; the catch absorbs it, so such a banner
            // tap simply does nothing.
            try {
                BaseArgument baseArgument = new BaseArgument();
                baseArgument.argInt = Integer.valueOf(bannerList.get(position).getUrl());
                startActivity(ProductDetailsActivity.class, baseArgument);
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //产品详情页
        BaseArgument baseArgument = new BaseArgument();
        // The position indexes the adapter's current data, so this is the id of the tapped product
        // row.
        baseArgument.argInt = homeProductAdapter.getDatas().get(position).getId();
        startActivity(ProductDetailsActivity.class, baseArgument);
    }

    @OnClick({R.id.tv_promotion, R.id.tv_complaints, R.id.tv_stackBase, R.id.tv_story})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_promotion:
                //产品促销
                if (!TextUtils.isEmpty(articleIndexUrl)) {
                    BaseArgument baseArgument = new BaseArgument();
                    baseArgument.argStr1 = articleIndexUrl;
                    startActivity(WebViewActivity.class, baseArgument);
                }
                break;
            case R.id.tv_complaints:
                //客户投诉
                startActivity(ComplaintsActivity.class);
                break;
            case R.id.tv_stackBase:
                startActivity(StackBaseActivity.class);
                break;
            case R.id.tv_story:
                //公司故事
                if (!TextUtils.isEmpty(storyIndexUrl)) {
                    BaseArgument baseArgument = new BaseArgument();
                    baseArgument.argStr1 = storyIndexUrl;
                    startActivity(WebViewActivity.class, baseArgument);
                }
                break;
        }
    }

    @Override
    protected HomeContract.HomePresenter initPresenter() {
        return new HomeContract.HomePresenter();
    }

    @Override
    public void onAdd(ProductBean goodsListBean, int position) {
        presenter.addShoppingCar(goodsListBean.getId());
    }
}
