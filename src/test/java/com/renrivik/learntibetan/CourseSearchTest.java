/*
 * Checks search mode 4 of CourseListActivity by calling the search view's listener directly, read
 * by reflection from its private mSearchListener field. An empty keyword must stop the refresh
 * spinner without showing any dialog. A matching keyword lists courses 8, 2 and 1. A keyword with
 * no match leaves a single "暂无数据" text row in the list and shows a toast.
 */
package com.renrivik.learntibetan;

import static com.renrivik.learntibetan.HomeTest.ids;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.renrivik.learntibetan.activity.CourseListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CourseSearchTest extends AppTest {

    @Test
    public void searchWaitsForAKeywordAndShowsTheEmptyView() throws Exception {
        CourseListActivity search = Robolectric.buildActivity(CourseListActivity.class,
                new Intent(app(), CourseListActivity.class).putExtra("mode", 4)).setup().get();
        FloatingSearchView.OnSearchListener listener =
                (FloatingSearchView.OnSearchListener) get(search.findViewById(R.id.searchView), "mSearchListener");
        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        // The spinner is turned on first so the test can see the empty search turn it off.
        refresh.setRefreshing(true);
        listener.onSearchAction("");
        assertFalse(refresh.isRefreshing());
        assertNull(ShadowDialog.getLatestDialog());

        listener.onSearchAction("藏文");
        RecyclerView list = awaitRows(search, R.id.courseRecyclerView, 3);
        assertEquals(Arrays.asList("8", "2", "1"), ids(list));
        listener.onSearchAction("英语");
        await(() -> ids(list).isEmpty() && list.findViewHolderForAdapterPosition(0).itemView instanceof TextView);
        assertEquals("暂无数据", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("暂无相关课程", ShadowToast.getTextOfLatestToast());
    }
}
