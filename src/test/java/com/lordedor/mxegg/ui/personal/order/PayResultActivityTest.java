package com.lordedor.mxegg.ui.personal.order;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.module.base.BaseArgument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayResultActivityTest extends ScreenTest {

    private static PayResultActivity payResult(String orderId, int sdkOutcome) {
        BaseArgument argument = new BaseArgument(sdkOutcome);
        argument.argStr = orderId;
        return Robolectric.buildActivity(PayResultActivity.class, withArgument(PayResultActivity.class, argument)).setup().get();
    }

    @Test
    public void anOrderTheServerHoldsPaidShowsTheSuccessLayoutAndOpensTheOrder() {
        loggedIn();
        String orderId = placeOrder("1-1");
        server.state().setOrderStatus(Integer.parseInt(orderId), 1, "微信(APP)");
        PayResultActivity result = payResult(orderId, -1);

        assertEquals("订单支付成功", text(result, R.id.tv_payResult));
        assertEquals("支付方式：微信(APP)", text(result, R.id.tv_payType));
        assertEquals("支付金额：￥76.00", text(result, R.id.tv_totalPrice));
        assertEquals("收获人：张三    13900000000", text(result, R.id.tv_reName));
        assertEquals("北京市 市辖区 东城区 和平街1号", text(result, R.id.tv_reAddress));
        assertTrue(text(result, R.id.tv_orderId).matches("订单编号：\\d+"));
        assertEquals("返回首页", text(result, R.id.tv_lookOrder));

        click(result.findViewById(R.id.tv_pay));
        assertEquals(orderId, argumentOf(started(result, OrderDetailsActivity.class)).argStr);
        assertTrue(result.isFinishing());
    }

    @Test
    public void anOrderTheServerHoldsUnpaidShowsTheFailureLayoutAndCanBeCancelled() {
        loggedIn();
        String orderId = placeOrder("1-1");
        PayResultActivity result = payResult(orderId, 0);
        assertEquals("订单支付失败", text(result, R.id.tv_payResult));
        assertEquals("应付金额：76.00", text(result, R.id.tv_totalPrice));
        assertEquals("重新支付", text(result, R.id.tv_pay));

        click(result.findViewById(R.id.tv_cancelOrder));
        confirm("确认取消订单吗？");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.state().orderStatus(Integer.parseInt(orderId)));
        assertTrue(result.isFinishing());
    }
}
