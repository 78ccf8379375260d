/*
 * Shows a pull-to-refresh list of courses whose source is chosen by the integer "mode" intent
 * extra: 0 and 1 ordered lists, 2 one section named by the "id" extra, 3 the user's own courses,
 * and 4 a keyword search through a floating search bar that replaces the toolbar. onCreate builds
 * the UI, attaches a CourseListPresenter and, outside search mode, calls fetchData. The presenter
 * answers through the CourseListContract.View callbacks: onLoadData fills the adapter and reveals
 * the list, which starts invisible, while onError and invalidToken report failures. A
 * "LoginStatusChanged" bus subscription refetches on login changes and is removed in onDestroy.
 */
package com.renrivik.learntibetan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.adapter.CourseAdapter;
import com.renrivik.learntibetan.contract.CourseListContract;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.presenter.CourseListPresenter;
import com.renrivik.learntibetan.util.UserUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.List;

/**
 * 描述：课程显示列表
 */
public class CourseListActivity extends AppCompatActivity implements CourseListContract.View {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.courseRecyclerView)
    RecyclerView courseRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.searchView)
    FloatingSearchView searchView;
    /**
     * Replaced with a new dialog on each showLoading; hideLoading dismisses the one created most
     * recently.
     */
    private ZLoadingDialog loading;
    private CourseListPresenter presenter;
    private CourseAdapter courseAdapter;

    // 0:新上课程/1:热门课程/2:分类课程/3:我的课程/4:搜索课程
    private int mode = 0;
    /**
     * Section id read from the "id" extra, only in mode 2; stays "" in every other mode.
     */
    private String modeId = "";
    /**
     * Count of 100 passed to the ordered and my-course queries; load-more is disabled, so no more
     * than that query returns is ever shown.
     */
    private static int NUM = 100;

    /**
     * Last submitted search text; while empty, fetchData sends no search request.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must follow setContentView, since the binding looks views up in the window that layout
        // has just filled.
        ButterKnife.bind(this);

        // 设置沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.navBG)
                .statusBarDarkFont(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO)
                .fitsSystemWindows(true)
                .init();

        // 初始化toolbar
        mode = getIntent().getIntExtra("mode", 0);
        // A missing extra gives mode 0; a value outside 0–4 sets no title, still sets up the
        // toolbar, and fetches nothing, so the list stays invisible.
        if (mode == 0) {
            toolbar.setTitle("新上课程");
        } else if (mode == 1) {
            toolbar.setTitle("热门课程");
        } else if (mode == 2) {
            // Mode 2 reads both the "id" and the "title" extras; the id is passed to
            // fetchCourseBySection as it is.
            modeId = getIntent().getStringExtra("id");
            toolbar.setTitle(getIntent().getStringExtra("title"));
        } else if (mode == 3) {
            toolbar.setTitle("我的课程");
        } else if (mode == 4) {
            // 隐藏Toolbar
            toolbar.setVisibility(View.GONE);
            // 显示搜索栏
            searchView.setVisibility(View.VISIBLE);
            // 设置事件监听
            searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
                @Override
                public void onHomeClicked() {
                    finish();
                }
            });
            searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
                @Override
                public void onSearchAction(String s) {
                    // Each submitted search replaces keyword and fetches at once; an empty
                    // submission only stops the refresh.
                    keyword = s;
                    fetchData();
                }

                @Override
                public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

                }
            });
            // Search mode fetches nothing at startup, so the bar is focused and the list stays
            // hidden until the first search returns.
            searchView.setSearchFocused(true);
        }
        // The toolbar is hidden in search mode, so it is set as the action bar only in the other
        // modes; getSupportActionBar is non-null only after setSupportActionBar.
        if (mode != 4) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // 初始化下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the query of the current mode; in search mode with an
                // empty keyword it just stops the spinner.
                fetchData();
            }
        });
        // Each query returns its whole result in one batch, so loading more on scroll is turned
        // off.
        refreshLayout.setEnableLoadMore(false);
        // 先隐藏, 等加载成功显示
        refreshLayout.setVisibility(View.INVISIBLE);

        // 初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecyclerView.setLayoutManager(layoutManager);
        // Span handed to CourseAdapter: 4 for my courses (mode 3), 2 for every other mode.
        int span = 2;
        if (mode == 3) {
            span = 4;
        }
        courseAdapter = new CourseAdapter(this, span);
        // 添加空白提示
        courseAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        // Lets the empty view appear together with any header the adapter has.
        courseAdapter.setHeaderAndEmpty(true);
        courseRecyclerView.setAdapter(courseAdapter);
        // 设置item事件回调
        courseRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the course detail screen, passing the tapped course's id under "id".
                Intent intent = new Intent(CourseListActivity.this, CourseActivity.class);
                intent.putExtra("id", ((Course)adapter.getItem(position)).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {}
            // A tap on a child view of a row asks whether to request a refund; confirming closes
            // this dialog and shows a second notice dialog with only a confirm button.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击item子控件弹出退款申请弹窗
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CourseListActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("温馨提示")
                        .setContentText("是否确认申请退款？申请后48小时审核期间内无法再学习课程")
                        .setConfirmText("申请退款")
                        .setConfirmButtonBackgroundColor(Color.parseColor("#e7bd90"))
                        .setCancelText("暂不申请")
                        .setCancelButtonBackgroundColor(Color.parseColor("#dddddd"))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                SweetAlertDialog success = new SweetAlertDialog(CourseListActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                        .setTitleText("温馨提示")
                                        .setContentText("申请成功，结果会在48小时内处理完成")
                                        .setConfirmText("确定")
                                        .setConfirmButtonBackgroundColor(Color.parseColor("#e7bd90"))
                                        .showCancelButton(false);
                                success.show();
                            }
                        });
                sweetAlertDialog.show();
            }
            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {}
        });

        // 初始化presenter
        presenter = new CourseListPresenter();
        presenter.attachView(this);
        // Search mode waits for the user's first query instead of loading at once.
        if (mode != 4) {
            fetchData();
        }

        // 注册事件
        RxBus.getDefault().subscribe(this, "LoginStatusChanged", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                // Logged out, "my courses" has nothing to fetch (it would only expire again)
                if (mode != 3 || UserUtil.getInstance().isLogin()) fetchData();
            }
        });
    }

    /**
     * Picks the presenter query by mode; results come back through onLoadData, and failures
     * through onError or invalidToken.
     */
    private void fetchData() {
        // 查询课程
        if (mode == 0) {
            presenter.fetchCourseByOrder(0, 0, NUM);
        } else if (mode == 1) {
            presenter.fetchCourseByOrder(1, 0, NUM);
        } else if (mode == 2) {
            presenter.fetchCourseBySection(modeId);
        } else if (mode == 3) {
            presenter.fetchMyCourse(0, NUM);
        } else if (mode == 4) {
            // Empty keyword: no request is sent, so finishRefresh is called here to stop any
            // running refresh.
            if (!keyword.equals("")) {
                presenter.searchCourse(keyword);
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void showLoading() {
        // A fresh dialog on each call; its settings give a white single-circle spinner, a grey
        // hint text and a dark translucent background.
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE) //设置类型
                .setLoadingColor(Color.WHITE) //颜色
                .setHintText("加载中...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
    }

    @Override
    public void hideLoading() {
        // The Handler uses the looper of the calling thread, and the dismiss runs 500 ms after the
        // presenter signals completion.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
            }
        }, 500);
    }

    @Override
    public void onError(String code, String msg) {
        // The list's visibility is left unchanged, so if the first load fails, the list stays
        // invisible while the spinner stops.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        refreshLayout.finishRefresh();
    }

    @Override
    public void invalidToken() {
        // Clears the stored login, then opens the login flow, passing this class to showLogin.
        Toast.makeText(this, "登陆状态已过期", Toast.LENGTH_LONG).show();
        UserUtil.getInstance().logout();
        UserUtil.getInstance().showLogin(this, CourseListActivity.class);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Rx subscriptions bound through this converter are disposed when the activity reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onLoadData(List<Course> courses) {
        // The first successful load reveals the list that onCreate hid.
        refreshLayout.setVisibility(View.VISIBLE);
        // courses must be non-null; an empty list shows a toast and lets the adapter display its
        // empty view.
        if (courses.size() == 0) {
            Toast.makeText(this, "暂无相关课程", Toast.LENGTH_SHORT).show();
        }
        courseAdapter.setNewData(courses);
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the login-status subscription so the bus holds no reference to this finished
        // activity.
        RxBus.getDefault().unregister(this);
    }
}
