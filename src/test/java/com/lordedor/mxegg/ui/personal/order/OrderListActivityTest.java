/*
 * Drives the order list screen against the test server: each test logs a fresh phone in, places
 * orders through the app's API, sets their status on the server, then opens OrderListActivity and
 * checks its tabs, rows, dialogs and toasts. Status read back from the server confirms what each
 * tap changed.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.adapter.OrderListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class OrderListActivityTest extends ScreenTest {

    private OrderListActivity orders;

    /**
     * Checks that the next screen started is order details and returns the order id it was handed
     * as argStr.
     */
    private String detailOpened() {
        return argumentOf(started(orders, OrderDetailsActivity.class)).argStr;
    }

    @Test
    public void myOrdersShowEachOrderByTabAndATappedProductOpensItsOwnOrder() {
        loggedIn();
        String older = placeOrder("1-1;3-2");
        String newer = placeOrder("5-1");
        // Status 1 (paid) moves the newer order to 待发货 while the older one stays 待付款.
        server.state().setOrderStatus(Integer.parseInt(newer), 1);
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();

        RecyclerView all = tab(orders, 0);
        // Row 0 is the newer, paid order, so rows run newest first.
        assertEquals("待发货", text(row(all, 0), R.id.tv_orderStatus));
        // 18.00 is one of product 5 plus the 8.00 freight of the 北京 address.
        assertEquals("￥18.00", text(row(all, 0), R.id.tv_totalPrice));
        View second = row(all, 1);
        assertEquals("待付款", text(second, R.id.tv_orderStatus));
        // The older order's second product row is product 3, ordered twice.
        assertEquals("x2", text(row(second.findViewById(R.id.rvProduct), 1), R.id.tv_num));
        // A tap on a product row inside an order opens that order's own details.
        click(row(second.findViewById(R.id.rvProduct), 0));
        assertEquals(older, detailOpened());

        RecyclerView unpaid = tab(orders, 1);
        // The unpaid tab holds just the older order.
        assertEquals(1, ((OrderListAdapter) unpaid.getAdapter()).getDatas().size());
        click(row(unpaid, 0));
        assertEquals(older, detailOpened());
    }

    @Test
    public void payingAPendingOrderByAlipayFailsHereAndLeavesItUnpaid() {
        loggedIn();
        String orderId = placeOrder("1-1");
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Tab 1 lists unpaid orders; its only row is the new order.
        View row = row(tab(orders, 1), 0);
        assertEquals("立即支付", text(row, R.id.tv_bottom3));
        click(row.findViewById(R.id.tv_bottom3));

        DialogFragment payType = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("selectPayTypeDialog");
        click(payType.getDialog().findViewById(R.id.ll_zfbPay));
        // Pays by Alipay; the test expects a failure toast and the order left at status 0.
        click(payType.getDialog().findViewById(R.id.bt_newPay));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().orderStatus(Integer.parseInt(orderId)));
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItAndItsDetailButtonOpensIt() {
        loggedIn();
        String orderId = placeOrder("1-1");
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView all = tab(orders, 0);
        // On an unpaid row tv_bottom2 cancels, after a confirmation dialog.
        click(row(all, 0).findViewById(R.id.tv_bottom2));
        confirm("确认取消订单吗？");

        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets status 5, which the row shows as 交易关闭.
        assertEquals(5, server.state().orderStatus(Integer.parseInt(orderId)));
        View row = row(all, 0);
        assertEquals("交易关闭", text(row, R.id.tv_orderStatus));
        assertEquals("查看详情", text(row, R.id.tv_bottom1));
        click(row.findViewById(R.id.tv_bottom1));
        assertEquals(orderId, detailOpened());
    }

    @Test
    public void refundsFromTheListGoToTheEndpointOfHowEachOrderWasPaid() {
        loggedIn();
        String inApp = placeOrder("1-1");
        String outside = placeOrder("1-1");
        // The third argument records how the order was paid; the refund goes to that channel's
        // endpoint.
        server.state().setOrderStatus(Integer.parseInt(inApp), 1, "微信(APP)");
        server.state().setOrderStatus(Integer.parseInt(outside), 1, "微信公众号");
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView paid = tab(orders, 2);
        // Each refund takes its order off the paid tab, so row 0 then holds the other order.
        for (int refunded = 0; refunded < 2; refunded++) {
            assertEquals("申请退款", text(row(paid, 0), R.id.tv_bottom2));
            click(row(paid, 0).findViewById(R.id.tv_bottom2));
            confirm("确认申请退款吗？");
            assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(5, server.state().orderStatus(Integer.parseInt(inApp)));
        assertEquals(5, server.state().orderStatus(Integer.parseInt(outside)));
    }
}
