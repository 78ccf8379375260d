/*
 * Shows the account screen: a header that reflects login state and a fixed six-entry menu in a
 * RecyclerView whose taps are handled by position. onCreate subscribes to the "LoginStatusChanged"
 * RxBus tag and onDestroy unregisters it. The logout and delete confirmations post to that tag, so
 * both header refreshes run through one subscriber that re-reads UserUtil instead of the event
 * payload. onCreateView binds the views, fills the menu and applies the logged-in header once.
 * Sharing builds a WeChat mini program message with a compressed thumbnail and sends it through
 * the WeChat SDK.
 */
package com.renrivik.learntibetan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renrivik.learntibetan.Constant;
import com.renrivik.learntibetan.MyApplication;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.activity.CourseListActivity;
import com.renrivik.learntibetan.activity.MainActivity;
import com.renrivik.learntibetan.activity.SplashActivity;
import com.renrivik.learntibetan.activity.WebViewActivity;
import com.renrivik.learntibetan.adapter.FunctionAdapter;
import com.renrivik.learntibetan.entity.FunctionItem;
import com.renrivik.learntibetan.util.UserUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeFragment extends Fragment {
	@BindView(R.id.functionRecyclerView) RecyclerView functionRecyclerView;
	@BindView(R.id.imgAvatar) ImageView imgAvatar;
	@BindView(R.id.textLogin) TextView textLogin;
	@BindView(R.id.textName) TextView textName;
	@BindView(R.id.llLogged) LinearLayout llLogged;
	@BindView(R.id.textLogout) TextView textLogout;
	@BindView(R.id.textDelete) TextView textDelete;
	private FunctionAdapter adapter;
	/**
	 * Menu entries in display order. The click switch maps positions 0 to 5 onto these same
	 * entries, so reordering or inserting an entry here means renumbering the cases.
	 */
	private List<FunctionItem> functionList = new ArrayList<>(
			Arrays.asList(new FunctionItem(R.drawable.icon_order,"我的课程",""),
					new FunctionItem(R.drawable.icon_wechat,"绑定小程序",""),
					new FunctionItem(R.drawable.icon_theme,"切换主题",""),
					new FunctionItem(R.drawable.icon_share,"分享给好友",""),
					new FunctionItem(R.drawable.icon_privacy,"隐私政策",""),
					new FunctionItem(R.drawable.icon_about,"关于","")));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		ButterKnife.bind(this,view);

		adapter = new FunctionAdapter(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		functionRecyclerView.setLayoutManager(layoutManager);
		functionRecyclerView.setAdapter(adapter);
		// 点击事件
		functionRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				switch (position) {
				    case 0:  // 我的课程
						// The course list needs a logged-in user. Otherwise the login prompt is
						// shown, with MainActivity passed to showLogin.
						if(!UserUtil.getInstance().isLogin()){
							UserUtil.getInstance().showLogin(getActivity(), MainActivity.class);
						} else {
                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            intent.putExtra("mode", 3);
                            getActivity().startActivity(intent);
                        }
                    	break;
					case 1: {
						// Opens the same WebViewActivity used for the privacy entry and for news
						// items, configured only through the title and url extras.
						Intent intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("title", "绑定微信小程序");
						intent.putExtra("url", "http://www.tibetan-app.example/ttxzy/xcx.html");
						getActivity().startActivity(intent);
						break;
					}
				    case 2: {
						// Three-item list dialog. The listener below stores the chosen night mode
						// through UserUtil.
						AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
						listDialog.setItems(new String[]{"白天模式", "黑夜模式", "跟随系统"}, new DialogInterface.OnClickListener() {
							// which下标从0开始，0为白天模式、1为黑夜模式、2为跟随系统
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Dialog index maps to a night mode: 0 day, 1 night, 2 follow
								// system. Any other index leaves the theme as it was but still
								// restarts.
								if (which == 0) {
									UserUtil.getInstance().setTheme(AppCompatDelegate.MODE_NIGHT_NO);
								} else if(which == 1) {
									UserUtil.getInstance().setTheme(AppCompatDelegate.MODE_NIGHT_YES);
								} else if(which == 2) {
									UserUtil.getInstance().setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
								}
								// After the choice is stored, the app relaunches from
								// SplashActivity with FLAG_ACTIVITY_CLEAR_TOP and the hosting
								// activity finishes, so the screens are built again instead of
								// staying as they are.
								Intent intent = new Intent(getActivity(), SplashActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								getActivity().startActivity(intent);
								dialog.dismiss();
								getActivity().finish();
							}
						});
						listDialog.show();
						break;
					}
					case 3: {
						shareWX();
						break;
					}
					case 4: {
						Intent intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("title", "用户隐私政策");
						intent.putExtra("url", "http://www.tibetan-app.example/ttxzy/privacy.html");
						getActivity().startActivity(intent);
						break;
					}
					case 5: {
						// The version lookup uses the application context. If the package lookup
						// throws, versionName keeps its initial literal and the dialog still
						// opens.
						PackageManager manager = MyApplication.CONTEXT.getPackageManager();
						String versionName = "8";
						try {
							PackageInfo info = manager.getPackageInfo(MyApplication.CONTEXT.getPackageName(), 0);
							versionName = info.versionName;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						// About dialog with a single confirm button, which only dismisses it.
						SweetAlertDialog aboutDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE);
						aboutDialog
								.setCustomImage(R.drawable.icon)
								.setTitleText("关于")
								.setContentText("版权归属：天天学藏语（微信公众号）版本：V" + versionName)
								.setConfirmText("确定")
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
			}
		});
		adapter.setNewData(functionList);

		// Only the logged-in appearance is applied here. The RxBus callback in onCreate repeats
		// this block and also handles the logged-out case, so a change to one should be mirrored
		// in the other.
		if(UserUtil.getInstance().isLogin()) {
		    imgAvatar.setImageResource(R.drawable.login);
            textLogin.setText("你好，学员");
            textName.setVisibility(View.VISIBLE);
            String text = UserUtil.getInstance().getUserId();
            // A user ID longer than 11 characters is replaced by a fixed label. For example, a
            // 28-character ID shows the label, while an 11-character ID is shown as is.
            if(text.length() > 11) {
                text = "小程序用户";
            }
            textName.setText(text);
            llLogged.setVisibility(View.VISIBLE);
        }

		return view;
	}

	// 分享到微信
	private void shareWX(){
		// The toast appears first because decoding and compressing the thumbnail run on the
		// calling thread before the request reaches sendReq.
		Toast.makeText(getActivity(), "正在准备分享到微信...", Toast.LENGTH_SHORT).show();
		WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
		miniProgramObject.webpageUrl = "http://www.tibetan-app.example/index2.html";
		miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
		miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     // 微信小程序原始ID
		// A logged-in user's ID is appended as the invite parameter of the page path. For example,
		// ID abc gives /pages/index/index?invite=abc. Otherwise the bare page path is shared.
		if(UserUtil.getInstance().isLogin()) miniProgramObject.path = "/pages/index/index?invite=" + UserUtil.getInstance().getUserId();
		else miniProgramObject.path = "/pages/index/index";

		WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
		msg.title = "推荐你一套优秀的藏语入门教程";
		msg.description = "天天学藏语零基础入门课程";

		Bitmap bitmap= BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.share_cover);
		// The thumbnail is the share_cover drawable, re-encoded as JPEG by getBytesByBitmaps.
		msg.thumbData = getBytesByBitmaps(bitmap);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "";
		req.message = msg;
		// WXSceneSession targets a chat conversation rather than Moments or favourites.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		// A new IWXAPI is created for each share with a null app ID and is registered with
		// Constant.WX_APP_ID before the request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
		api.registerApp(Constant.WX_APP_ID);
		api.sendReq(req);
	}

	// 将缩略图压缩为JPEG字节数组（质量80）
	private byte[] getBytesByBitmaps(Bitmap bitmap) {
		// The initial capacity is the bitmap's uncompressed size. For example, a 200x200 bitmap at
		// 4 bytes per pixel reserves 160,000 bytes. The stream still grows if the JPEG turns out
		// larger.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return baos.toByteArray();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The String payload is ignored. The callback re-reads login state from UserUtil and
		// switches every header view between the logged-in and logged-out appearance.
		RxBus.getDefault().subscribe(this, "LoginStatusChanged", new RxBus.Callback<String>() {
			@Override
			public void onEvent(String s) {
				if(UserUtil.getInstance().isLogin()) {
					imgAvatar.setImageResource(R.drawable.login);
					textLogin.setText("你好，学员");
					textName.setVisibility(View.VISIBLE);
					String text = UserUtil.getInstance().getUserId();
					if(text.length() > 11) {
						text = "小程序用户";
					}
					textName.setText(text);
					llLogged.setVisibility(View.VISIBLE);
				} else {
					imgAvatar.setImageResource(R.drawable.unlogin);
					textLogin.setText("注册/登陆");
					textName.setVisibility(View.GONE);
					llLogged.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the subscription made in onCreate, so later posts to LoginStatusChanged no
		// longer reach this fragment.
		RxBus.getDefault().unregister(this);
	}

	@OnClick(R.id.textLogout)
	public void onLogoutClick() {
		// Only the confirm button changes state. It logs out through UserUtil and posts to
		// LoginStatusChanged, so the header switches to its logged-out look through the onCreate
		// subscriber.
		new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("提示")
				.setContentText("是否退出登陆？")
				.setConfirmText("确认")
				.setConfirmButtonBackgroundColor(Color.parseColor("#e7bd90"))
				.setCancelText("取消")
				.setCancelButtonBackgroundColor(Color.parseColor("#dddddd"))
				.showCancelButton(true)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						UserUtil.getInstance().logout();
						RxBus.getDefault().post("login", "LoginStatusChanged");
						Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
						sweetAlertDialog.dismiss();
					}
				})
				.show();
	}

	@OnClick(R.id.textDelete)
	public void onDeleteClick() {
		// Same flow as logout: the confirm button calls UserUtil.logout, posts to
		// LoginStatusChanged and shows its own toast.
		new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("警告")
				.setContentText("注销账号将彻底删除您的账号、课程、学习进度等所有数据，并不再保留、无法恢复，请谨慎操作，是否确认注销？")
				.setConfirmText("确认注销")
				.setConfirmButtonBackgroundColor(Color.parseColor("#e7bd90"))
				.setCancelText("取消")
				.setCancelButtonBackgroundColor(Color.parseColor("#dddddd"))
				.showCancelButton(true)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						UserUtil.getInstance().logout();
						RxBus.getDefault().post("login", "LoginStatusChanged");
						Toast.makeText(getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
						sweetAlertDialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Tapping the login area does nothing for a logged-in user. Otherwise it opens the same login
	 * prompt as the first menu entry.
	 */
	@OnClick(R.id.loginView)
	public void onLoginClick() {
		// 显示登陆对话框
		if(!UserUtil.getInstance().isLogin()) UserUtil.getInstance().showLogin(getActivity(), MainActivity.class);
	}
}
