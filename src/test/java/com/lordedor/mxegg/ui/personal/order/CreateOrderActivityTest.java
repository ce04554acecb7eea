/*
 * Robolectric tests of the order confirmation screen, built from a BaseArgument whose argStr lists
 * goods as id-count pairs separated by semicolons, such as "1-2" for two of good 1. They cover the
 * price sums, picking another address from the address book, both payment paths and row recycling
 * in a long list. Orders created by the buy tap are read back from the test server's state and the
 * HTTP API.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.personal.address.AddressManagerActivity;
import com.module.base.BaseArgument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateOrderActivityTest extends ScreenTest {

    /**
     * The goods string goes in argStr and withArgument wraps it in an intent for the screen.
     */
    private static CreateOrderActivity orderConfirmation(String arr) {
        BaseArgument argument = new BaseArgument();
        argument.argStr = arr;
        return Robolectric.buildActivity(CreateOrderActivity.class, withArgument(CreateOrderActivity.class, argument)).setup().get();
    }

    @Test
    public void payingByAlipayCreatesTheOrderUnpaidAndShowsTheFailedPayment() {
        String phone = loggedIn();
        addAddress("张三", "北京市", "1");
        CreateOrderActivity order = orderConfirmation("1-2");
        assertEquals("收货人：张三", text(order, R.id.tv_consignName));
        // The total of 144 is goods at 136 (two of good 1 at 68) plus the 8 fare; the tap below
        // raises the count to three, making the goods 204 and the total 212.
        assertEquals("￥8.0", text(order, R.id.tv_fare));
        assertEquals("￥144.0", text(order, R.id.tv_totalPrice));

        click(row(order.findViewById(R.id.rvProduct), 0).findViewById(R.id.tv_add));
        assertEquals("￥204.0", text(order, R.id.tv_productPrice));
        assertEquals("￥212.0", text(order, R.id.tv_totalPrice));
        ((EditText) order.findViewById(R.id.ed_remark)).setText("放门口");
        // Tapping ll_zfbPay picks that payment; no payment completes in the test, so the order is
        // created and the result screen reports failure.
        click(order.findViewById(R.id.ll_zfbPay));
        click(order.findViewById(R.id.tv_nowBuy));

        String orderId = String.valueOf(server.state().orderIds(phone).get(0));
        assertEquals("放门口", NetApiFactory.getHttpApi().getOrderDtail(withToken("order_id", orderId)).blockingFirst().getData().get(0).getDes());
        assertTrue(order.isFinishing());
        Intent next = started(order, PayResultActivity.class);
        assertEquals(orderId, argumentOf(next).argStr);
        // An argInt of -1 is what makes the result screen show 订单支付失败.
        assertEquals(-1, argumentOf(next).argInt);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        assertEquals("订单支付失败", text(result, R.id.tv_payResult));
        assertEquals("应付金额：212.00", text(result, R.id.tv_totalPrice));
    }

    @Test
    public void choosingAnotherAddressFromTheAddressBookShowsItAndItsFreight() {
        loggedIn();
        CreateOrderActivity order = orderConfirmation("1-1");
        // With no address yet, the buy button shows the fill-address text and is disabled.
        assertEquals("请完善地址", text(order, R.id.tv_nowBuy));
        assertFalse(order.findViewById(R.id.tv_nowBuy).isEnabled());
        addAddress("李四", "广东省", "1");
        addAddress("王五", "内蒙古自治区", "0");

        click(order.findViewById(R.id.bt_add));
        Intent next = started(order, AddressManagerActivity.class);
        // SELECTADDRESS in argInt opens the book for picking: tapping a row finishes it and hands
        // that address to the order screen.
        assertEquals(AddressManagerActivity.SELECTADDRESS, argumentOf(next).argInt);
        AddressManagerActivity book = Robolectric.buildActivity(AddressManagerActivity.class, next).setup().get();
        // Row 1 is 王五, the second address added.
        click(row(book.findViewById(R.id.recyclerView), 1));

        assertTrue(book.isFinishing());
        assertEquals("收货人：王五", text(order, R.id.tv_consignName));
        // A single good 1 costs 68, so with this region's 15 fare the total is 83.
        assertEquals("￥15.0", text(order, R.id.tv_fare));
        assertEquals("￥83.0", text(order, R.id.tv_totalPrice));
        assertTrue(order.findViewById(R.id.tv_nowBuy).isEnabled());
    }

    @Test
    public void weChatPayWithoutTheClientKeepsTheOrderUnpaidAndTheScreenOpen() {
        String phone = loggedIn();
        addAddress("张三", "广东省", "1");
        CreateOrderActivity order = orderConfirmation("3-1");
        // Good 3 ships free.
        assertEquals("包邮", text(order, R.id.tv_fare));
        // A count of one cannot go lower; the tap is refused with a toast.
        click(row(order.findViewById(R.id.rvProduct), 0).findViewById(R.id.tv_less));
        assertEquals("不能再少了！", ShadowToast.getTextOfLatestToast());

        // The order is created before payment: without the WeChat client it stays at status 0, the
        // screen stays open and nothing is started.
        click(order.findViewById(R.id.tv_nowBuy));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().orderStatus(server.state().orderIds(phone).get(0)));
        assertFalse(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingThroughManyGoodsChangesNoCountNorTheTotal() {
        loggedIn();
        addAddress("张三", "北京市", "1");
        // Eight goods overflow a 640dp-high screen, so scrolling down and back moves rows out of
        // view and into it again.
        CreateOrderActivity order = orderConfirmation("1-2;5-1;6-1;2-1;5-1;6-1;2-1;5-1");
        String total = text(order, R.id.tv_totalPrice);
        RecyclerView list = order.findViewById(R.id.rvProduct);
        list.scrollBy(0, 5000);
        idle();
        list.scrollBy(0, -5000);
        idle();
        // After scrolling back, the first row must still show its own count of 2 and the total
        // must be unchanged.
        assertEquals("2", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.ed_num));
        assertEquals(total, text(order, R.id.tv_totalPrice));
    }
}
