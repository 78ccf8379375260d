/*
 * Builds the home screen. onCreateView sets up pull-to-refresh, the banner and three lists, then
 * creates a HomePresenter, attaches itself and requests the home data. On a run where no agreement
 * is stored, it also shows a privacy dialog. Results come back through onLoadHomeData, which
 * stores the Home, copies its two flags into UserUtil and fills the banner and adapters, or
 * through onError; both end any active refresh. Taps on sections, courses, slides and the header
 * links open other activities, passing an id, title or mode.
 */
package com.renrivik.learntibetan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.activity.CourseActivity;
import com.renrivik.learntibetan.activity.CourseListActivity;
import com.renrivik.learntibetan.activity.WebViewActivity;
import com.renrivik.learntibetan.adapter.CourseAdapter;
import com.renrivik.learntibetan.adapter.SectionAdapter;
import com.renrivik.learntibetan.contract.HomeContract;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.entity.Home;
import com.renrivik.learntibetan.entity.Section;
import com.renrivik.learntibetan.entity.Slide;
import com.renrivik.learntibetan.presenter.HomePresenter;
import com.renrivik.learntibetan.ui.CommonDialog;
import com.renrivik.learntibetan.ui.RoundAngleImageView;
import com.renrivik.learntibetan.util.UserUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zyao89.view.zloading.ZLoadingDialog;

