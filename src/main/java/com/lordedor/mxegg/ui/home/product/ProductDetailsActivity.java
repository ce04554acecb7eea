/*
 * Shows one product's details screen: banner images, detail images, prices, an optional embedded
 * video, a comment preview of at most two items, and cart, buy and share actions. Its data arrives
 * through the ProductDetailsView callbacks showProductDetails, showProductComment, showShare and
 * addShoppingCarSuccess. showProductDetails stores productTypeList and productId. Later,
 * productTypeList decides whether cart and buy open the type-selection dialog, and productId
 * decides which product the comment list opens for. The cart badge is read from preferences at
 * start and after each successful add. Tapping the cart sets a flag that onStop turns into an
 * event.
 */
package com.lordedor.mxegg.ui.home.product;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.custom.CustomToast;
import com.module.base.util.ActivityManager;
import com.module.base.util.GlideHelper;
import com.module.base.util.SPManager;
import com.module.base.util.ScreenUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.CommentAdapter;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.constant.MobclickAgentEventId;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.model.ProductDetailsModel;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.widget.HomeBannerHolderView;
import com.lordedor.mxegg.widget.SelectProductTypeDialog;
import com.lordedor.mxegg.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailsActivity extends BaseActivity<ProductDetailsContract.ProductDetailsView, ProductDetailsContract.ProductDetailsPresenter> implements ProductDetailsContract.ProductDetailsView, CommentAdapter.OnItemLikeClickListener, MultiItemTypeAdapter.OnItemClickListener, SelectProductTypeDialog.OnSubmitClickListener {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.imageRecyclerView)
    LinearLayout imageRecyclerView;
    @BindView(R.id.tv_productTitle)
    TextView tvProductTitle;
    @BindView(R.id.tv_re)
    TextView tvRe;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_reDesc)
    TextView tvReDesc;
    @BindView(R.id.tv_showPrice)
    TextView tvShowPrice;
    @BindView(R.id.tv_commentNumber)
    TextView tvCommentNumber;
    @BindView(R.id.tv_aboutAfterSale)
    TextView tvAboutAfterSale;

    @BindView(R.id.commentRecycleView)
    RecyclerView commentRecycleView;
    @BindView(R.id.bt_lookMoreComment)
    Button btLookMoreComment;
    @BindView(R.id.tv_shoppingCarNum)
    TextView tv_shoppingCarNum;

    @BindView(R.id.videoView)
    WebView videoView;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;

    @BindView(R.id.tv_addShoppingCart)
    TextView tvAddShoppingCart;
    @BindView(R.id.tv_nowBuy)
    TextView tvNowBuy;

    /**
     * Filled in showProductDetails from the product's banner images and handed to the banner.
     */
    List<String> bannerImageUrls;
    @BindView(R.id.iv_shoppingCart)
    TextView ivShoppingCart;
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Type options, set only when the product's is_meal equals "是"; while null or empty, cart and
     * buy skip the selection dialog.
     */
    ArrayList<String> productTypeList;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void initView() {
        setPageTitle("产品详情");
        updateShoppingCar();
        bannerImageUrls = new ArrayList<>();
        // The banner flips every 3000 ms, and its height is kept at 9/15 of the screen width; for
        // example, 1080 px wide gives 648 px.
        convenientBanner.startTurning(3000)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        ViewGroup.LayoutParams bannerLayoutParams = convenientBanner.getLayoutParams();
        bannerLayoutParams.height = ScreenUtil.getScreenWidth(mContext) * 9 / 15;

        commentAdapter = new CommentAdapter(mActivity);
        commentAdapter.setEmptyView(0);
        commentAdapter.setOnItemLikeClickListener(this);
        commentAdapter.setOnItemClickListener(this);
        commentRecycleView.setAdapter(commentAdapter);
        commentRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Links with a scheme other than http or https go to the system as an ACTION_VIEW intent,
        // and the WebView does not load them. If starting that intent throws, the exception is
        // swallowed and the tap does nothing.
        videoView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    ret = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return ret;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading any page whose certificate check fails
                // instead of proceeding.
                handler.cancel();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, http resources inside an https page are blocked.
            videoView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        videoView.getSettings().setJavaScriptEnabled(true);
        videoView.getSettings().setSupportZoom(true);
        videoView.getSettings().setUseWideViewPort(true);
        ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();
        // Video height follows a 498:640 ratio to screen width; for example, 1080 px gives
        // 1080*498/640 = 840 px after integer division.
        videoLayoutParams.height = ScreenUtil.getScreenWidth(mContext) * 498 / 640;
    }

    @Override
    public void showProductDetails(ProductDetailsModel.DataBean productDetails) {
        if ("是".equals(productDetails.getIs_meal())) {
            productTypeList = productDetails.getGoods_type();
        }
        MobclickAgent.onEvent(mContext, MobclickAgentEventId.PRODUCT_DETAILS);
        productId = productDetails.getId();
        tvProductTitle.setText(productDetails.getName());
        // re == 1 shows the re tag and re_price and hides tvReDesc. The next check also hides
        // tvReDesc when is_yes is not "是", so it stays visible only for re != 1 with is_yes "是".
        if (productDetails.getRe() == 1) {
            tvRe.setVisibility(View.VISIBLE);
            tvPrice.setText("￥" + productDetails.getRe_price());
            tvReDesc.setVisibility(View.GONE);
        } else {
            tvRe.setVisibility(View.GONE);
            tvPrice.setText("￥" + productDetails.getPrice());
        }
        if (!productDetails.getIs_yes().equals("是")) {
            tvReDesc.setVisibility(View.GONE);
        }

        // The show price is drawn struck through next to the selling price.
        tvShowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvShowPrice.setText("￥" + productDetails.getShow_price());
        tvCommentNumber.setText("评论数(" + productDetails.getComment_count() + ")");
        // With no comments, the count label loses its drawable and is disabled, and the more
        // button is hidden, so neither can open an empty list.
        if (productDetails.getComment_count() == 0) {
            tvCommentNumber.setCompoundDrawables(null, null, null, null);
            btLookMoreComment.setVisibility(View.GONE);
            tvCommentNumber.setEnabled(false);
        }
        // An empty URL and the value "0" both mean no video, and the section is hidden.
        if (!TextUtils.isEmpty(productDetails.getUrl()) && !productDetails.getUrl().equals("0")) {
            ll_video.setVisibility(View.VISIBLE);
            videoView.loadUrl(productDetails.getUrl());
        } else {
            ll_video.setVisibility(View.GONE);
        }
        for (String imageDetail : productDetails.getImgArr()) {
            // Inflating against the container without attaching gives each image LinearLayout
            // params before addView appends it below the previous ones.
            ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_product_details_image, imageRecyclerView, false);
            GlideHelper.with(mContext, imageDetail).into(imageView);
            imageRecyclerView.addView(imageView);
        }
        bannerImageUrls.addAll(productDetails.getImgNoun());
        // Each banner page is drawn by a new HomeBannerHolderView over bannerImageUrls.
        convenientBanner.setPages(() -> new HomeBannerHolderView(), bannerImageUrls);
    }


    /**
     * Set from the loaded details; it stays 0 until then and is the argument the comment list is
     * opened with.
     */
    int productId;

    @Override
    public void addShoppingCarSuccess() {
        CustomToast.showSuccessToast(mContext, "添加成功");
        // Listeners on EventBus receive UPDATE_SHOPPINGCAR, and the local badge is then re-read
        // from preferences.
        EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.UPDATE_SHOPPINGCAR));
        updateShoppingCar();
    }

    @Override
    public void showProductComment(List<CommentModel.DataBean> comments) {
        // The preview shows at most two comments; for example, 5 returned comments show the first
        // 2 through a subList view of the same list.
        if (comments.size() > 2) {
            commentAdapter.setDatas(comments.subList(0, 2));
        } else {
            commentAdapter.setDatas(comments);
        }

    }

    /**
     * 展示分享的dialog
     *
     * @param shareUid 自己的uid
     */
    @Override
    public void showShare(String shareUid) {
        // An empty uid shows a warning toast instead of the share dialog.
        if (!TextUtils.isEmpty(shareUid)) {
            ShareDialog shareDialog = ShareDialog.newInstance(shareUid);
            shareDialog.show(getSupportFragmentManager(), "shareDialog");
        } else {
            showWarnToast("哎呀，自己还没有买呢");
        }

    }

    /**
     * Set only when the user taps the cart entry; onStop reads it to decide whether to post
     * BACK_SHOPPINGCAHR.
     */
    boolean isBackShoppingCar;

    @OnClick({R.id.bt_lookMoreComment, R.id.tv_commentNumber,
            R.id.rl_shoppingCart, R.id.tv_aboutAfterSale, R.id.tv_addShoppingCart, R.id.tv_nowBuy, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_lookMoreComment:
            // The count label and the more button both open the full comment list for productId.
            case R.id.tv_commentNumber:
                startActivity(CommentListActivity.class, new BaseArgument(productId));
                break;
            case R.id.rl_shoppingCart:
                // The flag is set before the activities are finished, so that this activity's
                // onStop posts the back-to-cart event.
                isBackShoppingCar = true;
                ActivityManager.getInstance().finishAllActivity(MainActivity.class);
                break;
            case R.id.tv_aboutAfterSale:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_addShoppingCart:
                // Products with type options open the selection dialog, whose onSubmit carries the
                // chosen type; other products are added to the cart at once with an empty type.
                if (productTypeList != null && productTypeList.size() > 0) {
                    SelectProductTypeDialog selectProductTypeDialog = SelectProductTypeDialog.newInstance(productTypeList);
                    selectProductTypeDialog.setOnSubmitClickListener(this);
                    selectProductTypeDialog.show(getSupportFragmentManager(), "selectProductTypeDialog");
                } else {
                    presenter.addShoppingCar("");
                }
                break;
            case R.id.tv_nowBuy:
                // Same branching as add-to-cart, but the direct path asks the presenter for the
                // order's product list with an empty type.
                if (productTypeList != null && productTypeList.size() > 0) {
                    SelectProductTypeDialog selectProductTypeDialog = SelectProductTypeDialog.newInstance(productTypeList);
                    selectProductTypeDialog.setOnSubmitClickListener(this);
                    selectProductTypeDialog.show(getSupportFragmentManager(), "selectProductTypeDialog");
                } else {
                    presenter.getCreateOrderProductList("");
                }
                break;
            case R.id.tv_share:
                //打开分享dialog
                presenter.getShareUid();
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (isBackShoppingCar) {
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.BACK_SHOPPINGCAHR));
        }
    }

    CommentAdapter commentAdapter;

    @Override
    protected ProductDetailsContract.ProductDetailsPresenter initPresenter() {
        return new ProductDetailsContract.ProductDetailsPresenter();
    }

    void updateShoppingCar() {
        //更新购物车数量
        if (SPManager.getInt(mContext, "sp_shoppingCar", 0) > 0) {
            tv_shoppingCarNum.setText(SPManager.getInt(mContext, "sp_shoppingCar", 0) + "");
            tv_shoppingCarNum.setVisibility(View.VISIBLE);
        } else
            tv_shoppingCarNum.setVisibility(View.GONE);
    }

    @Override
    public void itemLike(int position) {
        // The comment id, looked up by adapter position, is converted to a string for this
        // presenter's like call.
        presenter.like(String.valueOf(commentAdapter.getDatas().get(position).getId()));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        BaseArgument baseArgument = new BaseArgument();
        // The comment id goes to the details screen as a string in argStr, as on the full list
        // screen.
        baseArgument.argStr = String.valueOf(commentAdapter.getDatas().get(position).getId());
        startActivity(CommentDetailsActivity.class, baseArgument);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the comment preview each time the activity is restarted after being stopped,
        // such as on return from the comment list or comment details.
        presenter.getProductComment();
    }


    @Override
    public void onSubmit(int type, String productType) {
        // Type 0 adds the chosen product type to the cart; any other value goes to ordering with
        // that type.
        if (type == 0) {
            presenter.addShoppingCar(productType);
        } else {
            presenter.getCreateOrderProductList(productType);
        }
    }
}
