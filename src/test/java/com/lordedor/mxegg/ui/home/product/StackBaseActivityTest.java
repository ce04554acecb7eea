/*
 * From the home tab, the stack-base entry opens StackBaseActivity, which shows product cards with
 * the same view ids as the home list. The test checks that the home banner block is hidden and
 * that a banner click opens product 5. It also checks that adding the first card raises the badge
 * of the MainActivity still alive in the same test.
 */
package com.lordedor.mxegg.ui.home.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class StackBaseActivityTest extends ScreenTest {

    @Test
    public void theMaterialsShopListsItsProductsAndAnAddRaisesTheMainBadge() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        click(home.getView().findViewById(R.id.tv_stackBase));
        StackBaseActivity shop = Robolectric.buildActivity(StackBaseActivity.class, started(main, StackBaseActivity.class)).setup().get();

        // The shop uses the home list's layout but hides the ll_homeBanner section.
        assertEquals(View.GONE, shop.findViewById(R.id.ll_homeBanner).getVisibility());
        RecyclerView products = shop.findViewById(R.id.rv_product);
        View card = products.getChildAt(0);
        assertEquals("地推宣传单100张", text(card, R.id.tv_title));

        ViewGroup banner = shop.findViewById(R.id.convenientBanner);
        // The banner's first child is its page container, and that container's first child is the
        // first page. The click must open product 5.
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        assertEquals(5, argumentOf(started(shop, ProductDetailsActivity.class)).argInt);

        click(card.findViewById(R.id.iv_addShopping));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        TextView badge = main.findViewById(R.id.tv_shoppingCarNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge read is MainActivity's, not the shop's, so an add in the shop must update the
        // main screen.
        assertEquals("1", badge.getText().toString());
    }
}
