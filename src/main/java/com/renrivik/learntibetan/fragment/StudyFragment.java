/*
 * Shows the signed-in user's own course list, or a login panel when no user is signed in.
 * onCreateView binds views, wires pull-to-refresh and row taps, creates and attaches the
 * CourseListPresenter, then picks which panel to show. The presenter reports back through
 * onLoadData, onError and invalidToken. A "LoginStatusChanged" RxBus event repeats the same choice
 * and refetch, and the subscription made in onCreate is dropped in onDestroy.
 */
package com.renrivik.learntibetan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.activity.CourseActivity;
import com.renrivik.learntibetan.activity.MainActivity;
import com.renrivik.learntibetan.adapter.CourseAdapter;
import com.renrivik.learntibetan.contract.CourseListContract;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.presenter.CourseListPresenter;
import com.renrivik.learntibetan.util.UserUtil;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.List;

public class StudyFragment extends Fragment implements CourseListContract.View {

    @BindView(R.id.courseRecyclerView)
    RecyclerView courseRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loginView)
    LinearLayout loginView;

    private ZLoadingDialog loading;
    private CourseListPresenter presenter;
    private CourseAdapter courseAdapter;

    /**
     * Every fetch asks for start 0 and num 100, and with load-more disabled the list never pages
     * past that first batch.
     */
    private static int NUM = 100;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        ButterKnife.bind(this, view);

        // Each pull-down refetches the first page; the spinner stays up until onLoadData or
        // onError calls finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.fetchMyCourse(0, NUM);
            }
        });
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecyclerView.setLayoutManager(mLayoutManager);
        courseAdapter = new CourseAdapter(getActivity(), 3);
        // Inflated with no parent; the adapter shows it in place of rows whenever its data list is
        // empty, including when the server returns no courses.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null);
        courseAdapter.setEmptyView(emptyView);
        courseRecyclerView.setAdapter(courseAdapter);
        // Tapping a row opens CourseActivity for that course, passing its id under the extra key
        // "id"; the cast assumes every adapter item is a Course.
        courseRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Course course = (Course) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                intent.putExtra("id", course.getId());
                getActivity().startActivity(intent);
            }
        });

        presenter = new CourseListPresenter();
        presenter.attachView(this);
        // Only a logged-in user triggers a fetch; otherwise the list is hidden, the login panel
        // shown, and no request is made.
        if (UserUtil.getInstance().isLogin()) {
            refreshLayout.setVisibility(View.VISIBLE);
            presenter.fetchMyCourse(0, NUM);
            loginView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-runs the login check whenever the event is posted, so logging in elsewhere loads
        // courses and logging out swaps back to the login panel; the String payload is ignored.
        RxBus.getDefault().subscribe(this, "LoginStatusChanged", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String o) {
                if (UserUtil.getInstance().isLogin()) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    presenter.fetchMyCourse(0, NUM);
                    loginView.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    loginView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs when btnBuy is clicked and asks UserUtil to show its login flow, passing
     * MainActivity.class.
     */
    @OnClick(R.id.btnBuy)
    public void onLogin() {
        UserUtil.getInstance().showLogin(getActivity(), MainActivity.class);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * finishRefresh is needed here too, or a failed pull-to-refresh would leave the spinner
     * running.
     */
    @Override
    public void onError(String code, String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        refreshLayout.finishRefresh();
    }

    /**
     * Logs the user out locally and hides the list behind the login panel, after a long toast with
     * a fixed message.
     */
    @Override
    public void invalidToken() {
        Toast.makeText(getActivity(), "登陆状态已过期", Toast.LENGTH_LONG).show();
        UserUtil.getInstance().logout();
        refreshLayout.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
    }

    /**
     * Streams using this converter are disposed when the fragment reaches ON_DESTROY, so late
     * responses are not delivered after it is gone.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onLoadData(List<Course> courseList) {
        courseAdapter.setNewData(courseList);
        refreshLayout.finishRefresh();
    }

    /**
     * Removes the subscription made in onCreate so the bus no longer holds this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
