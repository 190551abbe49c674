/*
 * Shows each dish of a combo as a name and a picture loaded from the server. The constructor keeps
 * the list under its element type and builds the picture options once; onInitView returns early
 * when that list is null or empty, leaving the row as inflated.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCombo;

import java.util.ArrayList;
import java.util.List;

public class ComboDetailAdapter<T> extends MyBaseAdapter<T> {
    private List<DCCombo> dataList = new ArrayList<DCCombo>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public ComboDetailAdapter(Context context, List<T> gridViewItemBeans,
                              IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
        // The list must hold DCCombo objects for the reads in onInitView to work.
        dataList = (List<DCCombo>) gridViewItemBeans;

        // Radius 0 leaves corners square; the dish placeholder shows for an empty URL or a failed
        // load.
        options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_dish_1)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.ic_dish_1)//设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
            .delayBeforeLoading(100)//下载前的延迟时间
            .displayer(new RoundedBitmapDisplayer(0))// 设置成圆角的图片
            .build();
    }

    @Override
    public int getContentView() {
        return R.layout.combo_detail_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        TextView tvDishName = get(view, R.id.tv_dish_name);
        ImageView imgLogo = get(view,R.id.img_logo);

        // Guards the read below; with an empty list no row is filled.
        if (null == dataList || dataList.size() == 0) {
            return;
        }

        DCCombo dcCombo = dataList.get(position);
        tvDishName.setText(dcCombo.getServiceName());
        ImageAware imageAware = new ImageViewAware(imgLogo, false);
        // The picture URL is the server address, "/ITWay/" and the combo's relative path.
        imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + dcCombo.getPicUrl(), imageAware, options);
    }
}
