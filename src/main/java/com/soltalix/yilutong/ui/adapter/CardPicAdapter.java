/*
 * Draws card items from ChefDetailFragment.ChefDetailBean objects. The item field becomes the
 * caption and the value field becomes an image path on the server. Images load through Universal
 * Image Loader, using one shared set of display options that gives a placeholder and memory and
 * disk caching. When a load finishes, the bitmap is replaced with a rounded-corner copy made by
 * ImageUtil.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ChefDetailFragment;
import com.soltalix.yilutong.utils.image.ImageUtil;

import java.util.List;

/**
 * 内容:卡片式图片Adapter
 */
public class CardPicAdapter<T> extends MyBaseAdapter<T> {
    /**
     * This field and cardName are overwritten on each bind, so they only ever point at the most
     * recently bound row's views.
     */
    private ImageView cardImage;
    private TextView cardName;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private DisplayImageOptions options;

    public CardPicAdapter(Context context, List<T> gridViewItemBeans,IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans,iAdapterCallBack);
        // setMargins takes pixels, so this gives 5 px on the left and right and none above or
        // below.
        layoutParams.setMargins(5, 0, 5, 0);
        // The same drawable serves for an empty URI and for a failed load. RoundedBitmapDisplayer
        // with radius 0 does not round anything; rounding happens in onLoadingComplete instead.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_dish)
                .showImageOnFail(R.mipmap.pic_cook_dish)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    @Override
    public int getContentView() {
        return R.layout.common_card_imageview;
    }

    @Override
    public void onInitView(View viewList, final int position) {
        ChefDetailFragment.ChefDetailBean chefDetailBean = (ChefDetailFragment.ChefDetailBean) getItem(position);
        cardName = get(viewList, R.id.tv_name);
        cardName.setText(chefDetailBean.item);
        cardImage = get(viewList, R.id.iv_card);
        // For example, a value of "img/a.jpg" gives SERVER_URL + "/ITWay/img/a.jpg".
        String urlString = AppConstant.SERVER_URL + "/ITWay/" +  chefDetailBean.value;
        imageLoader.displayImage(urlString, cardImage, options, new ImageLoadingListener() {
            // Only completion is handled. A failed load keeps the placeholder set in the options.
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                ((ImageView) view).setImageBitmap(ImageUtil.GetRoundedCornerBitmap(loadedImage));
                //圆角处理
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
