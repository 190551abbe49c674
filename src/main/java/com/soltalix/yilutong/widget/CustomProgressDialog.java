/*
 * Loading dialog that builds its own layout in onCreate: a frame-animated image above a line of
 * white text on a translucent dark window. The animation starts in onStart and stops in onStop, so
 * it runs only while the dialog is showing.
 */
package com.soltalix.yilutong.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中对话框: 一个播放帧动画的图片和一行提示文字.
 */
public class CustomProgressDialog extends Dialog {
    private String content;
    private int animResId;
    private ImageView imageView;

    /**
     * @param content   提示文字
     * @param animResId 帧动画(animation-list)资源
     */
    public CustomProgressDialog(Context context, String content, int animResId) {
        super(context);
        this.content = content;
        this.animResId = animResId;
        // Touches outside do not dismiss it; the back key keeps Dialog's default behaviour.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        imageView = new ImageView(getContext());
        // Set as the background because onStart and onStop cast the background to
        // AnimationDrawable, so animResId must be an animation-list resource.
        imageView.setBackgroundResource(animResId);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, pad / 2, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        // Semi-transparent black behind the content in place of the default dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xAA000000));
    }

    @Override
    protected void onStart() {
        // imageView is created in onCreate, which runs before the first onStart, so its background
        // is available here.
        super.onStart();
        ((AnimationDrawable) imageView.getBackground()).start();
    }

    @Override
    protected void onStop() {
        ((AnimationDrawable) imageView.getBackground()).stop();
        // The animation is stopped before the superclass tears down, so frames stop advancing
        // while the dialog is hidden.
        super.onStop();
    }
}
