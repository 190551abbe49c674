/*
 * Sends share text through the system chooser and stands in for third-party login. share(Context)
 * passes a fixed promotional text to share(Context, String, String), which builds a plain-text
 * ACTION_SEND intent and opens it in a chooser. login never signs anyone in: it shows a toast and
 * reports an error to the listener.
 */
package com.soltalix.yilutong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享和第三方登录。分享交给系统的分享选择框(ACTION_SEND);第三方登录服务不可用
 */
public class ShareUtils {

    private static final String DEFAULT_TEXT = "上门做饭、精选美食，快来试试吧！";

    public static void share(Context context) {
        share(context, DEFAULT_TEXT, null);
    }

    /** 分享文字,picUrl不为空时附在文字后面 */
    public static void share(Context context, String text, String picUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, picUrl == null ? text : text + "\n" + picUrl);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, while an Activity can start the chooser in its own task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** 第三方登录:服务不可用,直接回调错误 */
    public static void login(Activity activity, UIDataListener<?> listener, SHARE_MEDIA platform) {
        ToastUtil.showShort(activity, "暂不支持第三方登录");
        if (listener != null) {
            // The error code is always the fixed string "unavailable", and a null platform appears
            // as "null" in the message.
            listener.onErrorHappened("unavailable", platform + " 登录不可用");
        }
    }
}
