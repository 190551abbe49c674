/*
 * Binds each chef row: name, star rating, families served, a "full" badge, a head-chef badge, a
 * row of specialty chips, and two pictures loaded by URL. Picture options are built once in the
 * constructor and reused for every row. A click on the row hands the chef object and its position
 * to the host callback with a null view.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.utils.StringUtils;

import java.util.List;

/**
 * 厨师列表
 */
public class ChefListAdapter<T> extends MyBaseAdapter<T> {

    /**
     * One shared loader instance serves every row and both pictures.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private DisplayImageOptions optionsHead;
    /**
     * A single params object is given to every specialty chip; the constructor sets its left and
     * right margins to 5 pixels.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public ChefListAdapter(Context context, List<T> gridViewItemBeans, IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
        layoutParams.setMargins(5, 0, 5, 0);
        // Dish pictures get corners of radius 4 and the dish placeholder when the URL is empty or
        // loading fails.
        options = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(100)
            .showImageForEmptyUri(R.mipmap.pic_cook_dish)
            .showImageOnFail(R.mipmap.pic_cook_dish)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(4))
            .build();
        // Chef portraits use radius 90, which rounds the picture, and the chef placeholder.
        optionsHead = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(100)
            .showImageForEmptyUri(R.mipmap.pic_cook_chef)
            .showImageOnFail(R.mipmap.pic_cook_chef)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(90))
            .build();
    }

    @Override
    public int getContentView() {
        return R.layout.chef_list_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        // The list must hold DCCookBean objects, or this cast throws ClassCastException.
        final DCCookBean dcCookBean = (DCCookBean) getItem(position);
        final ImageView dishView = get(view, R.id.dishView);
        final RelativeLayout relativeLayout = get(view, R.id.itemLayout);
        final ImageView chefImage = get(view, R.id.chefImage);
        final TextView chefName = get(view, R.id.chefName);
        final TextView chefState = get(view, R.id.chefState);
        final TextView chefTitle = get(view, R.id.chefTitle);
        final RatingBar chefLevel = get(view, R.id.chefLevel);
        final TextView chefServiceCount = get(view, R.id.chefServiceCount);
        final LinearLayout chefGoodAt = get(view, R.id.chefGoodAt);
        // Clears chips left from the chef a reused row view showed before.
        chefGoodAt.removeAllViews();
        //设置数据
        chefName.setText(dcCookBean.getCookName());
        // The bar fills as many stars as the score, e.g. 3.5 fills three and a half.
        chefLevel.setRating((float) dcCookBean.getSellerScore());
        chefServiceCount.setText("已服务" + dcCookBean.getServiceCount() + "家庭");

        // Both branches set the visibility, so a reused row never keeps the badge of an earlier
        // chef.
        if (dcCookBean.getIsBusy() == 1) {
            chefState.setText("预约已满");
            chefState.setVisibility(View.VISIBLE);
        } else {
            chefState.setVisibility(View.GONE);
        }

        if (dcCookBean.getIsSuperCook() == 1) {
            chefTitle.setText("厨师长");
            chefTitle.setVisibility(View.VISIBLE);
        } else {
            chefTitle.setVisibility(View.GONE);
        }

        // A null or empty list leaves the chip row empty; otherwise each type name becomes one
        // styled TextView.
        List<DCServiceType> goodAtList = dcCookBean.getGoodAt();
        if (goodAtList != null && goodAtList.size() > 0) {
            for (final DCServiceType goodAt : goodAtList) {
                String goodAtDishStyle = goodAt.getTypeName();
                TextView textView = new TextView(context);
                StringUtils.setColor(context, textView);
                textView.setText(goodAtDishStyle);
                textView.setLayoutParams(layoutParams);
                textView.setTextAppearance(context, R.style.dishTypeText);
                chefGoodAt.addView(textView);
            }
        }
        // Stores the chef on the layout so code holding only the view can read it back.
        relativeLayout.setTag(dcCookBean);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapterCallBack.adapterCallBack(dcCookBean, null, position);
            }
        });

        //加载图片
        ImageAware imageAware = new ImageViewAware(dishView, false);
        // The stored path is appended to the server address, so a path "a.jpg" loads SERVER_URL +
        // "/ITWay/a.jpg"; a null path gives the text "null" at the end.
        String url = AppConstant.SERVER_URL + "/ITWay/" + dcCookBean.getServiceImgUrl();
        imageLoader.displayImage(url, imageAware, options);
        ImageAware imageAwareHead = new ImageViewAware(chefImage, false);
        String urlHead = AppConstant.SERVER_URL + "/ITWay/" + dcCookBean.getCookImgUrl();
        imageLoader.displayImage(urlHead, imageAwareHead, optionsHead);
    }
}
