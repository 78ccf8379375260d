/*
 * Receives callbacks from WeChat. onCreate and onNewIntent pass the incoming intent to the WeChat
 * API, which calls back onReq or onResp on this activity. A pay response is logged with its error
 * code and posts the same RxBus event that UserUtil's login and logout post, so listeners for that
 * tag are notified. Each callback then closes the activity.
 */
package com.renrivik.learntibetan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renrivik.learntibetan.Constant;

import java.lang.ref.WeakReference;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

    private IWXAPI api;
    private MyHandler handler;
    private static String TAG = "MicroMsg.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API is created with the app id from Constant, and the signature check is off.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
        handler = new MyHandler(this);

        // An exception while handling the launch intent is printed instead of crashing the
        // activity.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }
        // Requests are not acted on, and the activity closes right away.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                Log.e(TAG, "onPayFinish,errCode=" + resp.errCode);
                // errCode is only logged, so listeners get the same event whether the payment
                // succeeded, failed or was cancelled.
                RxBus.getDefault().post("login", "LoginStatusChanged");
                break;
            default:
                break;
        }
        // Runs for every response type, so the activity never stays on screen.
        finish();
    }

    private static class MyHandler extends Handler{
        private final WeakReference<WXPayEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXPayEntryActivity wxEntryActivity){
            // Holds only a weak reference, so the handler does not keep the activity alive.
            wxEntryActivityWeakReference = new WeakReference<>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            switch (code) {
                default:
                    break;
            }
        }
    }

}
