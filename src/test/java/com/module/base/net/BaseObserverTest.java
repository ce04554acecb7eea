package com.module.base.net;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseObserverTest {
    static class TokenModel extends BaseModel {
        String access_token;
    }

    private final List<BaseModel> received = new ArrayList<>();

    private <T extends BaseModel> void deliver(String json, Class<T> type) {
        new BaseObserver<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(T t) {
                received.add(t);
            }
        }.onNext(new Gson().fromJson(json, type));
    }

    @Test
    public void successfulResponseReachesOnSuccess() {
        deliver("{\"status\":1,\"msg\":\"ok\"}", BaseModel.class);
        assertEquals(1, received.size());
    }

    @Test
    public void failedResponseShowsServerMessageInsteadOfOnSuccess() {
        deliver("{\"status\":0,\"msg\":\"验证码错误\"}", BaseModel.class);
        assertTrue(received.isEmpty());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void responseWithoutStatusCountsAsSuccess() {
        deliver("{\"access_token\":\"x\"}", TokenModel.class);
        assertEquals("x", ((TokenModel) received.get(0)).access_token);
    }
}
