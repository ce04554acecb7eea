package com.lordedor.mxegg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.base.BaseFragment;
import com.module.base.BaseArgument;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.LoginModel;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import backend.BackendServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.iwf.photopicker.PhotoPagerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the backend stand-in, started once in this JVM on a free port.
 * Requests run in line on the test thread when subscribed; their answers reach the screen through
 * the main looper, as on a device, which click(), passSeconds(), idle() and an activity's setup() run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            server = new BackendServer(0);
            server.start();
            String url = "http://localhost:" + server.getPort();
            System.setProperty("mxegg.url", url);
            System.setProperty("mxegg.wxUrl", url);
            System.setProperty("mxegg.pageUrl", url);
        }
    }

    @Before
    public void runRequestsInLine() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.reset();
    }

    /** A phone number no other test has used. */
    protected static String freshPhone() {
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    /** Signs a phone in through the app's API with its SMS code, without touching this device's session. */
    protected static LoginModel signIn(String phone) {
        NetApiFactory.getHttpApi().getLoginCode(form("mobile", phone)).blockingFirst();
        return NetApiFactory.getHttpApi().login(form("mobile", phone, "code", server.state().lastSmsCode(phone), "mobile_id", ""))
                .blockingFirst();
    }

    /** Logs a fresh phone in through the app's own API and keeps the session as the login screen does. */
    protected static String loggedIn() {
        String phone = freshPhone();
        LoginModel login = signIn(phone);
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_hx_username", login.getHx_username());
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_hx_password", login.getHx_password());
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_token", login.getToken());
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_phone", phone);
        return phone;
    }

    /** Request params from key, value, key, value... */
    protected static HashMap<String, String> form(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** Request params with this device's session token, then key, value... */
    protected static HashMap<String, String> withToken(String... kv) {
        HashMap<String, String> params = form(kv);
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        return params;
    }

    /** Adds an address of this name in province (市辖区 东城区 和平街1号, tel 13900000000); status "1" makes it the default. */
    protected static int addAddress(String name, String province, String status) {
        return NetApiFactory.getHttpApi().addAddress(withToken("name", name, "tel", "13900000000", "province", province,
                "city", "市辖区", "area", "东城区", "address", "和平街1号", "status", status)).blockingFirst().getData().getId();
    }

    /** Places an order for arr ("productId-num;...") to a new default address of 张三 in 北京 (freight 8.00); returns its id. */
    protected static String placeOrder(String arr) {
        return placeOrder("张三", arr);
    }

    /** Places an order for arr to a new default address of this consignee in 北京 (freight 8.00); returns its id. */
    protected static String placeOrder(String consignee, String arr) {
        return NetApiFactory.getHttpApi().createOrder(withToken("address_id", String.valueOf(addAddress(consignee, "北京市", "1")),
                "arr", arr, "des", "放门口")).blockingFirst().getOrder_id();
    }

    /** Logs a fresh buyer in whose order for arr, to 买家, the server holds in this status (1 paid, 2 shipped, 3 received); returns the phone. */
    protected static String buyer(String arr, int status) {
        String phone = loggedIn();
        server.state().setOrderStatus(Integer.parseInt(placeOrder("买家", arr)), status);
        return phone;
    }

    /** The cart the server holds for this device's session. */
    protected static List<ProductBean> serverCart() {
        return NetApiFactory.getHttpApi().getShoppingCar(withToken()).blockingFirst().getData();
    }

    /** An intent for screen carrying this "argument" extra. */
    protected static Intent withArgument(Class<?> screen, BaseArgument argument) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseFragment.ARGUMENT, argument);
    }

    /** The "argument" extra of an intent. */
    protected static BaseArgument argumentOf(Intent intent) {
        return (BaseArgument) intent.getSerializableExtra(BaseFragment.ARGUMENT);
    }

    /** Checks that screen started next this screen class; returns its intent. */
    protected static Intent started(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The main screen with this tab tapped (R.id.ll_shopping, tv_message, tv_personal, tv_code). */
    protected static MainActivity mainTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tab));
        return main;
    }

    /** The list of a screen's view pager page, as it is. */
    protected static RecyclerView page(FragmentActivity screen, int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)
                .getView().findViewById(R.id.rvData);
    }

    /** Taps the tab at position of a screen's tab layout; returns its page's list. */
    protected static RecyclerView tab(FragmentActivity screen, int position) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        return page(screen, position);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lays a list out (again once the answers it awaits arrived) and returns the row at position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        idle();
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root, itself included, that passes the test; null if none. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text view under root that shows this text. */
    protected static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Checks that the latest alert dialog shows this message and taps its positive button. */
    protected static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens a photo preview, long-presses its photo, chooses 保存 and waits for Glide and the write; returns the toast. */
    protected static String saveFromPreview(Intent preview) throws InterruptedException {
        Activity pager = Robolectric.buildActivity(PhotoPagerActivity.class, preview).setup().get();
        ViewPager photos = (ViewPager) find(pager.getWindow().getDecorView(), v -> v instanceof ViewPager);
        photos.getChildAt(0).performLongClick();
        int toasts = ShadowToast.shownToastCount();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view as a user does; ButterKnife takes the next tap only once the main looper ran. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs what the main looper holds now: the server answers a screen awaits. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
