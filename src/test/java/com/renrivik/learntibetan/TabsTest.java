/*
 * Drives MainActivity's tabs. It covers how the login state reaches the Me and study tabs, the Me
 * rows when logged out, theme choices, and paging in the news list. main builds the activity on a
 * chosen tab and view finds a fragment's view by type. drag, click and confirm are shared helpers
 * that the other tests also use. Some tests set up server state first, such as lesson progress for
 * a new account.
 */
package com.renrivik.learntibetan;

import static android.view.View.*;
import static androidx.appcompat.app.AppCompatDelegate.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.renrivik.learntibetan.activity.*;
import com.renrivik.learntibetan.fragment.*;
import com.renrivik.learntibetan.net.RetrofitClient;
import com.renrivik.learntibetan.util.UserUtil;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends AppTest {

    static MainActivity main(int tab) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CommonTabLayout) m.findViewById(R.id.tabLayout)).setCurrentTab(tab);
        // The idle lets the tab switch take effect before callers look up fragment views.
        idleFor(10);
        return m;
    }

    static View view(MainActivity m, Class<?> type) {
        // Returns the view of the first fragment of that type, or null if none is attached.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag from y0 to y1 on the view. */
    static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // All events share one down time. The moves step evenly in ten parts, ten ms apart; from
        // 300 to 100 the y values are 280, 260, and so on down to 100.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
        // The idle is long enough for any refresh or load-more the drag starts.
        idleFor(1000);
    }

    /** A click, then a frame so that ButterKnife's one-click-per-frame guard opens again. */
    static void click(View v, int id) throws Exception {
        v.findViewById(id).performClick();
        idleFor(10);
    }

    static SweetAlertDialog confirm(View v, int id) throws Exception {
        click(v, id);
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the dialog that the click opened and returns it for the caller to check.
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return d;
    }

    @Test
    public void loginStateReachesMeAndStudy() throws Exception {
        String phone = "13600000013"; // a new account: learning lesson 1 of course 1 puts it in my courses
        login(phone);
        // Lesson index 0 gives the progress 第1节 checked below; index 2 later gives 第3节.
        RetrofitClient.getInstance().getApi().getLesson("11", 0).blockingFirst();
        // The test logs out before building the screen, so it can watch both tabs change when
        // login happens while they are shown.
        UserUtil.getInstance().logout();
        MainActivity m = main(1);
        View me = view(m, MeFragment.class), study = view(m, StudyFragment.class);
        assertEquals(VISIBLE, study.findViewById(R.id.loginView).getVisibility());
        login(phone);
        idleFor(10);
        assertEquals("你好，学员", text(me, R.id.textLogin));
        assertEquals(phone, text(me, R.id.textName));
        assertEquals(VISIBLE, me.findViewById(R.id.llLogged).getVisibility());
        assertEquals(GONE, study.findViewById(R.id.loginView).getVisibility());
        RecyclerView list = study.findViewById(R.id.courseRecyclerView);
        // The course list loads asynchronously after login, so the test waits for its first row.
        await(() -> list.findViewById(R.id.textSubTitle) != null);
        assertEquals("学习至 第1节", text(list, R.id.textSubTitle));
        RetrofitClient.getInstance().getApi().getLesson("11", 2).blockingFirst();
        // A pull reloads the list so that the newer progress appears.
        HomeTest.pull(study.findViewById(R.id.refreshLayout));
        await(() -> text(list, R.id.textSubTitle).equals("学习至 第3节"));
        tapRow(list, 0);
        assertEquals("1", nextStarted(CourseActivity.class).getStringExtra("id"));

        ((CommonTabLayout) m.findViewById(R.id.tabLayout)).setCurrentTab(3);
        tapRow(awaitRows(m, R.id.functionRecyclerView, 6), 0);
        assertEquals(3, nextStarted(CourseListActivity.class).getIntExtra("mode", 0));
        // Logging out from the Me tab updates both tabs.
        confirm(me, R.id.textLogout);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.getInstance().isLogin());
        assertEquals("注册/登陆", text(me, R.id.textLogin));
        assertEquals(GONE, me.findViewById(R.id.llLogged).getVisibility());
        assertEquals(VISIBLE, study.findViewById(R.id.loginView).getVisibility());
        login(phone);
        // Deleting the account also ends the session.
        confirm(me, R.id.textDelete);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.getInstance().isLogin());
    }

    @Test
    public void loggedOutGatesAndMeRows() throws Exception {
        MainActivity m = main(3);
        View me = view(m, MeFragment.class);
        // The buy button on the logged-out study tab needs an account, so it opens the login
        // screen.
        click(view(m, StudyFragment.class), R.id.btnBuy);
        nextStarted(LoginActivity.class);
        click(me, R.id.loginView);
        nextStarted(LoginActivity.class);
        // Me rows by index: 0 needs login, 1 binds the mini program, 2 picks the theme, 3 shares,
        // 4 opens the privacy policy and 5 shows the about dialog.
        RecyclerView rows = awaitRows(m, R.id.functionRecyclerView, 6);
        tapRow(rows, 0);
        nextStarted(LoginActivity.class);
        tapRow(rows, 1);
        assertEquals("绑定微信小程序", nextStarted(WebViewActivity.class).getStringExtra("title"));
        tapRow(rows, 4);
        Intent privacy = nextStarted(WebViewActivity.class);
        assertEquals("用户隐私政策", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").endsWith("privacy.html"));
        tapRow(rows, 3);
        assertEquals("正在准备分享到微信...", ShadowToast.getTextOfLatestToast());
        tapRow(rows, 5);
        SweetAlertDialog about = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(about.getContentText().endsWith("版本：V1.0.0"));
    }

    @Test
    public void themeChoicesSaveAndRestart() throws Exception {
        int[] modes = {MODE_NIGHT_NO, MODE_NIGHT_YES, MODE_NIGHT_FOLLOW_SYSTEM};
        // The loop runs from index 2 down to 0, so each choice differs from the one saved before
        // it and the last run leaves MODE_NIGHT_NO.
        for (int i = 2; i >= 0; i--) {
            MainActivity m = main(3);
            tapRow(awaitRows(m, R.id.functionRecyclerView, 6), 2);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
            assertEquals(modes[i], UserUtil.getInstance().getTheme());
            assertEquals(modes[i], getDefaultNightMode());
            // Choosing a theme finishes the screen and restarts the app from the splash with
            // CLEAR_TOP.
            assertTrue(m.isFinishing());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, nextStarted(SplashActivity.class).getFlags());
        }
    }

    @Test
    public void newsPagesByOffsetAndOpens() throws Exception {
        MainActivity m = main(2);
        View news = view(m, NewsFragment.class);
        RecyclerView list = awaitRows(m, R.id.newsRecyclerView, 10);
        // The first page holds ten items.
        assertEquals(10, list.getAdapter().getItemCount());
        // A failed load-more ends, so a drag at the end asks again
        offline(() -> {
            // Scrolling far past the end starts a load-more, which fails while offline.
            list.scrollBy(0, 1 << 20);
            await(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Back online, a drag up at the end retries the load-more; that page adds five items, for
        // 15 in all.
        drag(news.findViewById(R.id.refreshLayout), 300, 100);
        await(() -> list.getAdapter().getItemCount() == 15);
        // That short page ended paging: scrolling and dragging up at the end load nothing
        boolean[] changed = {false};
        // Any change to the adapter sets the flag, so it stays false only if nothing loads.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                changed[0] = true;
            }
        });
        list.scrollBy(0, 1 << 20);
        drag(news.findViewById(R.id.refreshLayout), 300, 100);
        // The sleep lets any background request finish before the idle delivers its result.
        Thread.sleep(300);
        idleFor(10);
        assertFalse(changed[0]);
        HomeTest.pull(news.findViewById(R.id.refreshLayout));
        // A refresh replaces the list with the first ten items.
        await(() -> list.getAdapter().getItemCount() == 10);
        // The refresh starts paging again
        list.scrollBy(0, 1 << 20);
        await(() -> list.getAdapter().getItemCount() == 15);
        tapRow(list, 0);
        Intent open = nextStarted(WebViewActivity.class);
        // The title extra must match the title shown in the row.
        assertEquals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.textTitle), open.getStringExtra("title"));
        assertTrue(open.getStringExtra("url").startsWith("http"));
    }
}
