/*
 * Checks that a session whose token the test server rejects is ended and the user is sent to log
 * in, on the main screen, a course list and a course screen. Each case logs in with a token the
 * server does not know, builds the screen, waits for the logout and then checks the result.
 */
package com.renrivik.learntibetan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renrivik.learntibetan.activity.*;
import com.renrivik.learntibetan.fragment.StudyFragment;
import com.renrivik.learntibetan.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ExpiredTokenTest extends AppTest {

    /** Logs in with a token the server does not know and starts the screen. */
    static <T extends android.app.Activity> ActivityController<T> expired(Class<T> type, Intent intent) {
        // The first request that needs a session will fail, because the server does not recognise
        // this token.
        UserUtil.getInstance().login("13800138000", "expired");
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void awaitLoginPrompt() throws Exception {
        // The login screen is started only after the failed request returns, so the check polls
        // until an activity start is queued.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        nextStarted(LoginActivity.class);
        assertFalse(UserUtil.getInstance().isLogin());
        // The logout reaches the screen too; it asks only once
        Thread.sleep(300);
        // getNextStartedActivity consumes the queue, so a null after this idle proves that no
        // second login screen was started.
        idleFor(10);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void expiredTokenLogsOutAndAsksToLogIn() throws Exception {
        ActivityController<MainActivity> main = expired(MainActivity.class, new Intent());
        View study = TabsTest.view(main.get(), StudyFragment.class);
        await(() -> !UserUtil.getInstance().isLogin());
        // The main screen does not open the login screen; instead the study tab switches to its
        // login panel.
        assertEquals(View.VISIBLE, study.findViewById(R.id.loginView).getVisibility());
        assertEquals("登陆状态已过期", ShadowToast.getTextOfLatestToast());
        main.pause().stop().destroy();

        // Mode 3 is the list that TabsTest opens from the first row of the Me tab.
        ActivityController<CourseListActivity> list = expired(CourseListActivity.class, new Intent().putExtra("mode", 3));
        awaitLoginPrompt();
        list.pause().stop().destroy();

        CourseActivity course = expired(CourseActivity.class, new Intent().putExtra("id", "1")).get();
        // Opening the first lesson needs a session, and this is what leads to the login prompt.
        tapRow(awaitRows(course, R.id.lessonRecyclerView, 3), 0);
        awaitLoginPrompt();
    }
}
