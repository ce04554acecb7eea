/*
 * Screen that reuses the home layout to show a server-supplied product list, with the
 * ll_homeBanner container hidden. initView wires up the list adapter and the banner. The
 * presenter's start requests then fill them through showBanner and showProduct. Tapping a banner
 * opens a web page or a product page, tapping a row opens that product, and the row's add button
 * asks the presenter to add the product to the cart.
 */
package com.lordedor.mxegg.ui.home.product;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.activity.web.WebViewActivity;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.SPManager;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.HomeProductAdapter;
import com.lordedor.mxegg.model.HomeBannerModel;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.widget.HomeBannerHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the banner, the list rows and the adapter's add-to-cart
 * button, so the three callbacks at the bottom route all user interaction.
 */
public class StackBaseActivity extends BaseActivity<StackBaseContract.StackBaseView, StackBaseContract.StackBasePresenter>
        implements StackBaseContract.StackBaseView, OnItemClickListener, MultiItemTypeAdapter.OnItemClickListener,
        HomeProductAdapter.OnAddShoppingCar {


    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.ll_homeBanner)
    LinearLayout llHomeBanner;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    /**
     * Kept so banner taps can look up the clicked entry's url; positions line up with
     * bannerImageUrls because both are filled from the same list in order.
     */
    List<HomeBannerModel.DataBean> bannerList;
    List<String> bannerImageUrls;
    HomeProductAdapter homeProductAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        setPageTitle("地推物料");

        // This hides only the ll_homeBanner container of the shared layout; the ConvenientBanner
        // below is still configured.
        llHomeBanner.setVisibility(View.GONE);

        bannerImageUrls = new ArrayList<>();
        homeProductAdapter = new HomeProductAdapter(mActivity);
        homeProductAdapter.setOnItemClickListener(this);
        homeProductAdapter.setOnAddShoppingCar(this);

        rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rvProduct.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent),
                ScreenUtil.dip2px(mActivity, 5)));
        rvProduct.setAdapter(homeProductAdapter);

        // Auto-scrolls every 3000 ms and reports taps to onItemClick(int).
        convenientBanner.startTurning(3000)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(this);
        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        // Height is 9/15 of the screen width: a 1080 px wide screen gives 1080 * 9 / 15 = 648 px,
        // with integer division rounding down.
        layoutParams.height = ScreenUtil.getScreenWidth(mContext) * 9 / 15;
    }

    @Override
    protected StackBaseContract.StackBasePresenter initPresenter() {
        return new StackBaseContract.StackBasePresenter();
    }


    @Override
    public void showBanner(List<HomeBannerModel.DataBean> beanList) {
        bannerList = beanList;
        // Image urls are appended to the existing list in the same order as bannerList, which is
        // what lets a tapped page index be used directly on bannerList.
        for (HomeBannerModel.DataBean data : beanList) {
            bannerImageUrls.add(data.getImg());
        }

        // An empty response hides the banner instead of giving it zero pages.
        if (bannerImageUrls.size() == 0) {
            convenientBanner.setVisibility(View.GONE);
        } else {
            convenientBanner.setPages(HomeBannerHolderView::new, bannerImageUrls);
        }
    }

    @Override
    public void showProduct(List<ProductBean> beans) {
        homeProductAdapter.setDatas(beans);
    }

    @Override
    public void onItemClick(int position) {
        // Empty urls and the value "0" are treated as no link and ignored.
        if (!TextUtils.isEmpty(bannerList.get(position).getUrl()) && !bannerList.get(position).getUrl().equals("0")) {
            // Any url containing "http" opens in the web view with the saved token appended as a
            // userId query parameter; any other value is read as a product id.
            if (bannerList.get(position).getUrl().contains("http")) {
                BaseArgument baseArgument = new BaseArgument();
                baseArgument.argStr1 = bannerList.get(position).getUrl() + "?userId=" + SPManager.getString(mContext, "sp_token", "");
                startActivity(WebViewActivity.class, baseArgument);
            } else {
                try {
                    BaseArgument baseArgument = new BaseArgument();
                    baseArgument.argInt = Integer.valueOf(bannerList.get(position).getUrl());
                    startActivity(ProductDetailsActivity.class, baseArgument);
                } catch (NumberFormatException e) {

                }

            }

        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        BaseArgument baseArgument = new BaseArgument();
        // The row's product id becomes argInt, which the product details presenter reads as its
        // productId.
        baseArgument.argInt = homeProductAdapter.getDatas().get(position).getId();
        startActivity(ProductDetailsActivity.class, baseArgument);
    }

    @Override
    public void onAdd(ProductBean goodsListBean, int position) {
        // Only the product id is sent; the presenter handles the cart response and the
        // notifications that follow.
        presenter.addShoppingCar(goodsListBean.getId());
    }
}
