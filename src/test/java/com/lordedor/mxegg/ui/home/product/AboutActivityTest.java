/*
 * Tests the after-sale screen reached from the product details page. It opens AboutActivity twice,
 * first from the customer-service view and then from the after-sale link, and checks the listed
 * texts. It then follows the phone entry through a confirmation dialog to a dial intent, and the
 * chat entry to ChatActivity.
 */
package com.lordedor.mxegg.ui.home.product;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.module.base.BaseArgument;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends ScreenTest {

    /**
     * Sends a raw down/up pair at (10, 10), 50 ms apart, instead of calling performClick. This
     * way, code that listens for touch events rather than clicks still sees a tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void afterSaleInfoShowsTheTextsAndOffersTheCallAndTheChat() {
        loggedIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                withArgument(ProductDetailsActivity.class, new BaseArgument(1))).setup().get();
        tap(details.findViewById(com.module.base.R.id.base_customer_service));
        // Both the customer-service tap and the after-sale link must open AboutActivity. The first
        // intent is consumed here and not used again.
        started(details, AboutActivity.class);
        click(details.findViewById(R.id.tv_aboutAfterSale));
        Intent open = started(details, AboutActivity.class);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
        RecyclerView texts = about.findViewById(R.id.rvData);
        // Exactly three description rows must be laid out.
        assertEquals(3, texts.getChildCount());
        assertEquals("土鸡蛋由自有山区散养基地直供。", text(texts.getChildAt(0), R.id.tv_des));

        click(about.findViewById(R.id.ll_phoneService));
        // confirm is given the dialog's message. The dial intent is read only after that step, so
        // the call is not started before the user confirms.
        confirm("确认拨打客户电话吗？");
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals("tel:0000-00000000", dial.getDataString());

        click(about.findViewById(R.id.ll_customerService));
        started(about, ChatActivity.class);
    }
}
