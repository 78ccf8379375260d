/*
 * Drives CourseActivity against the API server. A free course shows its price text, author,
 * learner count, lessons and a copyable attachment. A paid course hides its price and attachment
 * from a logged-out user and locks paid lessons. A bought course plays a lesson in the video
 * player. Buying requests a pay order, and the pay result reloads the course. Since AppTest starts
 * every test logged out, each login call in the middle of a test checks how an open screen reacts
 * to the new user.
 */
package com.renrivik.learntibetan;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.renrivik.learntibetan.activity.CourseActivity;
import com.renrivik.learntibetan.activity.LoginActivity;
import com.renrivik.learntibetan.entity.Order;
import com.renrivik.learntibetan.util.UserUtil;
import com.renrivik.learntibetan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class CourseTest extends AppTest {

    /**
     * Waits for at least two lesson rows, then runs 600 ms of delayed main-looper work so that the
     * loading dialog has closed before a test reads the screen.
     */
    private CourseActivity open(String id) throws Exception {
        CourseActivity a = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("id", id)).setup().get();
        awaitRows(a, R.id.lessonRecyclerView, 2);
        idleFor(600);
        return a;
    }

    private static String text(CourseActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(CourseActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** A second of 16 ms frames, each running the scroll animation step a draw would run. */
    private static void frames(NestedScrollView scroll) {
        // 60 frames of 16 ms make 960 ms; computeScroll is called by hand each frame because
        // nothing draws the view here, and without it the smooth scroll would not move.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            scroll.computeScroll();
        }
    }

    @Test
    public void freeCourseShowsEverythingAndCopiesTheAttachment() throws Exception {
        CourseActivity a = open("1");
        assertEquals("免费", text(a, R.id.textPrice));
        assertEquals("免费课程", text(a, R.id.textOldPrice));
        assertEquals(View.GONE, shown(a, R.id.llDiscount));
        assertEquals("扎西老师", text(a, R.id.textAuthor));
        assertEquals("1520人", text(a, R.id.textCnt));
        // The server's course 1 has three lessons, though open only waits for two rows.
        assertEquals("共3节课程", text(a, R.id.textLength));
        RecyclerView list = a.findViewById(R.id.lessonRecyclerView);
        assertEquals("1. 字母总览", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textTitle)).getText().toString());
        assertTrue(text(a, R.id.textDetail).contains("从零认识三十个辅音字母。"));
        assertEquals("开始学习", text(a, R.id.textBuy));
        assertEquals(View.GONE, shown(a, R.id.btnKefu));
        // Tapping a lesson while logged out opens LoginActivity, even in a free course.
        tapRow(list, 1);
        nextStarted(LoginActivity.class);

        // A long press on the attachment of a free course copies its text to the clipboard and
        // confirms with a toast.
        a.findViewById(R.id.textAttach).performLongClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(ClipboardManager.class);
        assertEquals("字母表PDF：pan.example.com/s/a1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A tab, and the buy button of a free course, scroll to a section title (a frame runs computeScroll)
        NestedScrollView scroll = a.findViewById(R.id.scrollView);
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(2).performClick();
        // Tab index 2 was clicked through its view in the tab strip; once the frames run, the
        // scroll position equals the attachment title's bottom.
        frames(scroll);
        assertEquals(a.findViewById(R.id.titleAttach).getBottom(), scroll.getScrollY());
        // For a free course the buy button scrolls to the lesson list and selects tab 1 instead of
        // buying.
        a.findViewById(R.id.btnBuy).performClick();
        frames(scroll);
        assertEquals(a.findViewById(R.id.titleList).getBottom(), scroll.getScrollY());
        assertEquals(1, ((CommonTabLayout) a.findViewById(R.id.tabLayout)).getCurrentTab());

        a.findViewById(R.id.imgBack).performClick();
        // The short idle lets work posted by the back button run before finishing is checked.
        idleFor(10);
        assertTrue(a.isFinishing());
    }

    @Test
    public void paidCourseHidesPriceAndAttachmentUntilBoughtAndLocksLessons() throws Exception {
        // With setKefu(true), btnKefu is shown, unlike in the first test where the flag stays
        // unset.
        UserUtil.getInstance().setKefu(true);
        CourseActivity a = open("2");
        // Logged out, a paid course shows an empty price and the 限时好课 line in place of the old
        // price.
        assertEquals("", text(a, R.id.textPrice));
        assertEquals("限时好课", text(a, R.id.textOldPrice));
        assertEquals(View.GONE, shown(a, R.id.llDiscount));
        assertEquals("课程全部内容资料网盘学习后可见", text(a, R.id.textAttach));
        assertEquals("学习课程", text(a, R.id.textBuy));
        // A locked attachment cannot be copied: no toast appears and the clipboard stays empty.
        a.findViewById(R.id.textAttach).performLongClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(((ClipboardManager) a.getSystemService(ClipboardManager.class)).hasPrimaryClip());

        a.findViewById(R.id.btnKefu).performClick();
        AlertDialog kefu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("客服", kefu.getListView().getAdapter().getItem(0));

        // A free lesson asks for login, a locked one prompts to buy
        RecyclerView list = a.findViewById(R.id.lessonRecyclerView);
        tapRow(list, 0);
        nextStarted(LoginActivity.class);
        tapRow(list, 1);
        assertEquals("是否立即购买课程学习？", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        // Logging in while the screen is open makes it reload; once the 49.9 price shows, the old
        // price 99 and the discount row are visible too.
        login("13700000001");
        await(() -> text(a, R.id.textPrice).equals("¥49.9"));
        assertEquals("原价：¥99", text(a, R.id.textOldPrice));
        assertEquals(View.VISIBLE, shown(a, R.id.llDiscount));
        assertEquals("限时五折", text(a, R.id.textDiscount));
    }

    @Test
    public void lessonOfBoughtCoursePlaysWithItsUrlAndName() throws Exception {
        // This account owns course 2, so its lessons play instead of prompting a purchase.
        login("13912345678");
        CourseActivity a = open("2");
        // The video URL is the server address without its "wxapi/" path plus video/22.mp4;
        // registering it with ShadowMediaPlayer (1000 ms long, no preparation delay) lets the
        // player prepare it.
        String url = server.baseUrl().replace("wxapi/", "") + "video/22.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tapRow(a.findViewById(R.id.lessonRecyclerView), 1);
        View player = a.findViewById(R.id.videoPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // isPlay is a private field of the activity, read by reflection; the await ends once it
        // becomes true.
        await(() -> {
            try {
                return (boolean) get(a, "isPlay");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The player holds the lesson's URL and shows the lesson name "元音符号" as its title.
        assertEquals(url, get(player, "url"));
        assertEquals("元音符号", ((TextView) get(player, "titleView")).getText().toString());
    }

    @Test
    public void buyRequestsWxPayAndPayResultReloadsTheCourse() throws Exception {
        login("13700000003");
        CourseActivity a;
        // Taps before the detail arrives do nothing: the server answers once this block ends
        synchronized (server) {
            a = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("id", "2")).setup().get();
            a.findViewById(R.id.btnBuy).performClick();
            a.findViewById(R.id.textAttach).performLongClick();
        }
        awaitRows(a, R.id.lessonRecyclerView, 2);
        idleFor(600);
        // No order was created and no toast was shown, so both early taps were ignored.
        assertNull(get(a, "order"));
        assertNull(ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnBuy).performClick();
        // The pay request is logged under the "JSON" tag; its prepayid is "wx" followed by the
        // order id.
        await(() -> ShadowLog.getLogsForTag("JSON").size() > 0);
        Order order = (Order) get(a, "order");
        assertTrue(ShadowLog.getLogsForTag("JSON").get(0).msg.contains("\"prepayid\":\"wx" + order.getOrderId() + "\""));

        // Paid meanwhile: a new order for the stale screen is refused
        server.markPaid(order.getOrderId());
        a.findViewById(R.id.btnBuy).performClick();
        // The refusal arrives as a toast, and await polls the looper until its text matches.
        await(() -> "订单状态错误".equals(ShadowToast.getTextOfLatestToast()));

        // The pay entry activity gets a default PayResp and finishes; the course screen then
        // reloads as bought, and its buy text becomes 开始学习.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        pay.onResp(new PayResp());
        assertTrue(pay.isFinishing());
        await(() -> text(a, R.id.textBuy).equals("开始学习"));
    }
}
