/*
 * Shows one course, chosen by the "id" intent extra, and lets the user read its description, play
 * its lessons and buy it. onCreate wires the tabs, video player and lesson list, then asks
 * CoursePresenter for the detail. The presenter answers through the CourseContract.View callbacks
 * further down: onLoadDetail fills the page and stores detail, which the click handlers later read
 * to choose between playing and buying. Buying runs createOrder, then onCreateOrderSuccess
 * requests payment parameters, and onLoadWxPayParamsSuccess passes them to the WeChat SDK. A
 * LoginStatusChanged event on RxBus reloads the detail, and onDestroy unregisters that
 * subscription and releases the player.
 */
package com.renrivik.learntibetan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.renrivik.learntibetan.Constant;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.adapter.LessonAdapter;
import com.renrivik.learntibetan.contract.CourseContract;
import com.renrivik.learntibetan.entity.Course;
import com.renrivik.learntibetan.entity.Lesson;
import com.renrivik.learntibetan.entity.Order;
import com.renrivik.learntibetan.presenter.CoursePresenter;
import com.renrivik.learntibetan.util.UserUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CourseActivity extends AppCompatActivity implements CourseContract.View {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.videoPlayer)
    NormalGSYVideoPlayer videoPlayer;
    @BindView(R.id.coverView)
    FrameLayout coverView;


    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.textOldPrice)
    TextView textOldPrice;
    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;
    @BindView(R.id.textDiscount)
    TextView textDiscount;
    @BindView(R.id.textCnt)
    TextView textCnt;
    @BindView(R.id.textAuthor)
    TextView textAuthor;
    @BindView(R.id.textLength)
    TextView textLength;

    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.textDetail)
    HtmlTextView textDetail;

    @BindView(R.id.titleList)
    TextView titleList;
    @BindView(R.id.lessonRecyclerView)
    RecyclerView lessonRecyclerView;

    @BindView(R.id.titleAttach)
    TextView titleAttach;
    @BindView(R.id.textAttach)
    TextView textAttach;
    @BindView(R.id.titleRefund)
    TextView titleRefund;
    @BindView(R.id.textRefund)
    TextView textRefund;
    @BindView(R.id.btnKefu)
    ImageView btnKefu;
    @BindView(R.id.textBuy)
    TextView textBuy;

    @BindView(R.id.imgCover)
    ImageView imgCover;

    @BindView(R.id.btnBuy)
    LinearLayout btnBuy;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.tabInfo)
    LinearLayout tabInfo;

    /**
     * Read once from the intent in onCreate and reused for every detail fetch, including the
     * reload after a login change, and for creating orders.
     */
    private String courseId;
    private LessonAdapter lessonAdapter;
    private CoursePresenter presenter;
    /**
     * Null until onLoadDetail runs.
     */
    private Course detail;

    /**
     * Holds the last order returned by createOrder; onCreateOrderSuccess sets it whatever the
     * order's status is.
     */
    private Order order = null;

    /**
     * Rotates the player along with the device; it stays disabled until a video is prepared, so
     * turning the device before playback changes nothing.
     */
    private OrientationUtils orientationUtils;
    /**
     * Becomes true once any video has prepared and is never reset; it decides whether onDestroy
     * releases the player and whether rotation may go full screen.
     */
    private boolean isPlay;
    /**
     * Tracks whether the activity is paused, so a configuration change that arrives while paused
     * leaves the player alone.
     */
    private boolean isPause;

    /**
     * Lesson the user last chose to play; onLoadLessonUrl takes the player title from it, so it
     * must be set before the lesson URL is requested.
     */
    private Lesson currentLesson = null;

    /**
     * Dialog built by the latest showLoading; hideLoading dismisses whatever dialog is stored
     * here.
     */
    private ZLoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("id");

        ImmersionBar.with(this)
                .statusBarColor(R.color.navBG)
                .statusBarDarkFont(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO)
                .fitsSystemWindows(true)
                .init();

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("课程介绍"));
        tabEntities.add(new TabEntity("课程目录"));
        tabEntities.add(new TabEntity("课程附件"));
        tabLayout.setTabData(tabEntities);
        // The tabs never switch views. Each one scrolls the single page to the bottom edge of its
        // section title, so tab 1 lands just below titleList. The positions follow the order in
        // which the tab entities were added.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(position == 0) {
                    scrollView.smoothScrollTo(0, titleInfo.getBottom());
                } else if(position == 1) {
                    scrollView.smoothScrollTo(0, titleList.getBottom());
                } else if(position == 2) {
                    scrollView.smoothScrollTo(0, titleAttach.getBottom());
                }
            }

            // Reselecting does nothing, so tapping the current tab again after scrolling away does
            // not return to its section.
            @Override
            public void onTabReselect(int position) {

            }
        });

        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        videoPlayer.setNeedShowWifiTip(false);
        // onPrepared is the first point at which rotation is allowed and the point at which the
        // activity records that a video has played.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving full screen puts the rotation helper back to portrait.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation helper handles the click before the player opens its full-screen
                // window.
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(CourseActivity.this, true, false);
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow drawn on the player closes the whole activity, not just playback.
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lessonRecyclerView.setLayoutManager(linearLayoutManager);
        lessonRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(this.getResources().getColor(R.color.windowBG))
                .build());
        this.lessonAdapter = new LessonAdapter(this);
        lessonRecyclerView.setAdapter(this.lessonAdapter);
        // Items exist only after onLoadDetail has filled the adapter, so detail is already set
        // when this runs.
        lessonRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Lesson lesson = (Lesson) adapter.getItem(position);

                // A lesson is locked only when the course is not bought, its price is above zero
                // and the lesson is not free. For example, bought "0", price "9.9" and free "0"
                // shows the buy prompt, while the same course with free "1" plays the lesson as a
                // preview.
                if(!detail.getBought().equals("1") && !(Float.parseFloat(detail.getPrice()) <= 0) && !lesson.getFree().equals("1")) {
                    new SweetAlertDialog(CourseActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("温馨提示")
                            .setContentText("是否立即购买课程学习？")
                            .setConfirmText("立即购买")
                            .setConfirmButtonBackgroundColor(Color.parseColor("#e7bd90"))
                            .setCancelText("暂不购买")
                            .setCancelButtonBackgroundColor(Color.parseColor("#dddddd"))
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // startBuy does its own login check, so the prompt can call it
                                    // without checking first.
                                    startBuy();

                                    sDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    // Even an unlocked lesson needs a logged-in user before it can be played.
                    if(!UserUtil.getInstance().isLogin()) {
                        UserUtil.getInstance().showLogin(CourseActivity.this, CourseActivity.class);
                    } else {
                        // currentLesson is set before getLesson because onLoadLessonUrl reads its
                        // name. The adapter is redrawn so the list highlights the playing lesson.
                        currentLesson = lesson;
                        lessonAdapter.setCurrentLessonId(lesson.getId());
                        lessonAdapter.notifyDataSetChanged();

                        // The back image is hidden and the player shown in its place, so the
                        // player's own back button takes over closing the screen.
                        imgBack.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        presenter.getLesson(lesson.getId(), position);

                        // Only a free preview of an unbought course shows the hint to buy the full
                        // course; bought courses play without it.
                        if(!detail.getBought().equals("1") && lesson.getFree().equals("1")) {
                            Toast.makeText(CourseActivity.this,"课程播放中，喜欢请学习全部课程", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        // Whether the refund section and the customer-service button appear is decided by flags on
        // UserUtil, not by the course.
        if(UserUtil.getInstance().showRefund()) {
            titleRefund.setVisibility(View.VISIBLE);
            textRefund.setVisibility(View.VISIBLE);
        } else {
            titleRefund.setVisibility(View.GONE);
            textRefund.setVisibility(View.GONE);
        }

        if(UserUtil.getInstance().showKefu()) {
            btnKefu.setVisibility(View.VISIBLE);
        } else {
            btnKefu.setVisibility(View.GONE);
        }

        // The view is attached before the first fetch so that the presenter's callbacks reach this
        // activity.
        presenter = new CoursePresenter();
        presenter.attachView(this);

        presenter.fetchDetail(courseId);

        // This activity is the subscription tag, and onDestroy unregisters with the same tag. Any
        // login change refetches the detail, so bought status and price display are redrawn for
        // the new user.
        RxBus.getDefault().subscribe(this, "LoginStatusChanged", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String o) {
                presenter.fetchDetail(courseId);
            }
        });
    }

    /**
     * Shared by the lesson prompt and the buy button. A user who is not logged in is sent to log
     * in with this class as the return target, and no order is created.
     */
    public void startBuy() {
        if(UserUtil.getInstance().isLogin()) {
            presenter.createOrder(courseId);
        } else {
            UserUtil.getInstance().showLogin(CourseActivity.this, CourseActivity.class);
        }
    }

    @OnClick(R.id.btnKefu)
    public void onKefu() {
        // The item listener is empty, so choosing any line only closes the dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setItems(new String[]{"客服", "邮箱: service@mail.example", "QQ: 10000000"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    @OnClick(R.id.btnBuy)
    public void onBuyClick() {
        // A bought or free course has nothing to buy, so the button jumps to the lesson list tab
        // instead. Before the detail has loaded the tap does nothing.
        if(detail == null) return;
        if(detail.getBought().equals("1") || Float.parseFloat(detail.getPrice()) <= 0) {
            tabLayout.setCurrentTab(1);
            scrollView.smoothScrollTo(0, titleList.getBottom());
        } else {
            startBuy();
        }
    }

    @OnLongClick(R.id.textAttach)
    public void onCopy() {
        // Copying is allowed only when the attachment is visible, meaning the course is bought or
        // free. Otherwise, or before the detail has loaded, the long press does nothing.
        if(detail == null) return;
        if(detail.getBought().equals("1") || Float.parseFloat(detail.getPrice()) <= 0) {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", detail.getAttachment());
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this,"复制成功", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.imgBack)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // The player is returned to portrait first. If it was in window full screen,
            // backFromWindowFull leaves that mode and consumes the press; only otherwise does the
            // activity close.
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The current player is paused before the activity pauses, and isPause is set so rotation
        // handling stays off until onResume.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        // RxBus is unregistered here so login events stop reloading a destroyed screen.
        super.onDestroy();
        RxBus.getDefault().unregister(this);

        // The player is released only if a video ever prepared; before that there is nothing to
        // free.
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Rotation only takes the player full screen when a video has prepared and the
            // activity is in the foreground.
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, false);
        }
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog with a translucent dark backdrop and replaces the stored
        // reference.
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)
                .setLoadingColor(Color.WHITE)
                .setHintText("加载中...")
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#CC111111"))
                .show();
    }

    @Override
    public void hideLoading() {
        // Dismissal waits 500 ms, so a fast response still shows the spinner briefly instead of
        // flashing it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
            }
        }, 500);
    }

    @Override
    public void onError(String code, String msg) {
        // Only the message is shown; the error code is not used here.
        Toast.makeText(this,msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void invalidToken() {
        // An expired token clears the local login and reopens the login screen with this activity
        // as the return target.
        Toast.makeText(this,"登陆状态已过期", Toast.LENGTH_LONG).show();
        UserUtil.getInstance().logout();
        UserUtil.getInstance().showLogin(this, CourseActivity.class);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter streams converted with this are disposed at ON_DESTROY, so responses cannot
        // reach views that are already gone.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onLoadDetail(Course detail) {
        this.detail = detail;

        Picasso.get().load(detail.getCover()).into(imgCover);
        textTitle.setText(detail.getName());

        // The price string is parsed as a float and zero or less counts as free; for example
        // "0.00" shows the free labels and hides the discount row.
        if(Float.parseFloat(detail.getPrice()) <= 0) {
            textPrice.setText("免费");
            textOldPrice.setText("免费课程");
            llDiscount.setVisibility(View.GONE);
        } else {
            // Paid courses show prices only to logged-in users; others see a blank price and a
            // generic label.
            if(UserUtil.getInstance().isLogin()) {
                textPrice.setText("¥" + detail.getPrice());
                textOldPrice.setText("原价：¥" + detail.getOldPrice());

                // The discount row is shown only for a non-null, non-empty discount.
                if(detail.getDiscount() != null && !detail.getDiscount().equals("")) {
                    llDiscount.setVisibility(View.VISIBLE);
                    textDiscount.setText(detail.getDiscount());
                }
            } else {
                textPrice.setText("");
                textOldPrice.setText("限时好课");
                llDiscount.setVisibility(View.GONE);
            }
        }

        textCnt.setText(detail.getJoinNum() + "人");
        textAuthor.setText(detail.getAuthor());
        // The lesson count comes from the size of the lesson list, not from a separate field.
        textLength.setText("共" + detail.getLessons().size() + "节课程");
        // The description is HTML, and its images are fetched over HTTP into the text view.
        textDetail.setHtml(detail.getDetail(), new HtmlHttpImageGetter(textDetail, null, true));
        textAttach.setText(detail.getAttachment());

        // Filling the adapter here is what makes lessons clickable, so clicks only happen after
        // detail is set.
        lessonAdapter.setNewData(detail.getLessons());

        // The same bought-or-free test decides the button's style and label and whether the
        // attachment is readable; for a locked course the attachment set above is replaced by a
        // placeholder.
        if(detail.getBought().equals("1") || Float.parseFloat(detail.getPrice()) <= 0) {
            btnBuy.setBackgroundResource(R.drawable.bg_normal_btn);
            textBuy.setText("开始学习");
            textBuy.setTextColor(Color.WHITE);
            textAttach.setText(detail.getAttachment());
        } else {
            btnBuy.setBackgroundResource(R.drawable.bg_primary_btn);
            textBuy.setText("学习课程");
            textAttach.setText("课程全部内容资料网盘学习后可见");
            textBuy.setTextColor(Color.parseColor("#765124"));
        }
    }

    @Override
    public void onLoadLessonUrl(String url) {
        // The title shown on the player comes from currentLesson, which the item click set before
        // requesting this URL.
        videoPlayer.setUp(url, true, currentLesson.getName());
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onCreateOrderSuccess(Order orderInfo) {
        order = orderInfo;
        // Payment parameters are requested only for an order with status "0", using that order's
        // id; any other status ends with a toast.
        if(orderInfo.getStatus().equals("0")) { // 订单创建成功，进行支付
            presenter.getWxPayParams(orderInfo.getOrderId());
        } else {
            Toast.makeText(this,"订单状态错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadWxPayParamsSuccess(JsonObject payParams) {
        Log.d("JSON", payParams.toString());
        //wxpay
        IWXAPI api = WXAPIFactory.createWXAPI(CourseActivity.this, null);
        api.registerApp(Constant.WX_APP_ID);
        PayReq request = new PayReq();
        // Each field is copied from the server JSON. A missing key makes get return null, so
        // getAsString would throw before anything is sent.
        request.appId = payParams.get("appid").getAsString();
        request.partnerId = payParams.get("partnerid").getAsString();
        request.prepayId= payParams.get("prepayid").getAsString();
        // The package value is a fixed literal, not a field from the server.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= payParams.get("noncestr").getAsString();
        request.timeStamp= payParams.get("timestamp").getAsString();
        request.sign= payParams.get("sign").getAsString();
        api.sendReq(request);
    }

    /**
     * A text-only tab entry; both icon ids stay 0 and only the title is used.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon ;
        public TabEntity(String title) {
            this.title = title;
            this.selectedIcon = 0;
            this.unSelectedIcon = 0;
        }
        @Override
        public String getTabTitle() {
            return title;
        }
        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }
        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
}