public class HomeFragment extends Fragment implements HomeContract.View {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and cleared by the binding's
     * unbind.
     */
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_banner) Banner banner;
    @BindView(R.id.sectionRecyclerView) RecyclerView sectionRecyclerView;
    @BindView(R.id.popularCourseRecyclerView) RecyclerView popularCourseRecyclerView;
    @BindView(R.id.newCourseRecyclerView) RecyclerView newCourseRecyclerView;

    /**
     * Assigned near the end of onCreateView; the refresh listener reads it only when a pull
     * happens, which is after assignment.
     */
    private HomePresenter presenter;
    private SectionAdapter sectionAdapter;
    private CourseAdapter popularCourseAdapter;
    private CourseAdapter newCourseAdapter;
    private ZLoadingDialog loading;

    /**
     * Null until the first successful load, and replaced on each refresh.
     */
    private Home homeData ;

    /**
     * The fragment framework re-creates fragments through a public no-argument constructor.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any bound field is used below; otherwise those fields are still null.
        ButterKnife.bind(this, view);

        // 设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-requests everything; success or error calls finishRefresh to stop the header.
                presenter.fetchHomeData();
            }
        });

        // 设置顶部banner
        banner.setImageLoader(new PicassoImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // homeData is set only in onLoadHomeData, so this needs a completed load. The
                // position points into the same list passed to setImages.
                Slide slide = homeData.getBanner().get(position);
                // Type 2 opens a web page titled with the slide name, and type 1 treats the slide
                // url as a course id; any other type does nothing.
                if(slide.getType() == 2){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", slide.getName());
                    intent.putExtra("url", slide.getUrl());
                    getActivity().startActivity(intent);
                }else if(slide.getType() == 1){
                    Intent intent = new Intent(getActivity(), CourseActivity.class);
                    intent.putExtra("id", slide.getUrl());
                    getActivity().startActivity(intent);
                }
            }
        });

        // 课程目录
        GridLayoutManager sectionManager = new GridLayoutManager(getActivity(), 4);
        // Four section buttons per row.
        sectionRecyclerView.setLayoutManager(sectionManager);
        sectionAdapter = new SectionAdapter(getActivity());
        sectionRecyclerView.setAdapter(sectionAdapter);

        // 课程目录点击事件
        sectionRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the sections last passed to setNewData; mode 2 is sent with
                // the section id and name.
                Intent intent = new Intent(getActivity(), CourseListActivity.class);
                intent.putExtra("mode", 2); // 打开筛选列表
                Section data = (Section)adapter.getItem(position);
                intent.putExtra("id", data.getId());
                intent.putExtra("title", data.getName());
                getActivity().startActivity(intent);
            }
        });

        // 课程热门榜
        GridLayoutManager popularManager = new GridLayoutManager(getActivity(), 2);
        popularCourseRecyclerView.setLayoutManager(popularManager);
        // The same adapter class serves both course lists; only the integer argument differs (1
        // here, 2 for the newest list).
        popularCourseAdapter = new CourseAdapter(getActivity(), 1);
        popularCourseRecyclerView.setAdapter(popularCourseAdapter);

        // 课程热门榜点击事件
        popularCourseRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This handler and the one for the newest list are identical; each passes only the
                // course id.
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                Course course = (Course)adapter.getItem(position);
                intent.putExtra("id", course.getId());
                getActivity().startActivity(intent);
            }
        });

        // 课程最新榜
        LinearLayoutManager newManager = new LinearLayoutManager(getActivity());
        // A single vertical column, unlike the two grids above.
        newManager.setOrientation(RecyclerView.VERTICAL);
        newCourseRecyclerView.setLayoutManager(newManager);
        newCourseAdapter = new CourseAdapter(getActivity(), 2);
        newCourseRecyclerView.setAdapter(newCourseAdapter);

        // 课程最新榜点击事件
        newCourseRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                Course course = (Course)adapter.getItem(position);
                intent.putExtra("id", course.getId());
                getActivity().startActivity(intent);
            }
        });

        // 初始化数据
        this.presenter = new HomePresenter();
        // Attaching comes before the fetch, so the results have this fragment to report to.
        this.presenter.attachView(this);
        this.presenter.fetchHomeData();

        // 隐私政策
        final SharedPreferences pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the dialog appears on first launch and until agreement is
        // saved as 1.
        if(pref.getInt("readPrivacy", 0) != 1){
            final CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setTitle("阅读用户隐私政策").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick(Boolean isAgreed) {
                    // Only a checked agreement saves the flag and closes the dialog; otherwise an
                    // alert explains the box must be ticked, and the dialog stays open.
                    if(isAgreed){
                        // 同意
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("readPrivacy", 1);
                        // commit writes synchronously, so the flag is stored before the dialog
                        // closes.
                        editor.commit();
                        dialog.dismiss();
                    }else{
                        // 无勾选
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("提示")
                            .setContentText("您尚未勾选\"同意隐私政策\"，请阅读并勾选后重新选择")
                            .setConfirmText("好的")
                            .setConfirmButtonBackgroundColor(Color.parseColor("#e7bd90"))
                            .showCancelButton(false)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();
                    }
                }

                @Override
                public void onNegtiveClick() {
                    // 不同意
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("提示")
                            .setContentText("不同意隐私政策将无法使用本软件，是否确认退出软件？")
                            .setConfirmText("确认退出")
                            .setConfirmButtonBackgroundColor(Color.parseColor("#e7bd90"))
                            .setCancelText("重新选择")
                            .setCancelButtonBackgroundColor(Color.parseColor("#dddddd"))
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Finishing the host activity leaves the flag unset, so the
                                    // dialog returns on the next launch.
                                    getActivity().finish();
                                }
                            }).show();
                }

                @Override
                public void onReadClick() {
                    // 点击阅读
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "用户隐私政策");
                    intent.putExtra("url", "http://www.sample-vendor.example/app/privacy.html");
                    getActivity().startActivity(intent);
                }
            }).show();
        }

        // The returned view is the same one ButterKnife bound above.
        return view;
    }

    /**
     * Mode 4 is sent with no id or title; the binding class wires these click methods through
     * debounced listeners.
     */
    @OnClick(R.id.search_view)
    public void onSearch(){
        Intent intent = new Intent(getActivity(), CourseListActivity.class);
        intent.putExtra("mode", 4);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.textMoreNew)
    public void onMoreNew(){
        // Sends mode 0 and nothing else.
        Intent intent = new Intent(getActivity(), CourseListActivity.class);
        intent.putExtra("mode", 0);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.textMorePopular)
    public void onMorePopular() {
        // Sends mode 1 and nothing else.
        Intent intent = new Intent(getActivity(), CourseListActivity.class);
        intent.putExtra("mode", 1);
        getActivity().startActivity(intent);
    }

    /**
     * No separate indicator is shown, so the refresh header is the only progress cue.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String title, String msg) {
        // Only msg is shown and the title is ignored; finishRefresh keeps a pull from spinning
        // forever after a failure.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        refreshLayout.finishRefresh();
    }

    @Override
    public void invalidToken() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions using this converter are disposed when the fragment itself reaches
        // ON_DESTROY, not when its view is destroyed.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onLoadHomeData(Home data) {
        // Stored first, so banner clicks index into the same list given to setImages below.
        homeData = data;

        // 设置一些程序信息
        UserUtil.getInstance().setRefund(homeData.getRefund() == 1);
        UserUtil.getInstance().setKefu(homeData.getKefu() == 1);

        // 加载banner图
        banner.setImages(data.getBanner());
        // start runs after setImages so the banner shows the new slides; each Slide reaches the
        // loader as its path.
        banner.start();

        // 目录按钮
        sectionAdapter.setNewData(data.getSection());

        // 设置推荐榜
        popularCourseAdapter.setNewData(data.getRecommendCourse());

        // 设置最新榜
        newCourseAdapter.setNewData(data.getNewCourse());

        // 停止下拉刷新操作
        refreshLayout.finishRefresh();
    }

    /**
     * 用Picasso加载banner图片
     */
    public class PicassoImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setImages receives Slide objects; the slide's cover is what
            // gets loaded.
            Slide data = (Slide)path;
            Picasso.get().load(data.getCover()).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each banner page uses a rounded-corner image view.
            return new RoundAngleImageView(context);
        }
    }

}
