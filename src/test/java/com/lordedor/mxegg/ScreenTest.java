package com.lordedor.mxegg;

import android.os.Looper;
import android.view.View;

import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.LoginModel;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the backend stand-in, started once in this JVM on a free port.
 * Rx work runs in line on the test thread, so a click has its answer when it returns.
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
        }
    }

    @Before
    public void runRxInLine() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** A phone number no other test has used. */
    protected static String freshPhone() {
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    /** Logs a fresh phone in through the app's own API and keeps the session as the login screen does. */
    protected static String loggedIn() {
        String phone = freshPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        NetApiFactory.getHttpApi().getLoginCode(params).blockingFirst();
        params.put("code", server.state().lastSmsCode(phone));
        params.put("mobile_id", "");
        LoginModel login = NetApiFactory.getHttpApi().login(params).blockingFirst();
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_hx_username", login.getHx_username());
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_hx_password", login.getHx_password());
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_token", login.getToken());
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_phone", phone);
        return phone;
    }

    /** Taps a view as a user does; ButterKnife takes the next tap only once the main looper ran. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
