/*
 * Second step of phone login: the user types the code announced on start, and it is sent with the
 * phone number taken from the intent extra "phone". onNext posts phone and code to the login API.
 * A "200" reply stores openId and token through UserUtil and finishes login a second later. A
 * "201" reply lets the user pick which account to use and resends through confirmLogin. Any other
 * code is shown as a toast. showLoading and hideLoading bracket each request, and bindAutoDispose
 * ties every request to the activity's lifecycle.
 */
package com.renrivik.learntibetan.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.base.BaseView;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.entity.User;
import com.renrivik.learntibetan.net.RetrofitClient;
import com.renrivik.learntibetan.net.RxScheduler;
import com.renrivik.learntibetan.util.UserUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.functions.Consumer;

public class CodeActivity extends AppCompatActivity implements BaseView {

    @BindView(R.id.editCode)
    EditText editCode;
    /**
     * Phone number from the previous screen, sent with every login request; null if the intent
     * lacks the extra.
     */
    private String phone;
    /**
     * Replaced on each showLoading call, so hideLoading dismisses only the latest dialog.
     */
    private ZLoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        phone = getIntent().getStringExtra("phone");
        // Binding must follow setContentView so that the layout's views exist for editCode and the
        // click handlers.
        ButterKnife.bind(this);
        // Status-bar text is dark only when night mode is forced off; every other default mode,
        // including follow-system, gets light text.
        ImmersionBar.with(this).statusBarColor(R.color.navBG).statusBarDarkFont(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO).fitsSystemWindows(true).init();
        // The toast only announces the code as sent; this screen issues no request on start.
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.imgClose)
    public void onClose() {
        this.finish();
    }

    @OnClick(R.id.btnNext)
    public void onNext() {
        // Only an empty entry is rejected locally; the server judges whether the code is correct.
        String code = editCode.getText().toString();
        if(code.length() == 0) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }
        showLoading();
        // The subscription is bound through bindAutoDispose, so if the activity is destroyed
        // mid-request it is disposed and neither callback runs.
        RetrofitClient.getInstance().getApi().login(phone, code).compose(RxScheduler.Flo_io_main()).as(bindAutoDispose()).subscribe(new Consumer<BaseObjectEntity<User>>() {
            @Override
            public void accept(BaseObjectEntity<User> response) throws Exception {
                // Hidden before branching so that every server reply, including error codes,
                // closes the dialog.
                hideLoading();
                if(response.getCode().equals("200")) {
                    UserUtil.getInstance().login(response.getData().getOpenId(), response.getData().getToken());
                    Toast.makeText(CodeActivity.this, "登陆成功", Toast.LENGTH_LONG).show();
                    // completeLogin is delayed by 1000 ms, so the success toast is already visible
                    // when login completes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UserUtil.getInstance().completeLogin(CodeActivity.this);
                        }
                    }, 1000);
                }
                else if(response.getCode().equals("201")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CodeActivity.this);
                    // The chosen list position becomes loginType: 0 for the phone account, 1 for
                    // the mini-program account, passed straight to confirmLogin.
                    final String[] items = {"使用手机账号登陆", "使用小程序账号登陆"};
                    builder.setItems(items,  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmLogin(which);
                        }
                    });
                    builder.show();
                } else onError(response.getCode(), response.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any transport failure is reported with the fixed code "404" and a generic
                // network message; the throwable's details are not shown.
                CodeActivity.this.onError("404", "网络错误，请稍后重试");
                hideLoading();
            }
        });
    }

    /**
     * Repeats the login with the user's account choice. It rereads the code field, so edits made
     * while the dialog was open are sent. Success handling matches onNext, but here every
     * non-"200" reply, "201" included, ends as an error toast rather than reopening the dialog.
     */
    public void confirmLogin(int loginType) {
        String code = editCode.getText().toString();
        if(code.length() == 0) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }
        showLoading();
        RetrofitClient.getInstance().getApi().confirmLogin(phone, code, loginType).compose(RxScheduler.Flo_io_main()).as(bindAutoDispose()).subscribe(new Consumer<BaseObjectEntity<User>>() {
            @Override
            public void accept(BaseObjectEntity<User> response) throws Exception {
                hideLoading();
                if(response.getCode().equals("200")) {
                    UserUtil.getInstance().login(response.getData().getOpenId(), response.getData().getToken());
                    Toast.makeText(CodeActivity.this, "登陆成功", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UserUtil.getInstance().completeLogin(CodeActivity.this);
                        }
                    }, 1000);
                }
                else onError(response.getCode(), response.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CodeActivity.this.onError("404", "网络错误，请稍后重试");
                hideLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)
            .setLoadingColor(Color.WHITE)
                .setHintText("正在验证...")
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#CC111111"))
                .show();
    }

    @Override
    public void hideLoading() {
        // Requires a prior showLoading call; before that, loading is null.
        loading.dismiss();
    }

    @Override
    public void onError(String code, String msg) {
        // Only the message is shown; the code is not used here.
        Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions end at ON_DESTROY, not at pause or stop, so replies arriving while the
        // activity is in the background are still handled.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void invalidToken() {

    }
}
