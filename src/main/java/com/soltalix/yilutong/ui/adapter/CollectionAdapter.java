/*
 * Binds each saved collection entry to a row showing the service picture, name, order count,
 * rating and type name. The picture options are built once and reused for every row. Each row
 * reads the service nested in the collection entry, and leaves the row untouched when that service
 * is null.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.DCServiceType;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter<T> extends MyBaseAdapter<T> {
    /**
     * Holds the list passed to the constructor, read by position in onInitView.
     */
    private List<DCCollection> dataList = new ArrayList<DCCollection>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public CollectionAdapter(Context context, List<T> list, IAdapterCallBack iAdapterCallBack) {
        super(context, list, iAdapterCallBack);
        // The list must hold DCCollection objects for the later reads to work.
        dataList = (List<DCCollection>) list;
        options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_collection_item_logo)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.ic_collection_item_logo)//设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
            .delayBeforeLoading(100)//下载前的延迟时间
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(0))//圆角半径为0
            .build();
    }

    @Override
    public int getContentView() {
        return R.layout.collection_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        ImageView imgLogo = get(view, R.id.img_logo);
        TextView tv_product_name = get(view, R.id.tv_product_name);
        TextView tv_people_num = get(view, R.id.tv_people_num);
        TextView tv_type = get(view, R.id.tv_type);
        RatingBar ratingbar = get(view, R.id.ratingbar);

        // Reads the same list the base adapter was given, so the position lines up with its items.
        DCCollection dcCollection = dataList.get(position);
        DCService dcService = dcCollection.getService();
        // With no service, none of the row's views are set, so a reused row view keeps what it
        // showed before.
        if (null != dcService) {
            ImageAware imageAware = new ImageViewAware(imgLogo, false);
            // A relative image path is appended to the server address and "/ITWay/".
            imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + dcService.getServiceImageUrl(), imageAware, options);
            tv_product_name.setText(dcService.getServiceName());
            tv_people_num.setText(dcService.getServiceSalecount() + "人订购");
                    // The bar fills as many stars as the score, e.g. 4.5 fills four and a half.
                    ratingbar.setRating((float) dcService.getServiceScore());
            DCServiceType dcServiceType = dcService.getServiceType();
            if (null != dcServiceType) {
                // Concatenating with "" turns a null type name into the text "null".
                tv_type.setText("" + dcServiceType.getTypeName());
            } else {
                // Clears the type text so a reused row does not show an earlier type.
                tv_type.setText("");

            }
        }
    }
}
