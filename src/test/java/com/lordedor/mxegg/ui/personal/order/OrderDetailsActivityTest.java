/*
 * Robolectric tests of the order details screen and the screens it opens: payment states and their
 * bottom buttons, refund, receipt, shipment tracking and the review screen. Orders come from
 * placeOrder, and the test server's state moves them to a status before details builds the screen
 * from a BaseArgument holding the order id. The review tests answer the photo picker's intent with
 * a JPEG written to the app's files directory, then read the published comments back from the HTTP
 * API.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.CommentMessageModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.home.product.ProductDetailsActivity;
import com.lordedor.mxegg.ui.personal.logistics.LogisticsActivity;
import com.module.base.BaseArgument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsActivityTest extends ScreenTest {

    /**
     * Builds a fresh details screen for the order id passed as argStr.
     */
    private static OrderDetailsActivity details(String orderId) {
        BaseArgument argument = new BaseArgument();
        argument.argStr = orderId;
        return Robolectric.buildActivity(OrderDetailsActivity.class, withArgument(OrderDetailsActivity.class, argument)).setup().get();
    }

    @Test
    public void anOrdersDetailsShowItsAddressAmountsGoodsAndActions() {
        loggedIn();
        OrderDetailsActivity order = details(placeOrder("1-1;3-2"));
        assertEquals("待付款", text(order, R.id.tv_orderStatus));
        // One good 1 at 68 plus two of good 3 at 128 make 324, and with the 8.00 fare the amount
        // due is 332.
        assertEquals("应付款：￥332.00", text(order, R.id.tv_payPrice));
        // The remark and address come from the order placeOrder created.
        assertEquals("放门口", text(order, R.id.tv_remark));
        assertEquals("收货人：张三", text(order, R.id.tv_reName));
        assertEquals("北京市 市辖区 东城区和平街1号", text(order, R.id.tv_reAddress));
        assertEquals("￥324.0", text(order, R.id.tv_productPrice));
        assertEquals("￥8.00", text(order, R.id.tv_fare));
        // A pending payment offers cancel and pay on the bottom buttons.
        assertEquals("取消订单", text(order, R.id.tv_bottom2));
        assertEquals("立即支付", text(order, R.id.tv_bottom3));

        click(row(order.findViewById(R.id.rvProduct), 1));
        // Row 1 is good 3, whose id reaches the product screen as argInt.
        assertEquals(3, argumentOf(started(order, ProductDetailsActivity.class)).argInt);
    }

    @Test
    public void aRefundForAnAlipayOrderClosesIt() {
        loggedIn();
        String orderId = placeOrder("1-1");
        // Status 1 with the payment name 支付宝 shows as awaiting shipping; the refund then sets
        // status 5 and closes the screen.
        server.state().setOrderStatus(Integer.parseInt(orderId), 1, "支付宝");
        OrderDetailsActivity order = details(orderId);
        assertEquals("待发货", text(order, R.id.tv_orderStatus));
        click(order.findViewById(R.id.tv_bottom2));
        confirm("确认申请退款吗？");
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.state().orderStatus(Integer.parseInt(orderId)));
        assertTrue(order.isFinishing());
    }

    @Test
    public void confirmingReceiptMovesTheOrderToAwaitingReview() {
        loggedIn();
        String orderId = placeOrder("1-1");
        // At status 2 the third button confirms receipt, moving the order to status 3 (awaiting
        // review) and relabelling the button 评价.
        server.state().setOrderStatus(Integer.parseInt(orderId), 2);
        OrderDetailsActivity order = details(orderId);
        assertEquals("确认收获", text(order, R.id.tv_bottom3));
        click(order.findViewById(R.id.tv_bottom3));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.state().orderStatus(Integer.parseInt(orderId)));
        assertEquals("待评价", text(order, R.id.tv_orderStatus));
        assertEquals("评价", text(order, R.id.tv_bottom3));
    }

    @Test
    public void trackingAShipmentShowsTheCarrierAndTheLatestEventFirst() {
        loggedIn();
        String orderId = placeOrder("1-1");
        server.state().setOrderStatus(Integer.parseInt(orderId), 2);
        OrderDetailsActivity order = details(orderId);
        // On a shipped order the second button opens tracking, passing the first good's image URL
        // as argStr1 and, as argStr, the number shown after the carrier name.
        click(order.findViewById(R.id.tv_bottom2));
        Intent track = started(order, LogisticsActivity.class);
        assertTrue(argumentOf(track).argStr1.endsWith("/img/goods/1.png"));

        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, track).setup().get();
        assertEquals("示例快递：" + argumentOf(track).argStr, text(logistics, R.id.tv_expName));
        assertEquals("官方号码：95000", text(logistics, R.id.tv_expPhone));
        assertEquals("在途中", text(logistics, R.id.tv_status));
        TextView latest = row(logistics.findViewById(R.id.rvData), 0).findViewById(R.id.tv_status);
        assertEquals("快件运输中，发往市辖区", latest.getText().toString());
        // The time must be two digit pairs joined by a dash, a line break, then two digit pairs
        // joined by a colon.
        assertTrue(((TextView) row(logistics.findViewById(R.id.rvData), 0).findViewById(R.id.tv_time)).getText().toString()
                .matches("\\d\\d-\\d\\d\\n\\d\\d:\\d\\d"));
    }

    /** Taps the add tile at the front of a good's photo strip and picks a new photo of this name there. */
    private static void pickPhoto(OrderCommentActivity review, RecyclerView strip, String name) throws IOException {
        // Row 0 of the strip is the add tile; tapping it starts the photo picker, whose intent is
        // answered below.
        click(row(strip, 0));
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Compresses a 40×30 bitmap to JPEG at quality 90 into the file named in the picker
            // result.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(review).receiveResult(started(review, PhotoPickerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // Idling lets the strip update before the next pick or assertion.
        idle();
    }

    /** Opens the review screen of this order, received by now, through its details' 评价 button. */
    private static OrderCommentActivity review(String orderId) {
        // Status 3 is received, so the details show 评价 on the third button.
        server.state().setOrderStatus(Integer.parseInt(orderId), 3);
        OrderDetailsActivity order = details(orderId);
        click(order.findViewById(R.id.tv_bottom3));
        return Robolectric.buildActivity(OrderCommentActivity.class, started(order, OrderCommentActivity.class)).setup().get();
    }

    @Test
    public void reviewingTheGoodsWithAPhotoPublishesTheComments() throws IOException {
        loggedIn();
        OrderCommentActivity review = review(placeOrder("1-1;3-1"));
        RecyclerView goods = review.findViewById(R.id.rvData);
        ((EditText) row(goods, 0).findViewById(R.id.ed_content)).setText("很新鲜,个大");
        ((EditText) row(goods, 1).findViewById(R.id.ed_content)).setText("好吃");
        // Only the first good gets a photo.
        pickPhoto(review, row(goods, 0).findViewById(R.id.rvData), "egg.jpg");
        click(review.findViewById(R.id.bt_submit));

        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
        List<CommentMessageModel.DataBean> mine = NetApiFactory.getHttpApi().commentNoticeIndex(withToken("type", "2", "page", "1"))
                .blockingFirst().getData();
        assertEquals(2, mine.size());
        // The server lists the newest comment first, so good 3's 好吃 is at index 0. The half-width
        // comma typed for good 1 comes back full-width.
        assertEquals("好吃", mine.get(0).getContent());
        assertEquals("很新鲜，个大", mine.get(1).getContent());
        // The string form of the image list must end with the picked file's name.
        assertTrue(mine.get(1).getImgArr().toString().endsWith("egg.jpg]"));
    }

    @Test
    public void aThirdPhotoOfAGoodTakesTheAddTilesPlace() throws IOException {
        loggedIn();
        OrderCommentActivity review = review(placeOrder("1-1"));
        RecyclerView strip = row(review.findViewById(R.id.rvData), 0).findViewById(R.id.rvData);
        pickPhoto(review, strip, "egg1.jpg");
        pickPhoto(review, strip, "egg2.jpg");
        pickPhoto(review, strip, "egg3.jpg");
        // After three picks the strip holds three items and no add tile, and every tile shows its
        // delete button.
        assertEquals(3, strip.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, row(strip, i).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCommentBoxScrolledOntoAnotherGoodStartsEmptyAndLeavesTheFirstCommentAlone() {
        loggedIn();
        // Six goods overflow the 640dp-high screen, so position 5's box may reuse the view of an
        // earlier row.
        OrderCommentActivity review = review(placeOrder("1-1;2-1;5-1;6-1;1-2;5-2"));
        RecyclerView goods = review.findViewById(R.id.rvData);
        ((EditText) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ed_content)).setText("很新鲜");
        goods.scrollBy(0, 5000);
        idle();
        EditText last = goods.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ed_content);
        // The last good's box must start empty, not with the text typed into the first.
        assertEquals("", last.getText().toString());
        last.setText("不错");
        click(review.findViewById(R.id.bt_submit));

        List<CommentMessageModel.DataBean> mine = NetApiFactory.getHttpApi().commentNoticeIndex(withToken("type", "2", "page", "1"))
                .blockingFirst().getData();
        // Newest first: the last good's comment is at index 0, and the first good's 很新鲜 is at
        // index 5, untouched by the scroll.
        assertEquals("不错", mine.get(0).getContent());
        assertEquals("很新鲜", mine.get(5).getContent());
    }
}
