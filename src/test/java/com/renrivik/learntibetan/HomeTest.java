/*
 * Exercises the home tab of MainActivity against the test server. It covers the data shown,
 * reloading on a pull, the toast for network errors, the screens opened by the banner, rows and
 * links, and the privacy consent dialog. start builds the activity and stores the home fragment's
 * view in the home field, which the tests search. pull and ids are static so that TabsTest can
 * reuse them on other lists.
 */
package com.renrivik.learntibetan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrivik.learntibetan.activity.*;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.fragment.HomeFragment;
import com.renrivik.learntibetan.ui.CommonDialog;
import com.renrivik.learntibetan.util.UserUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    /**
     * Set by start, and null until it runs.
     */
    private View home;

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If more than one HomeFragment is attached, the last one's view is kept; if none is
            // attached, home is left unchanged.
            if (f instanceof HomeFragment) home = f.getView();
        }
        return main;
    }

    /** A pull that the spinner has started: the layout's refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener can only be reached through the private mListener field, and
        // setRefreshing(true) does not call it, so the test calls it directly as a real pull
        // would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        // The spinner is turned off once the listener's load ends, whether it succeeds or fails.
        await(() -> !layout.isRefreshing());
    }

    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Every adapter item is cast to Course, so any other item type would throw
        // ClassCastException.
        for (Object c : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) ids.add(((Course) c).getId());
        return ids;
    }

    private static String end(RecyclerView list) {
        // The first row must already be laid out; otherwise findViewHolderForAdapterPosition
        // returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textEnd)).getText().toString();
    }

    @Test
    public void homeShowsServerDataReloadsOnPullAndToastsNetworkErrors() throws Exception {
        MainActivity main = start();
        awaitRows(main, R.id.sectionRecyclerView, 4);
        RecyclerView popular = awaitRows(main, R.id.popularCourseRecyclerView, 6), newest = awaitRows(main, R.id.newCourseRecyclerView, 6);
        // Both lists draw on the same courses but sort them differently, so the id orders check
        // each list's sort.
        assertEquals(Arrays.asList("4", "1", "2", "5", "3", "6"), ids(popular));
        assertEquals(Arrays.asList("8", "7", "6", "5", "4", "3"), ids(newest));
        assertEquals("免费学习", end(popular));
        assertEquals("¥59", end(newest));
        // The banner's first child is its ViewPager, which is expected to hold two pages.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0)).getAdapter().getCount());
        assertTrue(UserUtil.getInstance().showRefund());

        SwipeRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        ((BaseQuickAdapter<?, ?>) popular.getAdapter()).setNewData(null);
        // The popular list is emptied first, so a pull that left the old rows in place would fail
        // the size check.
        pull(refresh);
        assertEquals(6, ids(popular).size());

        // When the network is down, the pull still ends and a toast is the only report of the
        // failure.
        offline(() -> {
            pull(refresh);
            assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void homeLinksOpenTheirScreens() {
        MainActivity main = start();
        RecyclerView sections = awaitRows(main, R.id.sectionRecyclerView, 4);
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        // The pager creates its page views asynchronously, so the test waits until both exist.
        await(() -> pager.getChildCount() == 2);
        pager.getChildAt(0).performClick();
        assertEquals("2", nextStarted(CourseActivity.class).getStringExtra("id"));
        pager.getChildAt(1).performClick();
        Intent web = nextStarted(WebViewActivity.class);
        assertEquals("学习指南", web.getStringExtra("title"));
        // The guide URL comes from the server's base URL, with its wxapi/ part replaced by
        // page/guide.html.
        assertEquals(server.baseUrl().replace("wxapi/", "page/guide.html"), web.getStringExtra("url"));

        tapRow(sections, 1);
        Intent list = nextStarted(CourseListActivity.class);
        assertEquals(2, list.getIntExtra("mode", -1));
        assertEquals("2", list.getStringExtra("id"));
        assertEquals("语法基础", list.getStringExtra("title"));
        tapRow(awaitRows(main, R.id.popularCourseRecyclerView, 6), 0);
        assertEquals("4", nextStarted(CourseActivity.class).getStringExtra("id"));
        tapRow(awaitRows(main, R.id.newCourseRecyclerView, 6), 0);
        assertEquals("8", nextStarted(CourseActivity.class).getStringExtra("id"));

        // Each pair is a link view id and the list mode it opens: more-popular opens 1, more-new
        // opens 0 and search opens 4.
        int[][] links = {{R.id.textMorePopular, 1}, {R.id.textMoreNew, 0}, {R.id.search_view, 4}};
        for (int[] link : links) {
            idleFor(100); // the links ignore a second click within the same frame
            home.findViewById(link[0]).performClick();
            assertEquals(link[1], nextStarted(CourseListActivity.class).getIntExtra("mode", -1));
        }
    }

    @Test
    public void privacyConsentIsAskedUntilAgreed() {
        MainActivity main = start();
        SharedPreferences pref = main.getSharedPreferences("data", 0);
        // On a first start, the consent dialog is the latest dialog shown.
        CommonDialog consent = (CommonDialog) ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.textRead).performClick();
        assertEquals("http://www.sample-vendor.example/app/privacy.html", nextStarted(WebViewActivity.class).getStringExtra("url"));

        // Agreeing while the box is unticked shows a warning, keeps the consent dialog open and
        // stores nothing.
        consent.findViewById(R.id.btnPositive).performClick();
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText().startsWith("您尚未勾选"));
        assertTrue(consent.isShowing());
        assertEquals(0, pref.getInt("readPrivacy", 0));

        // Declining opens an exit confirmation. The test keeps it and confirms it only at the end,
        // to show that exit still finishes the activity after consent is given.
        consent.findViewById(R.id.btnNegative).performClick();
        SweetAlertDialog exit = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出", exit.getConfirmText());

        ((CheckBox) consent.findViewById(R.id.checkAgree)).setChecked(true);
        consent.findViewById(R.id.btnPositive).performClick();
        assertFalse(consent.isShowing());
        // A stored readPrivacy of 1 is what keeps the dialog from appearing on later starts.
        assertEquals(1, pref.getInt("readPrivacy", 0));

        exit.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(main.isFinishing());
        // The shown dialogs still include the first consent dialog, so a count of exactly one
        // means the second start showed no new one.
        start();
        int consents = 0;
        for (Object d : ShadowDialog.getShownDialogs()) if (d instanceof CommonDialog) consents++;
        assertEquals(1, consents);
    }
}
