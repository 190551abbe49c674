/*
 * Login screen that shows a login fragment and a register fragment in one container and offers
 * SINA, QQ and WEIXIN login through ShareUtils. The login and register buttons call
 * changeFragment, which uses the fragment back stack to tell which of the two is showing. The
 * activity closes itself in three ways: the return text, fragmentCallBack from a hosted fragment,
 * or a "loginSuccess" broadcast caught by MyBroadcastReceiver. That receiver is registered during
 * onCreate and unregistered in onDestroy. Results of a third-party login come back through
 * onActivityResult and are passed to the Umeng SSO handler.
 */
package com.soltalix.yilutong.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.gc.materialdesign.views.ButtonRectangle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.res.RegisterCodeRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.fragment.LoginFragment;
import com.soltalix.yilutong.ui.fragment.RegisterFragment;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.widget.swipeback.SwipeBackActivity;

/**
 * 用户登录页面
 */
@SuppressLint("NewApi")
public class LoginActitivy extends SwipeBackActivity implements View.OnClickListener,IFragmentInterface,UIDataListener<RegisterCodeRes>{

	private Button login_sina,login_qq,btn_weixin;
	private ButtonRectangle login,register;
	/**
	 * Each fragment is created once with the activity, so switching back and forth reuses the same
	 * two instances instead of building new ones.
	 */
	private Fragment firstFragment = new LoginFragment();
	private Fragment secondFragment = new RegisterFragment();
	/**
	 * 0 means the login fragment and 1 the register fragment; onClick sets it before calling
	 * changeFragment.
	 */
	private int currentFragment = 0;
	private MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Looked up by descriptor so that onActivityResult can find the SSO handler for a returned
	 * request code.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	/**
	 * Set at the end of initView and used by onTouchEvent to hide the soft keyboard.
	 */
	InputMethodManager manager = null;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		initView();
	}
	
	private void sendRequest(){
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		initToolbar();
		login_sina = (Button)findViewById(R.id.login_sina);
		login_qq = (Button)findViewById(R.id.login_qq);
		btn_weixin = (Button)findViewById(R.id.btn_weixin);
		login = (ButtonRectangle)findViewById(R.id.login);
		register = (ButtonRectangle)findViewById(R.id.register);
		login_sina.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		btn_weixin.setOnClickListener(this);
		register.setOnClickListener(this);
		login.setOnClickListener(this);
		addLoginReceiver();
		// Only the login fragment is added at startup, with no back stack entry, so the back stack
		// count is 0 while it shows.
		getFragmentManager().beginTransaction().add(R.id.container, firstFragment).commit();
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	private void addLoginReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("loginSuccess");
		myBroadcastReceiver = new MyBroadcastReceiver();
		// Registered here during onCreate and unregistered in onDestroy; the two must stay paired,
		// because unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(myBroadcastReceiver, filter);
	}
	/**
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		TextView mToolBarTextView = (TextView) findViewById(R.id.tv_title);
		TextView tvReturn = (TextView) findViewById(R.id.tv_return);
		tvReturn.setOnClickListener(this);
		mToolBarTextView.setText("用户登录");
		// This listener replaces the one set just above, so tapping return finishes the activity
		// directly and never reaches onClick.
		tvReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			currentFragment = 0;
			changeFragment(currentFragment);
			break;
		case R.id.register:
			currentFragment = 1;
			changeFragment(currentFragment);
			break;
		case R.id.login_sina:
			// The activity is passed twice; as a UIDataListener, its onDataChanged and
			// onErrorHappened only log the outcome.
			ShareUtils.login(this,this, SHARE_MEDIA.SINA);
			break;
		case R.id.login_qq:
			ShareUtils.login(this,this, SHARE_MEDIA.QQ);
			break;
		case R.id.btn_weixin:
			ShareUtils.login(this,this, SHARE_MEDIA.WEIXIN);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is chosen by the request code that the platform login started with; a code
		// that no handler claims is ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
	}
	private void changeFragment(int currentFragment){
		//判断当前是否添加
        if (getFragmentManager().getBackStackEntryCount() == 0) {
        	FragmentManager fm =getFragmentManager();
        	FragmentTransaction fragmentTransaction = fm.beginTransaction();
        	if(currentFragment==1){
                FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(LoginActitivy.this, fragmentTransaction, firstFragment, secondFragment, R.id.container);
                fragmentTransactionExtended.addTransition(2);
                fragmentTransactionExtended.commit();
        	}
            
        } else {
        //如果已经添加，检测当前的Fragment        
            if (currentFragment == 0) {
            	getFragmentManager().popBackStack();
            }
        }
	}

	@Override
	public void onDataChanged(RegisterCodeRes data) {
		L.e("dadas"+data);
	}


	@Override
	public void onErrorHappened(String errorCode, String errorMessage) {
		L.e("dadas"+errorMessage+errorCode);
	}

	@Override
	public void fragmentCallBack(Object resultData) {
		finish();
	}
	@Override
	 public boolean onTouchEvent(android.view.MotionEvent event) {
		  //这里重写onTouchEvent, 或者在你要隐藏键盘的activity上操作也可以, 因为键盘是在界面上弹出的 :)    
		 if(event.getAction() == MotionEvent.ACTION_DOWN ){    
		        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		  if (getCurrentFocus()!=null) {
			// getWindowToken can be null when the focused view is not attached, and
			// hideSoftInputFromWindow needs a token.
			if(getCurrentFocus().getWindowToken()!=null){
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						   InputMethodManager.HIDE_NOT_ALWAYS);    
			}
			 
			      	}          
		  
		  }    
		 return super.onTouchEvent(event);    
		 }
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again here even though the filter only lets "loginSuccess"
			// through.
			if("loginSuccess".equals(intent.getAction())){
				finish();
			}
		}
	}
}
