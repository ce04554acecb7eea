package com.lordedor.mxegg.ui.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.personal.order.CreateOrderActivity;
import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartFragmentTest extends ScreenTest {

    private static HashMap<String, String> withToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        return params;
    }

    private static void addToCart(int productId, String... type) {
        HashMap<String, String> params = withToken();
        params.put("goods_id", String.valueOf(productId));
        if (type.length > 0) params.put("goods_type", type[0]);
        NetApiFactory.getHttpApi().addShoppingCar(params).blockingFirst();
    }

    private static List<ProductBean> serverCart() {
        return NetApiFactory.getHttpApi().getShoppingCar(withToken()).blockingFirst().getData();
    }

    private static View cartTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_shopping));
        return main.getSupportFragmentManager().findFragmentByTag("1").getView();
    }

    private static View row(View cart, int position) {
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void changingQuantitiesAndSelectionKeepsTheTotalAndTheServerCartInStep() {
        loggedIn();
        addToCart(1);
        addToCart(1);
        addToCart(3);
        View cart = cartTab();
        TextView total = cart.findViewById(R.id.tv_totalPrice);
        assertEquals("合计：￥264.0", total.getText().toString());

        click(row(cart, 1).findViewById(R.id.tv_add));
        assertEquals("2", ((EditText) row(cart, 1).findViewById(R.id.ed_num)).getText().toString());
        assertEquals("合计：￥392.0", total.getText().toString());
        assertEquals(2, serverCart().get(1).getNum());

        passSeconds(2);
        click(row(cart, 0).findViewById(R.id.iv_select));
        assertEquals("合计：￥256.0", total.getText().toString());
        assertFalse(serverCart().get(0).isSelect());

        click(cart.findViewById(R.id.tv_allSelect));
        assertEquals("合计：￥392.0", total.getText().toString());
        assertTrue(serverCart().get(0).isSelect());

        passSeconds(2);
        click(row(cart, 0).findViewById(R.id.iv_delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认删除吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverCart().size());
        assertEquals("合计：￥256.0", total.getText().toString());
    }

    @Test
    public void checkingOutTheSelectedRowsOpensTheOrderScreenWithThem() {
        loggedIn();
        addToCart(1);
        addToCart(2, "40枚装");
        addToCart(3);
        View cart = cartTab();
        click(row(cart, 2).findViewById(R.id.iv_select));
        click(cart.findViewById(R.id.tv_nowBuy));

        Intent next = shadowOf((Activity) cart.getContext()).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1-1;2-1-40枚装", ((BaseArgument) next.getSerializableExtra(BaseActivity.ARGUMENT)).argStr);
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
        ((EditText) row(cart, 0).findViewById(R.id.ed_num)).setText("99");
        click(cart.findViewById(R.id.tv_nowBuy));
        MainActivity main = (MainActivity) cart.getContext();
        assertNull(shadowOf(main).getNextStartedActivity());
        DialogFragment shortage = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InventoryShortageDialog");
        RecyclerView names = shortage.getDialog().findViewById(R.id.rvData);
        names.measure(0, 0);
        names.layout(0, 0, 1000, 1000);
        assertEquals("1、鸡蛋尝鲜装10枚", ((TextView) names.getChildAt(0)).getText().toString());
    }
}
