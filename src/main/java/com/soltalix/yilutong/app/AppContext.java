/*
 * Runs as the app's Application: Android calls its onCreate once per process, before any activity,
 * service or receiver is created, so the setup done there comes before the screens that depend on
 * it.
 */
package com.soltalix.yilutong.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soltalix.yilutong.bean.dao.THDatabaseLoader;
import com.soltalix.yilutong.utils.image.ContactImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Application:初始化图片加载和数据库,并给没有Context的工具类提供全局Context
 */
public class AppContext extends Application {

    private static AppContext instance;

    /** 全局的临时数据,例如获取验证码按钮的倒计时开始时间 */
    public static Map<String, Long> map = new HashMap<String, Long>();

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance already returns this object while the image loader and the
        // database loader below are being set up, and afterwards.
        instance = this;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new ContactImageLoader(this))
                .build();
        ImageLoader.getInstance().init(config);
        THDatabaseLoader.init(this);
    }
}
