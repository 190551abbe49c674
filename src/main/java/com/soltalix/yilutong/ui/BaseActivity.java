/*
 * Base for single-fragment screens. onCreate runs a fixed sequence of subclass hooks: it sets the
 * layout, sets up the toolbar, calls initWidget, getData and fillData, then attaches the fragment
 * from createFragment into R.id.container. It also gives subclasses intent-extra helpers, a shared
 * return-button click handler, lifecycle logging and a numeric activityState. Umeng page-timing
 * calls are paired across onResume and onPause.
 */
package com.soltalix.yilutong.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.widget.swipeback.SwipeBackActivity;

import org.json.JSONObject;

@SuppressLint("NewApi")
public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener, IFragmentInterface {
    private boolean mAllowFullScreen = true;
    /**
     * The last lifecycle state reached, one of the four constants below. It starts at 0, which
     * equals ACTIVITY_RESUME, even before the activity has resumed.
     */
    public int activityState;
    private static final int ACTIVITY_DESTROY = 3;
    private static final int ACTIVITY_PAUSE = 2;
    private static final int ACTIVITY_STOP = 1;
    private static final int ACTIVITY_RESUME = 0;

    protected abstract int setContentViewId();

    public abstract void initWidget();

    public abstract void getData();

    protected abstract void fillData();


    protected abstract Fragment createFragment();

    protected abstract String setTitle();


    public Toolbar mToolbar;
    public TextView mToolBarTextView;
    public TextView tv_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The fragment is attached after the other hooks, so any fields they set are ready when
     * createFragment runs.
     */
    private void init() {
        setContentView(setContentViewId());
        initToolbarBase();
        initWidget();
        getData();
        fillData();
        initFragment();//Fragment在后面初始化
    }

    /**
     * Returns null when the intent has no string under that key.
     */
    public String getExtraData(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * An empty or null key returns every extra of the intent; otherwise it returns only the bundle
     * stored under that key.
     */
    public Bundle getBundleExtraData(String key) {
        return  TextUtils.isEmpty(key)?getIntent().getExtras():getIntent().getBundleExtra(key);
    }

    public String getJsonString(Object o){
        return JSON.toJSONString(o);
    }

    protected void initFragment() {
        // Screens without a container view get no fragment. If the fragment manager already holds
        // one, as after recreation from saved state, it is reused instead of adding a second copy.
        if (findViewById(R.id.container) != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.container);
            if (fragment == null) {
                fragment = createFragment();
                fm.beginTransaction().add(R.id.container, fragment).commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                // Subclasses that override initToolbarBase still route tv_return taps here unless
                // they also override onClick.
                onBackPressed();
                break;
        }
    }

    public void initToolbarBase() {
        String title = setTitle();
        // An empty title falls back to a fixed placeholder string.
        if (StringUtils.isEmpty(title)) {
            title = "设置标题";
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tv_return = (TextView) findViewById(R.id.tv_return);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(title);
        }
        if (tv_return != null) {
            tv_return.setOnClickListener(this);
        }
        // The action-bar calls below need setSupportActionBar to have run first.
        setSupportActionBar(mToolbar);
        //设置回退
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon is removed, so the listener below only fires if an icon is set
        // later.
        mToolbar.setNavigationIcon(null);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    protected void intentTo(Context context, String action) {
        Intent intent = new Intent(action);
        context.startActivity(intent);
    }

    protected void dimissRightButton() {
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.d(getLocalClassName(), "---------onStart ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng onResume and onPause calls must stay paired for page durations to be measured.
        activityState = ACTIVITY_RESUME;
        MobclickAgent.onResume(this); //友盟统计页面时长
        L.d(getLocalClassName(), "---------onResume ");
    }

    /**
     * Builds JSON holding the Wi-Fi MAC and a device_id. The device_id is the telephony device id,
     * else the MAC, else ANDROID_ID. Any exception makes it return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ACTIVITY_STOP;
        L.d(getLocalClassName(), "---------onStop ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ACTIVITY_PAUSE;
        MobclickAgent.onPause(this); //友盟页面统计
        L.d(getLocalClassName(), "---------onPause ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d(getLocalClassName(), "---------onRestart ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ACTIVITY_DESTROY;
        L.d(getLocalClassName(), "---------onDestroy ");
    }


}
