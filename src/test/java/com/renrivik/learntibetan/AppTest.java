package com.renrivik.learntibetan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.rxbus.RxBus;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.User;
import com.renrivik.learntibetan.net.APIService;
import com.renrivik.learntibetan.net.RetrofitClient;
import com.renrivik.learntibetan.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Runs the app against the API server stand-in; each test starts logged out with fresh singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = ApiServer.start();
            Constant.BASE_URL = server.baseUrl();
        }
        // The singletons outlive each test's application: drop what an earlier test left
        set(UserUtil.class, null, "instance", null);
        ((List<?>) get(RxBus.getDefault(), "subs")).clear();
        // A ButterKnife click re-enables clicks through a main-looper post that a test's end may drop
        set(DebouncingOnClickListener.class, null, "enabled", true);
        app().getContentResolver().acquireContentProviderClient("com.renrivik.learntibetan.com.squareup.picasso").close();
    }

    @After
    public void leaveApp() throws Exception {
        // Activities left open must not follow a later theme change, and the next app starts in day mode
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActiveDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        set(UserUtil.class, null, "instance", null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (requests run on io threads meanwhile). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets delayed main-looper work (loading dialogs, splash, login return) run. */
    protected static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static RecyclerView awaitRows(Activity activity, int listId, int rows) {
        final RecyclerView list = activity.findViewById(listId);
        await(() -> list.getAdapter().getItemCount() >= rows && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** A finger tap on a view inside a list, as the list's touch listeners see it. */
    protected static void tap(RecyclerView list, View view) {
        int[] l = new int[2], v = new int[2];
        list.getLocationInWindow(l);
        view.getLocationInWindow(v);
        float x = v[0] - l[0] + view.getWidth() / 2f, y = v[1] - l[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in through the API as the app's code screen does and returns the user. */
    protected static User login(String phone) {
        APIService api = RetrofitClient.getInstance().getApi();
        api.sendCode(phone).blockingFirst();
        BaseObjectEntity<User> answer = api.login(phone, server.codeFor(phone)).blockingFirst();
        if (answer.getCode().equals("201")) answer = api.confirmLogin(phone, server.codeFor(phone), 0).blockingFirst();
        UserUtil.getInstance().login(answer.getData().getOpenId(), answer.getData().getToken());
        return answer.getData();
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the client pointed at a closed port, then points it back at the server. */
    protected static void offline(Steps steps) throws Exception {
        set(RetrofitClient.class, null, "instance", null);
        Constant.BASE_URL = "http://127.0.0.1:1/wxapi/";
        try {
            steps.run();
        } finally {
            set(RetrofitClient.class, null, "instance", null);
            Constant.BASE_URL = server.baseUrl();
        }
    }

    protected static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    protected static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
