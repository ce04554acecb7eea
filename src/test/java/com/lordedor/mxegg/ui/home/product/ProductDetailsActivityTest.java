/*
 * Tests the product details page for several product ids. open(id) builds the page from an int
 * BaseArgument. Product 1 has no types, so add and buy act at once. Product 2 has types, so a type
 * sheet appears, and pickType picks one of its rows and taps one of its buttons. Some tests change
 * the server state first: stock, or an order's status.
 */
package com.lordedor.mxegg.ui.home.product;

import android.app.Dialog;
import android.graphics.Paint;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.base.BaseArgument;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.personal.order.CreateOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailsActivityTest extends ScreenTest {

    /**
     * Each call builds a new activity, so pages opened in one test are independent of each other.
     */
    private static ProductDetailsActivity open(int productId) {
        return Robolectric.buildActivity(ProductDetailsActivity.class,
                withArgument(ProductDetailsActivity.class, new BaseArgument(productId))).setup().get();
    }

    /** The type sheet the page shows: picks the type at index, then taps the button. */
    private static void pickType(ProductDetailsActivity page, int index, int button) {
        // The sheet is looked up under the fragment tag "selectProductTypeDialog" and must already
        // be shown; otherwise the lookup returns null and the cast chain throws. index picks a
        // laid-out row of the sheet's list. button is the id to tap next, for example
        // R.id.bt_addCar or R.id.bt_nowPay.
        Dialog sheet = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("selectProductTypeDialog")).getDialog();
        click(((RecyclerView) sheet.findViewById(R.id.rvData)).getChildAt(index));
        click(sheet.findViewById(button));
    }

    @Test
    public void openingAProductShowsItsDetailsAndTheFirstTwoComments() {
        loggedIn();
        ProductDetailsActivity page = open(1);
        View root = page.getWindow().getDecorView();
        assertEquals("土鸡蛋30枚装", text(root, R.id.tv_productTitle));
        assertEquals("￥68.00", text(root, R.id.tv_price));
        // Without earlier purchases, tv_re is hidden and the hint tv_reDesc is visible. The
        // repeat-buyer test expects the opposite.
        assertEquals(View.GONE, page.findViewById(R.id.tv_re).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_reDesc).getVisibility());
        TextView showPrice = page.findViewById(R.id.tv_showPrice);
        assertEquals("￥88.00", showPrice.getText().toString());
        // The show price must be drawn struck through, which is checked through the
        // STRIKE_THRU_TEXT_FLAG bit on its paint.
        assertTrue((showPrice.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_video).getVisibility());
        // imageRecyclerView is cast to LinearLayout here and must hold two image children.
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.imageRecyclerView)).getChildCount());

        List<CommentModel.DataBean> comments = NetApiFactory.getHttpApi().getCommentIndex(withToken("good_id", "1")).blockingFirst().getData();
        // The header counts every comment in the first response for product 1, while the preview
        // below lays out only two rows.
        assertEquals("评论数(" + comments.size() + ")", text(root, R.id.tv_commentNumber));
        RecyclerView preview = page.findViewById(R.id.commentRecycleView);
        assertEquals(2, preview.getChildCount());
        assertEquals(comments.get(0).getContent(), text(preview.getChildAt(0), R.id.tv_commentContent));

        click(preview.getChildAt(0).findViewById(R.id.tv_like));
        TextView like = preview.getChildAt(0).findViewById(R.id.tv_like);
        assertTrue(like.isSelected());
        assertEquals(String.valueOf(comments.get(0).getPraise_count() + 1), like.getText().toString());

        click(preview.getChildAt(0));
        assertEquals(String.valueOf(comments.get(0).getId()), argumentOf(started(page, CommentDetailsActivity.class)).argStr);
    }

    @Test
    public void addingFromDetailsAsksForTheTypeOnlyWhenTheProductHasTypes() {
        loggedIn();
        ProductDetailsActivity plain = open(1);
        click(plain.findViewById(R.id.tv_addShoppingCart));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Product 1 adds directly with no sheet, so one tap takes the badge from an empty cart to
        // "1".
        assertEquals("1", text(plain.getWindow().getDecorView(), R.id.tv_shoppingCarNum));

        ProductDetailsActivity boxed = open(2);
        click(boxed.findViewById(R.id.tv_addShoppingCart));
        // Picking row 1 of the sheet and adding gives a cart of two rows: product 1 and product 2
        // with the type "40枚装".
        pickType(boxed, 1, R.id.bt_addCar);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        TextView badge = boxed.findViewById(R.id.tv_shoppingCarNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        List<ProductBean> cart = serverCart();
        assertEquals(2, cart.size());
        assertTrue(cart.stream().anyMatch(row -> "土鸡蛋礼盒".equals(row.getName()) && "40枚装".equals(row.getGoods_type())));
    }

    @Test
    public void buyingNowOpensTheOrderConfirmationWithTheItem() {
        loggedIn();
        ProductDetailsActivity plain = open(1);
        click(plain.findViewById(R.id.tv_nowBuy));
        // For a product without types, the buy-now argument is "id-quantity", here "1-1". With
        // types, the type name is appended, as in "2-1-60枚装" for row 2 of the sheet.
        assertEquals("1-1", argumentOf(started(plain, CreateOrderActivity.class)).argStr);

        ProductDetailsActivity boxed = open(2);
        click(boxed.findViewById(R.id.tv_nowBuy));
        pickType(boxed, 2, R.id.bt_nowPay);
        assertEquals("2-1-60枚装", argumentOf(shadowOf(boxed).getNextStartedActivity()).argStr);
    }

    @Test
    public void buyingNowBeyondTheStockWarnsAndStaysOnTheProduct() {
        loggedIn();
        // Stock 0 for product 4 makes buy-now show a toast and start nothing. The finally block
        // sets the stock back to 3 even if an assertion fails, so later tests still find 3.
        server.state().setStock(4, 0);
        try {
            ProductDetailsActivity page = open(4);
            click(page.findViewById(R.id.tv_nowBuy));
            assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            server.state().setStock(4, 3);
        }
    }

    @Test
    public void sharingNeedsAPurchaseThenOffersWeChatWhichIsNotInstalled() {
        loggedIn();
        ProductDetailsActivity page = open(1);
        click(page.findViewById(R.id.tv_share));
        assertEquals("哎呀，自己还没有买呢", ShadowToast.getTextOfLatestToast());
        // Before any purchase, the share tap only shows a toast and never adds the dialog.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog"));

        // placeOrder returns the new order id as a string. Setting that order's status to 1 turns
        // the next share tap into an open dialog.
        server.state().setOrderStatus(Integer.parseInt(placeOrder("1-1")), 1);
        click(page.findViewById(R.id.tv_share));
        DialogFragment share = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertTrue(share.getDialog().isShowing());
        RecyclerView targets = share.getDialog().findViewById(R.id.share_recyclerView);
        assertEquals("微信好友", text(targets.getChildAt(0), R.id.tv_share_item));
        assertEquals("微信朋友圈", text(targets.getChildAt(1), R.id.tv_share_item));
        // WeChat is not installed in the test environment, so the first target only shows a toast
        // and the dialog is removed.
        click(targets.getChildAt(0));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog"));
    }

    @Test
    public void aRepeatBuyerSeesTheRepeatPriceInsteadOfTheHint() {
        // buyer takes the same order string "1-1" and status 1 used for sharing. The page then
        // shows the repeat price ￥58.00 instead of ￥68.00, and it swaps which of tv_re and
        // tv_reDesc is visible.
        buyer("1-1", 1);
        ProductDetailsActivity page = open(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_re).getVisibility());
        assertEquals("￥58.00", text(page.getWindow().getDecorView(), R.id.tv_price));
        assertEquals(View.GONE, page.findViewById(R.id.tv_reDesc).getVisibility());
    }
}
