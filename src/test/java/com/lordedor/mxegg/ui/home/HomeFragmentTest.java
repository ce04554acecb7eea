/*
 * Robolectric tests drive the home tab of MainActivity after a login. They read the product cards
 * and the banner, click them, and check which intents start, which web pages load and how the cart
 * badge changes. home() logs in, builds a new MainActivity and returns the fragment tagged "0". It
 * also stores the activity in main, which next() reads, so next() only works after home() in the
 * same test. Intents are checked through the inherited started and argumentOf helpers, and cart
 * contents through serverCart.
 */
package com.lordedor.mxegg.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.module.base.activity.web.WebViewActivity;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.home.product.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ScreenTest {

    private MainActivity main;

    /**
     * The login step runs before the activity is built, so setup already sees a logged-in user.
     * The cast holds only if the home tab is added under the fragment tag "0".
     */
    private HomeFragment home() {
        loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call yields the next one in
     * order, or null when none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void browsingTheHomePageShowsTheCardsAndOpensAProductFromACardOrTheBanner() {
        HomeFragment home = home();
        RecyclerView products = home.getView().findViewById(R.id.rv_product);
        // getChildAt(0) is the first laid-out row, which here is the first product of the list.
        View card = products.getChildAt(0);
        assertEquals("土鸡蛋30枚装", text(card, R.id.tv_title));
        assertEquals("￥68.00", text(card, R.id.tv_price));
        assertEquals("山林散养，新鲜直发", text(card, R.id.tv_desc));
        assertTrue(text(card, R.id.tv_commentNum).endsWith("人评价"));
        assertEquals(View.GONE, card.findViewById(R.id.tv_repeat).getVisibility());

        click(card);
        // Clicking the card body must start ProductDetailsActivity with the integer argument 1,
        // the id of the product the card shows.
        assertEquals(1, argumentOf(started(main, ProductDetailsActivity.class)).argInt);

        View banner = home.getView().findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is taken as its page container and that container's first child
        // as the first page. Both casts depend on this view structure.
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        click(pager.getChildAt(0));
        // started(...) already consumed the card's intent, so next() here returns the one started
        // by the banner.
        assertEquals(1, argumentOf(next()).argInt);
    }

    @Test
    public void promotionStoryAndCompanyPagesOpenInTheWebView() throws IOException {
        HomeFragment home = home();
        click(home.getView().findViewById(R.id.tv_promotion));
        Intent promotion = started(main, WebViewActivity.class);
        String url = argumentOf(promotion).argStr1;
        assertTrue(url.endsWith("/page/article.html"));
        // Building WebViewActivity from the captured intent checks that the URL passed in argStr1
        // is the URL the WebView actually loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, promotion).setup().get();
        WebView web = page.findViewById(com.module.base.R.id.base_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        click(home.getView().findViewById(R.id.tv_story));
        assertTrue(argumentOf(next()).argStr1.endsWith("/page/story.html"));

        // The personal tab is selected first because the company entry is part of that tab's view.
        click(main.findViewById(R.id.tv_personal));
        click(main.findViewById(R.id.tv_personalCompany));
        WebViewActivity company = Robolectric.buildActivity(WebViewActivity.class, next()).setup().get();
        String loaded = shadowOf((WebView) company.findViewById(com.module.base.R.id.base_web_view)).getLastLoadedUrl();
        // The loaded URL is fetched for real, so this step needs that address to be reachable from
        // the test JVM. The page body must contain the company heading.
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>公司介绍</h3>"));
        }
    }

    @Test
    public void addingAProductFromTheHomeListRaisesTheCartBadge() {
        HomeFragment home = home();
        RecyclerView products = home.getView().findViewById(R.id.rv_product);
        click(products.getChildAt(0).findViewById(R.id.iv_addShopping));

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        TextView badge = main.findViewById(R.id.tv_shoppingCarNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Both the badge and the server cart count exactly one row, which holds only if the cart
        // was empty before this add.
        assertEquals("1", badge.getText().toString());
        List<ProductBean> cart = serverCart();
        assertEquals(1, cart.size());
        assertEquals("土鸡蛋30枚装", cart.get(0).getName());
    }
}
