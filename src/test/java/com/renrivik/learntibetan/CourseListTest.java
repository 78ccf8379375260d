/*
 * Checks CourseListActivity's modes against the API server's data. Modes 0 and 1 list the newest
 * and the popular courses in fixed orders under their toolbar titles, mode 2 lists one section's
 * courses under the title passed in, and mode 3 lists the logged-in user's courses. The second
 * test also opens a course from a row, pulls to refresh so the refund flag takes effect, and
 * follows the refund request through its confirm dialog to the success message.
 */
package com.renrivik.learntibetan;

import static com.renrivik.learntibetan.HomeTest.ids;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrivik.learntibetan.activity.CourseActivity;
import com.renrivik.learntibetan.activity.CourseListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrivik.learntibetan.util.UserUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CourseListTest extends AppTest {

    /**
     * Each list is opened through an explicit intent whose "mode" extra selects what it loads.
     */
    private static CourseListActivity open(int mode) {
        return open(new Intent(app(), CourseListActivity.class).putExtra("mode", mode));
    }

    private static CourseListActivity open(Intent intent) {
        return Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
    }

    private static String title(CourseListActivity list) {
        return ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void listsNewestPopularAndBySection() {
        CourseListActivity newest = open(0), popular = open(1);
        // Newest comes back in descending id order, 8 down to 1; popular follows the server's own
        // ranking, which starts with course 4.
        assertEquals(Arrays.asList("8", "7", "6", "5", "4", "3", "2", "1"), ids(awaitRows(newest, R.id.courseRecyclerView, 8)));
        assertEquals(Arrays.asList("4", "1", "2", "5", "3", "6", "7", "8"), ids(awaitRows(popular, R.id.courseRecyclerView, 8)));
        assertEquals("新上课程", title(newest));
        assertEquals("热门课程", title(popular));
        // Mode 2 takes the section id and the toolbar title from extras; section "3" holds courses
        // 5 and 4.
        CourseListActivity section = open(new Intent(app(), CourseListActivity.class)
                .putExtra("mode", 2).putExtra("id", "3").putExtra("title", "日常会话"));
        assertEquals(Arrays.asList("5", "4"), ids(awaitRows(section, R.id.courseRecyclerView, 2)));
        assertEquals("日常会话", title(section));
    }

    @Test
    public void myCoursesOpenRefreshAndOfferRefundWhenTheServerAllowsIt() throws Exception {
        // This phone's account owns only course 2, so its list has that single row.
        login("13912345678");
        CourseListActivity mine = open(3);
        RecyclerView list = awaitRows(mine, R.id.courseRecyclerView, 1);
        assertEquals(Arrays.asList("2"), ids(list));
        tapRow(list, 0);
        assertEquals("2", nextStarted(CourseActivity.class).getStringExtra("id"));

        // The refund link appears after the pull-to-refresh reloads the list with this flag set.
        UserUtil.getInstance().setRefund(true);
        HomeTest.pull((SmartRefreshLayout) mine.findViewById(R.id.refreshLayout));
        await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textRefund).isShown());
        tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textRefund));
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("申请退款", ask.getConfirmText());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("申请成功，结果会在48小时内处理完成", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // A successful refund request opens no other screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
