/*
 * Compound view that inflates a card layout into itself and loads a level-card image into its
 * ImageView through the shared Universal Image Loader instance. Each constructor runs init, which
 * prepares the inflated views and the display options. setData then starts an asynchronous load of
 * the bean's getLevelCard URI and, once the bitmap arrives, replaces what the displayer drew with
 * a rounded-corner copy from ImageUtil. The same placeholder drawable is shown while loading, for
 * an empty URI and on failure.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.utils.image.ImageUtil;

public class CardImage extends LinearLayout {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private LinearLayout chefInfoView;
    private ImageView carImage;
    private LinearLayout.LayoutParams layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    private TextView cardName;
    private DisplayImageOptions options;
    /**
     * getInstance returns a process-wide singleton, which must be initialized with a configuration
     * before displayImage is called, or the library throws.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public CardImage(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CardImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // chefInfoView is this LinearLayout itself.
        chefInfoView = (LinearLayout) layoutInflater.inflate(
                R.layout.common_card_imageview, this);
        cardName = (TextView) chefInfoView.findViewById(R.id.tv_name);
        carImage = (ImageView) chefInfoView.findViewById(R.id.iv_card);
        // Memory and disk caching are both off, so each setData call downloads the image again.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.pic_cook_dish)
                .showImageForEmptyUri(R.mipmap.pic_cook_dish).showImageOnFail(R.mipmap.pic_cook_dish)
                .cacheInMemory(false).cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(1)).build();

    }

    public void setData(DCCookBean dcCookBean) {
        // dcCookBean must be non-null, and its level-card value is passed through as the image
        // URI.
        imageLoader.displayImage(dcCookBean.getLevelCard(), carImage,
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view,
                                                  Bitmap bitmap) {
                        // The listener is handed the target view, which is carImage, so this cast
                        // holds.
                        ImageView carImageView = (ImageView) view;
                        carImageView.setImageBitmap(ImageUtil.GetRoundedCornerBitmap(bitmap));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
