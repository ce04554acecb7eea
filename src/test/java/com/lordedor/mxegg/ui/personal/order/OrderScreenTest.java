package com.lordedor.mxegg.ui.personal.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.net.NetApiFactory;
import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.util.SPManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order screens' helpers: what a user set up before (addresses, an order placed through the app's
 * own API), and reading what a screen shows.
 */
abstract class OrderScreenTest extends ScreenTest {

    /**
     * Server answers reach the screen through the main looper, later, as on a device: these
     * screens show something before the answer (PayResult) or ask for the next page while a
     * list lays out, which an answer delivered in line would overtake.
     */
    @Before
    public void answerOnTheMainLooper() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(mainThread -> mainThread);
    }

    static HashMap<String, String> withToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        return params;
    }

    static int addAddress(String name, String province, String status) {
        HashMap<String, String> params = withToken();
        params.put("name", name);
        params.put("tel", "13900000000");
        params.put("province", province);
        params.put("city", "市辖区");
        params.put("area", "东城区");
        params.put("address", "和平街1号");
        params.put("status", status);
        return NetApiFactory.getHttpApi().addAddress(params).blockingFirst().getData().getId();
    }

    /** Places an order for arr ("productId-num;...") to a new default address in 北京 (freight 8.00); returns its id. */
    static String placeOrder(String arr) {
        HashMap<String, String> params = withToken();
        params.put("address_id", String.valueOf(addAddress("张三", "北京市", "1")));
        params.put("arr", arr);
        params.put("des", "放门口");
        return NetApiFactory.getHttpApi().createOrder(params).blockingFirst().getOrder_id();
    }

    static Intent withArgument(Class<?> screen, BaseArgument argument) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseActivity.ARGUMENT, argument);
    }

    static BaseArgument argumentOf(Intent intent) {
        return (BaseArgument) intent.getSerializableExtra(BaseActivity.ARGUMENT);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks the latest confirm dialog's message and taps its positive button. */
    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
