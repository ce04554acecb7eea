package com.lordedor.mxegg.ui.shopping;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.home.product.ProductDetailsActivity;
import com.lordedor.mxegg.ui.personal.order.CreateOrderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartFragmentTest extends ScreenTest {

    private static void addToCart(int productId, String... type) {
        HashMap<String, String> params = withToken("goods_id", String.valueOf(productId));
        if (type.length > 0) params.put("goods_type", type[0]);
        NetApiFactory.getHttpApi().addShoppingCar(params).blockingFirst();
    }

    private static View cartTab() {
        return mainTab(R.id.ll_shopping).getSupportFragmentManager().findFragmentByTag("1").getView();
    }

    @Test
    public void changingQuantitiesAndSelectionKeepsTheTotalAndTheServerCartInStep() {
        loggedIn();
        addToCart(1);
        addToCart(1);
        addToCart(3);
        View cart = cartTab();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        TextView total = cart.findViewById(R.id.tv_totalPrice);
        assertEquals("合计：￥264.0", total.getText().toString());

        click(row(list, 1).findViewById(R.id.tv_add));
        assertEquals("2", ((EditText) row(list, 1).findViewById(R.id.ed_num)).getText().toString());
        assertEquals("合计：￥392.0", total.getText().toString());
        assertEquals(2, serverCart().get(1).getNum());

        passSeconds(2);
        click(row(list, 0).findViewById(R.id.iv_select));
        assertEquals("合计：￥256.0", total.getText().toString());
        assertFalse(serverCart().get(0).isSelect());

        click(cart.findViewById(R.id.tv_allSelect));
        assertEquals("合计：￥392.0", total.getText().toString());
        assertTrue(serverCart().get(0).isSelect());

        passSeconds(2);
        click(row(list, 0).findViewById(R.id.iv_delete));
        confirm("确认删除吗？");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverCart().size());
        assertEquals("合计：￥256.0", total.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void clearingAllClearsTheRowsBelowTheScreenTooAndChecksOutOnlyTheRowChosenAfter() {
        loggedIn();
        for (int id = 1; id <= 6; id++) addToCart(id);
        View cart = cartTab();
        click(cart.findViewById(R.id.tv_allSelect));
        assertEquals("合计：￥0.0", ((TextView) cart.findViewById(R.id.tv_totalPrice)).getText().toString());
        for (ProductBean row : serverCart()) assertFalse(row.isSelect());

        click(row(cart.findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_select));
        click(cart.findViewById(R.id.tv_nowBuy));
        assertEquals("1-1", argumentOf(started((Activity) cart.getContext(), CreateOrderActivity.class)).argStr);
    }

    @Test
    public void editsMadeWithinASecondAllReachTheServer() {
        loggedIn();
        addToCart(1);
        View cart = cartTab();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        click(row(list, 0).findViewById(R.id.tv_add));
        click(row(list, 0).findViewById(R.id.tv_add));
        click(cart.findViewById(R.id.tv_allSelect));
        click(cart.findViewById(R.id.tv_allSelect));
        passSeconds(3);
        assertEquals(3, serverCart().get(0).getNum());
        assertTrue(serverCart().get(0).isSelect());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingTheCartChangesNoQuantity() {
        loggedIn();
        for (int id = 1; id <= 6; id++) addToCart(id);
        addToCart(1);
        for (String type : new String[]{"20枚装", "40枚装", "60枚装"}) addToCart(2, type);
        addToCart(6, "80x200cm");
        addToCart(6, "60x160cm");
        RecyclerView list = cartTab().findViewById(R.id.recyclerView);
        list.scrollBy(0, 5000);
        idle();
        list.scrollBy(0, -5000);
        idle();
        passSeconds(3);
        int total = 0;
        for (ProductBean row : serverCart()) total += row.getNum();
        assertEquals(12, total);
    }

    @Test
    public void tappingACartRowOpensItsProduct() {
        loggedIn();
        addToCart(1);
        addToCart(3);
        View cart = cartTab();
        click(row(cart.findViewById(R.id.recyclerView), 1));
        assertEquals(3, argumentOf(started((Activity) cart.getContext(), ProductDetailsActivity.class)).argInt);
    }

    @Test
    public void checkingOutTheSelectedRowsOpensTheOrderScreenWithThem() {
        loggedIn();
        addToCart(1);
        addToCart(2, "40枚装");
        addToCart(3);
        View cart = cartTab();
        click(row(cart.findViewById(R.id.recyclerView), 2).findViewById(R.id.iv_select));
        click(cart.findViewById(R.id.tv_nowBuy));

        assertEquals("1-1;2-1-40枚装", argumentOf(started((Activity) cart.getContext(), CreateOrderActivity.class)).argStr);
    }

    @Test
    public void checkoutIsRefusedWithNothingSelectedAndListsTheGoodsShortOfStock() {
        loggedIn();
        addToCart(4);
        View cart = cartTab();
        click(cart.findViewById(R.id.tv_allSelect));
        click(cart.findViewById(R.id.tv_nowBuy));
        assertEquals("还未选择商品", ShadowToast.getTextOfLatestToast());

        click(cart.findViewById(R.id.tv_allSelect));
        ((EditText) row(cart.findViewById(R.id.recyclerView), 0).findViewById(R.id.ed_num)).setText("99");
        click(cart.findViewById(R.id.tv_nowBuy));
        MainActivity main = (MainActivity) cart.getContext();
        assertNull(shadowOf(main).getNextStartedActivity());
        DialogFragment shortage = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InventoryShortageDialog");
        assertEquals("1、鸡蛋尝鲜装10枚", ((TextView) row(shortage.getDialog().findViewById(R.id.rvData), 0)).getText().toString());
    }
}
