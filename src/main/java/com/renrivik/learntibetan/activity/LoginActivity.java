/*
 * Takes a phone number, asks the server through the shared Retrofit API to send a code to it, and
 * on a "200" answer opens CodeActivity with the number in the "phone" extra. onNext checks the
 * field, shows the loading dialog, then subscribes with the request on the io scheduler and
 * delivery on the main thread. Both the success and error consumers call hideLoading, so
 * showLoading must run before each request. Any other answer code, and any transport failure, ends
 * up as a long toast through onError. The subscription is bound to the activity's ON_DESTROY.
 */
package com.renrivik.learntibetan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;

import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.base.BaseView;
import com.renrivik.learntibetan.entity.BaseObjectEntity;
import com.renrivik.learntibetan.net.RetrofitClient;
import com.renrivik.learntibetan.net.RxScheduler;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.functions.Consumer;

/**
 * Phone entry: sends the verification code, then CodeActivity completes the login.
 */
public class LoginActivity extends AppCompatActivity implements BaseView {

    /**
     * Its text is read as typed when Next is tapped; nothing trims it.
     */
    private EditText editPhone;
    /**
     * Created by showLoading; hideLoading dismisses the dialog created last.
     */
    private ZLoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editPhone = findViewById(R.id.editPhone);
        // Dark status-bar text is used only when the default night mode is MODE_NIGHT_NO, so it
        // stays readable on the day bar colour.
        ImmersionBar.with(this).statusBarColor(R.color.navBG).statusBarDarkFont(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO).fitsSystemWindows(true).init();
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    public void onNext() {
        final String phone = editPhone.getText().toString();
        // Only an empty field is rejected here; any other text, even spaces, is sent.
        if(phone.length() == 0) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
            return;
        }
        showLoading();
        RetrofitClient.getInstance().getApi().sendCode(phone).compose(RxScheduler.Flo_io_main()).as(bindAutoDispose()).subscribe(new Consumer<BaseObjectEntity<String>>() {
            @Override
            public void accept(BaseObjectEntity<String> response) throws Exception {
                hideLoading();
                // A "200" answer opens the code screen with the same phone string; the dialog is
                // already gone at this point.
                if(response.getCode().equals("200")) {
                    Intent intent = new Intent(LoginActivity.this, CodeActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else onError(response.getCode(), response.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A transport failure is reported under the local code "404" with a fixed message;
                // onError shows only the message.
                LoginActivity.this.onError("404", "网络错误，请稍后重试");
                hideLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        loading = new ZLoadingDialog(this);
        loading.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)
            .setLoadingColor(Color.WHITE)
                .setHintText("正在发送...")
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#CC111111"))
                .show();
    }

    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    public void onError(String code, String msg) {
        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // AutoDispose disposes the request at ON_DESTROY, so no consumer runs against a destroyed
        // activity.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void invalidToken() {

    }
}
