/*
 * Fills a grid of today's special DCService items, each with a picture, name, discount price and
 * struck-through original price. The share, collect and join controls all use this adapter as
 * their click listener. Each control carries a ViewTag holding the row position, and onClick turns
 * the clicked control into an action code that it hands to the host through iAdapterCallBack
 * together with that position.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class TodaySpecialAdapter<T> extends MyBaseAdapter<T> implements
        View.OnClickListener {

    public TodaySpecialAdapter(Context context, List<T> gridViewItemBeans, IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
        // The same list is kept as DCService so rows can be read without casting each item; it
        // must hold only DCService objects.
        dataList = (List<DCService>) gridViewItemBeans;
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888 but drops alpha, and
        // loading waits 100 ms before it starts.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_special)
                        //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_special)
                        //设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        //设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(0))//是否设置为圆角，弧度为多少
                .build();//构建完成
    }

    @Override
    public int getContentView() {
        return R.layout.special_item;
    }

    @Override
    public void onInitView(View view, int position) {
        SquareImageView imgLogo = get(view, R.id.img_logo);
        TextView tvDishName = get(view, R.id.tv_dish_name);
        ImageView imgShare = get(view, R.id.img_share);
        ImageView imgCollect = get(view, R.id.img_collect);
        TextView tvPrice = get(view, R.id.tv_price);
        TextView tvOriginalPrice = get(view, R.id.tv_original_price);
        ButtonRectangle btnJoin = get(view, R.id.btn_join);
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing is set
        // again on the next line.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalPrice.getPaint().setAntiAlias(true);
        imgShare.setOnClickListener(this);
        imgCollect.setOnClickListener(this);
        btnJoin.setOnClickListener(this);
        // One tag object is shared by the three controls and is made anew on each bind, so a
        // recycled view reports its current position.
        ViewTag tag = new ViewTag(position);
        imgShare.setTag(tag);
        imgCollect.setTag(tag);
        btnJoin.setTag(tag);
        DCService bean = dataList.get(position);
        // A null entry leaves the row's image and texts as they were.
        if (bean != null) {
            // false tells the loader not to measure the view's actual size when picking the decode
            // size.
            ImageAware imageAware = new ImageViewAware(imgLogo, false);
            imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + bean.getPicurl(), imageAware, options);
            tvDishName.setText(bean.getServiceName());
            // The discount price is shown as a bare number and the original price with a unit
            // suffix.
            tvPrice.setText(bean.getServiceDiscountPrice() + "");
            tvOriginalPrice.setText(bean.getServicePrice() + "元");
        }
    }

    @Override
    public void onClick(View v) {
        // Action codes passed to the host are 1 for collect, 2 for share and 3 for join; any other
        // id is ignored.
        ViewTag tag = (ViewTag) v.getTag();
        switch (v.getId()) {
            case R.id.img_collect: {
                iAdapterCallBack.adapterCallBack(1, v, tag.position);
                break;
            }
            case R.id.img_share: {
                iAdapterCallBack.adapterCallBack(2, v, tag.position);
                break;
            }
            case R.id.btn_join: {
                iAdapterCallBack.adapterCallBack(3, v, tag.position);
                break;
            }
            default:
                break;
        }
    }

    class ViewTag {
        public ViewTag(int position) {
            this.position = position;
        }

        public int position;
    }

    private ImageLoader imageLoader = ImageLoader.getInstance();// 异步图片加载，初始化
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private List<DCService> dataList = new ArrayList<>();
}
