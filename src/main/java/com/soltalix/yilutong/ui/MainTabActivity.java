/*
 * Main screen with three pages in a ViewPager, driven by a bottom tab bar whose enabled states
 * follow the shown page. onCreate starts the Umeng update check and saves the online "url"
 * parameter through SPUtils. Every onResume registers XG push, bound to the user name when one
 * exists. initLocation requests an AMap network location once a minute; the first good fix saves
 * latitude and longitude, shows the city if it is in the service area, and stops the requests. A
 * CLEAR_TOP intent tagged "pay" opens MyOrderViewActivity.
 */
package com.soltalix.yilutong.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.MainHomeFragment;
import com.soltalix.yilutong.ui.fragment.MainKitchenFragment;
import com.soltalix.yilutong.ui.fragment.MainMeFragment;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activirt，包括三个Fragment
 */
public class MainTabActivity extends AppCompatActivity implements
		IFragmentInterface, View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
	private FragmentTabHost mTabHost;
	private RelativeLayout tb_cook, tb_me, tb_home;
	private ImageView home_id,cook_id, me_id;
	private LayoutInflater layoutInflater;
	private ViewPager viewpager;
	private MyFragmentPagerAdapter mFragmentPagerAdapter;
	/**
	 * cookMainFragment is page 0, cookFragment page 1 and cookMeFragment page 2, in the order
	 * initTab adds them to mListFragments.
	 */
	private MainHomeFragment cookMainFragment = new MainHomeFragment();
	private MainMeFragment cookMeFragment = new MainMeFragment();
	private MainKitchenFragment cookFragment = new MainKitchenFragment();
	/**
	 * currentTab is the page shown and clickTab the page asked for. Both start at 1, so the screen
	 * opens on the middle page.
	 */
	private int currentTab = 1, clickTab = 1;
	private TextView mToolBarTextView = null;
	private TextView location = null;
	private Fragment currentFragment;
	
	private GeocodeSearch geocoderSearch;//地址信息
	private LocationManagerProxy mLocationManagerProxy;
	private List<Fragment> mListFragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initWidget();
		// 友盟自动更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// 友盟在线参数配置
		String onlineUrl = OnlineConfigAgent.getInstance().getConfigParams(this, "url");
		// A missing or empty "url" parameter stores an empty string, so a value saved on an
		// earlier launch does not survive its removal from the online config.
		if(!TextUtils.isEmpty(onlineUrl)){
			SPUtils.put("url", onlineUrl);
		} else{
			SPUtils.put("url", "");
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the periodic location requests that no good fix has stopped yet.
		mLocationManagerProxy.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.i("lzrtest", "MainTabActivity onResume");
		// Called on every resume, so push registration repeats each time the activity comes back
		// to the foreground and picks up a user name set after login.
		initXGPush();
		MobclickAgent.onResume(this);
	}

	/**
	 * 初始化界面
	 */
	public void initWidget() {
		layoutInflater = LayoutInflater.from(this);
		initToolbar();
		initTab();
		// Location starts last; the toolbar must be set up first, because onLocationChanged writes
		// into the location view that initToolbar finds.
		initLocation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents delivered with FLAG_ACTIVITY_CLEAR_TOP and the extra tag "pay" open the
		// order list. The page is swapped: page 0 opens order page 1, and any other value,
		// including the default 1 when the extra is missing, opens page 0.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			if (intent.getStringExtra("tag") != null
					&& intent.getStringExtra("tag").equals("pay")) {
				Intent orderIntent = new Intent(this, MyOrderViewActivity.class);
				int jumpPage = intent.getIntExtra("page", 1);
				if (jumpPage == 0) {
					orderIntent.putExtra("page", 1);
				} else {
					orderIntent.putExtra("page", 0);
				}
				startActivity(orderIntent);
			}
		}
	}

	/**
	 * 初始化底部导航栏
	 */
	private void initTab() {
		tb_home = (RelativeLayout) findViewById(R.id.tab_home);
		tb_cook = (RelativeLayout) findViewById(R.id.tb_cook);
		tb_me = (RelativeLayout) findViewById(R.id.tb_me);
		home_id = (ImageView) findViewById(R.id.home_id);
		cook_id = (ImageView) findViewById(R.id.cook_id);
		me_id = (ImageView) findViewById(R.id.me_id);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		
		tb_home.setOnClickListener(this);
		tb_home.setOnClickListener(this);
		tb_cook.setOnClickListener(this);
		// changeTab disables the views of the current tab and enables the rest; the cook icon
		// starts disabled to match starting page 1.
		cook_id.setEnabled(false);
		tb_me.setOnClickListener(this);

		mListFragments.add(cookMainFragment);
		mListFragments.add(cookFragment);
		mListFragments.add(cookMeFragment);
		mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mListFragments);
		viewpager.setAdapter(mFragmentPagerAdapter);
		// A limit of 3 exceeds the two neighbours any of the three pages can have, so every
		// fragment stays alive while the user swipes.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setCurrentItem(currentTab);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// A swipe sets both fields to the new page before changeTab, so changeTab only updates
			// the tab states. Taps also arrive here, because setCurrentItem reports the page
			// change.
			public void onPageSelected(int position) {
				currentTab = position;
				clickTab = position;
				changeTab();

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolBarTextView = (TextView) findViewById(R.id.tv_title);
		location = (TextView)findViewById(R.id.location);
		this.setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Clearing the navigation icon hides the up arrow that the calls above turned on.
		mToolbar.setNavigationIcon(null);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_cook_main, menu);
		return true;
	}

	@Override
	public void fragmentCallBack(Object resultData) {
	}

	/**
	 * 底部导航栏点击事件监听
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			clickTab = 0;
			changeTab();
			break;
		case R.id.tb_cook:
			clickTab = 1;
			changeTab();
			break;
		case R.id.tb_me:
			clickTab = 2;
			changeTab();
			break;
		}
	}

	/**
	 * The tab states follow currentTab, not clickTab. Example: on page 1, a tap on me sets
	 * clickTab to 2. This pass reapplies the page-1 states, then setCurrentItem(2) fires
	 * onPageSelected, which sets both fields to 2 and calls changeTab again, disabling tb_me and
	 * me_id.
	 */
	private void changeTab() {
		switch (currentTab) {
		case 0:
			tb_home.setEnabled(false);
			home_id.setEnabled(false);
			tb_cook.setEnabled(true);
			cook_id.setEnabled(true);
			tb_me.setEnabled(true);
			me_id.setEnabled(true);
			break;
		case 1:
			tb_home.setEnabled(true);
			home_id.setEnabled(true);
			tb_cook.setEnabled(false);
			cook_id.setEnabled(false);
			tb_me.setEnabled(true);
			me_id.setEnabled(true);
			break;
		case 2:
			tb_home.setEnabled(true);
			home_id.setEnabled(true);
			tb_cook.setEnabled(true);
			cook_id.setEnabled(true);
			tb_me.setEnabled(false);
			me_id.setEnabled(false);
			break;
		}
		if (clickTab != currentTab) {
			viewpager.setCurrentItem(clickTab);
			// Keeps currentTab in step if setCurrentItem did not report a new page.
			currentTab = clickTab;
		}
	}

	/**
	 * 初始化信鸽推送
	 */
	private void initXGPush() {
		XGPushConfig.enableDebug(this, false);
		final Context context = getApplicationContext();
		// Without a logged-in user name the device registers anonymously; otherwise the
		// registration binds the push account to that name.
		if (TextUtils.isEmpty(LoginUtil.getUserName())) {
			XGPushManager.registerPush(context, new XGIOperateCallback() {

				public void onSuccess(Object data, int flag) {
					L.i("lzrtest", "推送注册成功");
				}

				public void onFail(Object data, int errCode, String msg) {
					L.i("lzrtest", "推送注册失败");
				}
			});
		} else {
			XGPushManager.registerPush(context, LoginUtil.getUserName(),
					new XGIOperateCallback() {

						public void onSuccess(Object data, int flag) {
							L.i("lzrtest", "绑定账号，推送注册成功");
						}

						public void onFail(Object data, int errCode, String msg) {
							L.i("lzrtest", "绑定账号，推送注册失败");
						}
					});
		}
		// The push service is started after registration is requested, whichever branch ran.
		Intent service = new Intent(context, XGPushService.class);
		context.startService(service);
	}
	/**
	 * Serves pages straight from the shared list, so a page index equals its list position and
	 * getCount equals the list size.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override

		public int getCount() {
			return list.size();
		}

		@Override

		public Fragment getItem(int position) {
			return list.get(position);
		}
	}
	/**
	 * 初始化定位
	 */
	private void initLocation(){
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);         
	     //每隔固定时间发起一次网络定位请求，定位成功后在onLocationChanged中调用destroy（）结束定位
		mLocationManagerProxy.requestLocationData("lbs", 60*1000, 15, this);     
	    mLocationManagerProxy.setGpsEnable(false);
		// Reverse-geocode results for getAddress come back to this activity through
		// onRegeocodeSearched.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		
		// Only a fix with error code 0 is used; a null or failed location leaves the requests
		// running, so the next one-minute request tries again.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {     
			Double geoLat = amapLocation.getLatitude();         
			Double geoLng = amapLocation.getLongitude(); 
			
			// 纬度
			SPUtils.put("LATITTUDE", "" + geoLat);
			// 经度
			SPUtils.put("LONGITUDE", "" + geoLng);
			// The coordinates are stored as strings built from the boxed Doubles, whatever the
			// city. Only the two listed cities are shown in the toolbar; any other city shows a
			// toast instead.
			if("厦门市".equals(amapLocation.getCity())||"福州市".equals(amapLocation.getCity())){
				this.location.setText(amapLocation.getCity());
			}else{
				ToastUtil.showShort("您不在服务范围内");
			}
			// Requests stop after the first good fix, inside or outside the service area, so later
			// movement is not tracked.
			mLocationManagerProxy.destroy();
	     }   
		
	 }
	
	 public void getAddress(final LatLonPoint latLonPoint) {
		 
		 // 200 is the search radius around the point, and "autonavi" names the point's coordinate
		 // type; the query runs asynchronously.
		 RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,"autonavi");
		 geocoderSearch.getFromLocationAsyn(query);
	 }
	
}
