/*
 * Checks two rules of the base layer under Robolectric: the context stored in BaseConfig is the
 * one read back, and BaseObserver splits a response envelope by its code. Recorder collects
 * whatever the observer hands to onSuccess or onFailure, while a local broadcast receiver counts
 * the logout intents the observer sends. A transport error fed to onError is checked as well.
 */
package cn.welbenix.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.app.receiver.BroadcastReceiverManager;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.network.exception.ApiExceptionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void baseConfigNamesShareOneValue() {
        Context app = RuntimeEnvironment.getApplication();
        BaseConfig.setAppContext(app);
        assertSame(app, BaseConfig.getContext());
    }

    /** Records what a BaseObserver hands on. */
    private static class Recorder extends BaseObserver<String> {
        /**
         * Successes are stored as data and failures as the Throwable, so a test tells them apart
         * by type.
         */
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onSuccess(String data) {
            seen.add(data);
        }

        @Override
        public void onFailure(Throwable e) {
            seen.add(e);
        }
    }

    /**
     * Builds the envelope a request would deliver, with code, msg and data set directly.
     */
    private static BaseModel<String> envelope(int code, String msg, String data) {
        BaseModel<String> model = new BaseModel<>();
        model.setCode(code);
        model.setMsg(msg);
        model.setData(data);
        return model;
    }

    @Test
    public void observerSplitsTheEnvelopeByCode() {
        BaseConfig.setAppContext(RuntimeEnvironment.getApplication());
        final List<Intent> logouts = new ArrayList<>();
        // Registered before any onNext, so no logout broadcast sent by the observer is missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts.add(intent);
            }
        }, new IntentFilter(BroadcastReceiverManager.ACTION_LOGOUT));

        Recorder ok = new Recorder();
        // Code 1000 is the success case: the data reaches onSuccess unchanged.
        ok.onNext(envelope(1000, "success", "payload"));
        assertEquals("payload", ok.seen.get(0));

        Recorder failed = new Recorder();
        // Another ordinary code reaches onFailure as an ApiException carrying that code, here
        // 1002.
        failed.onNext(envelope(1002, "wrong code", null));
        ApiException e = (ApiException) failed.seen.get(0);
        assertEquals(1002, e.getCode());

        Recorder expired = new Recorder();
        expired.onNext(envelope(30001, "expired", null));
        Recorder guest = new Recorder();
        guest.onNext(envelope(800001, "login", null));
        // Local broadcasts are delivered through the main looper, so it is drained before the
        // receiver's list is read.
        ShadowLooper.idleMainLooper();
        // Codes 30001 and 800001 reach neither callback; each sends one logout broadcast instead,
        // two in all.
        assertTrue(expired.seen.isEmpty());
        assertTrue(guest.seen.isEmpty());
        assertEquals(2, logouts.size());

        Recorder offline = new Recorder();
        // A transport error such as a refused connection goes to onError and comes out as an
        // ApiException with the network error code.
        offline.onError(new ConnectException("refused"));
        assertEquals(ApiExceptionUtil.NETWORK_ERROR, ((ApiException) offline.seen.get(0)).getCode());
    }
}
