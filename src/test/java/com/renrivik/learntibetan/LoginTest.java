/*
 * Covers login: the phone and code screens, returning to the screen that asked for login, choosing
 * between two accounts, UserUtil's stored login and theme rules, and the web page screen. The code
 * helper builds CodeActivity for a phone, types the code and taps next. The server helper supplies
 * the correct code for a phone.
 */
package com.renrivik.learntibetan;

import static androidx.appcompat.app.AppCompatDelegate.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.renrivik.learntibetan.activity.*;
import com.renrivik.learntibetan.net.RetrofitClient;
import com.renrivik.learntibetan.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * The web page activity serves both as the host that calls showLogin and as the subject of the
     * page test.
     */
    static WebViewActivity web(String title, String url) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", title).putExtra("url", url)).setup().get();
    }

    static CodeActivity code(String phone, String code) throws Exception {
        CodeActivity a = Robolectric.buildActivity(CodeActivity.class, new Intent().putExtra("phone", phone)).setup().get();
        ((EditText) a.findViewById(R.id.editCode)).setText(code);
        // TabsTest.click idles one frame after the tap, so the next click on the same activity is
        // not swallowed.
        TabsTest.click(a.getWindow().getDecorView(), R.id.btnNext);
        return a;
    }

    static void awaitToast(String text) {
        // The test polls because the toast follows an asynchronous server reply.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneThenCodeLogsInAndReturnsToTarget() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("id", "2");
        // The target class and its extras are handed to the login flow, and the test expects them
        // back after the correct code is entered.
        UserUtil.getInstance().showLogin(web("t", "about:blank"), CourseActivity.class, extras);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
        login.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // An empty phone number is rejected on the device, and no screen is started.
        assertNull(shadowOf(app()).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.editPhone)).setText("13800138000");
        login.findViewById(R.id.btnNext).performClick();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        String phone = nextStarted(CodeActivity.class).getStringExtra("phone");
        assertEquals("13800138000", phone);
        login.findViewById(R.id.imgClose).performClick();
        assertTrue(login.isFinishing());

        // The check for an empty code must not open a dialog, so the latest dialog is expected to
        // be the same object as before.
        Object shown = ShadowDialog.getLatestDialog();
        code(phone, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
        code(phone, "1");
        awaitToast("验证码错误");
        CodeActivity ok = code(phone, server.codeFor(phone));
        awaitToast("登陆成功");
        assertTrue(UserUtil.getInstance().isLogin());
        assertEquals(phone, UserUtil.getInstance().getUserId());
        // The return to the target is delayed: nothing is started right after the success toast,
        // and the return appears after one second of idling.
        assertNull(shadowOf(app()).getNextStartedActivity());
        idleFor(1000);
        Intent back = nextStarted(CourseActivity.class);
        assertEquals("2", back.getStringExtra("id"));
        // The target is opened with CLEAR_TOP and SINGLE_TOP, so an existing instance is reused.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        TabsTest.click(ok.getWindow().getDecorView(), R.id.imgClose);
        assertTrue(ok.isFinishing());
    }

    @Test
    public void twoAccountsAskWhichOneAndMiniProgramLogsIn() throws Exception {
        String phone = "13912345678";
        UserUtil.getInstance().showLogin(web("t", "about:blank"), MainActivity.class);
        // Discards the queued LoginActivity start, because this test drives CodeActivity directly.
        shadowOf(app()).getNextStartedActivity();
        // Requests a code through the API so that the server holds one for this phone before
        // CodeActivity submits it.
        RetrofitClient.getInstance().getApi().sendCode(phone).blockingFirst();
        code(phone, server.codeFor(phone));
        // A phone number with two accounts gets a chooser list and is not logged in yet.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, items.getCount());
        assertFalse(UserUtil.getInstance().isLogin());
        // Choosing the second entry logs in with that account, whose user id is not the phone
        // number.
        items.performItemClick(items.getChildAt(1), 1, 1);
        await(() -> UserUtil.getInstance().isLogin());
        assertEquals("oXk3Lw9mPq2RtY7vB5nZ8cDe", UserUtil.getInstance().getUserId());
        idleFor(1000);
        nextStarted(MainActivity.class);
    }

    @Test
    public void userUtilLoginStateAndThemeRules() throws Exception {
        UserUtil u = UserUtil.getInstance();
        assertFalse(u.isLogin());
        u.login("13800138000", "tok");
        assertEquals("13800138000", u.getUserId());
        assertEquals("tok", u.getToken());
        // Writing TRUE straight into the status key does not count as being logged in, and the id
        // and token then read back as empty.
        app().getSharedPreferences("ttxzy_user", 0).edit().putString("USER_LOGIN_STATUS", "TRUE").commit();
        assertFalse(u.isLogin());
        assertEquals("", u.getUserId() + u.getToken());
        u.login("a", "b");
        u.logout();
        assertEquals("", u.getUserId() + u.getToken());

        // With no theme saved, the theme defaults to MODE_NIGHT_NO.
        assertEquals(MODE_NIGHT_NO, u.getTheme());
        // Each pair is the mode set and the mode read back. AUTO_BATTERY reads back as
        // FOLLOW_SYSTEM, while the default night mode keeps the value that was set.
        int[][] modes = {{MODE_NIGHT_AUTO_BATTERY, MODE_NIGHT_FOLLOW_SYSTEM}, {MODE_NIGHT_YES, MODE_NIGHT_YES},
                {MODE_NIGHT_NO, MODE_NIGHT_NO}};
        for (int[] m : modes) {
            u.setTheme(m[0]);
            assertEquals(m[1], u.getTheme());
            assertEquals(m[0], getDefaultNightMode());
        }
        // A saved theme value that cannot be read falls back to FOLLOW_SYSTEM.
        app().getSharedPreferences("ttxzy_user", 0).edit().putString("USER_THEME", "x").commit();
        assertEquals(MODE_NIGHT_FOLLOW_SYSTEM, u.getTheme());
    }

    @Test
    public void webPageShowsTitleAndUrlAndGoesBack() {
        WebViewActivity a = web("关于", "http://x.example/p.html");
        Toolbar bar = a.findViewById(R.id.toolbar);
        assertEquals("关于", bar.getTitle());
        assertEquals("http://x.example/p.html", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        // The toolbar's navigation button is its ImageButton child, and clicking it finishes the
        // page.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof ImageButton) v.performClick();
        }
        assertTrue(a.isFinishing());
    }
}
