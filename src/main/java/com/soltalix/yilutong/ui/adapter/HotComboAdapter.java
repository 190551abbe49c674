/*
 * Builds hot combo cards, showing the name, discount price, struck-through original price, type
 * name, and the picture of the combo's first sub-service. The share and collect icons both use
 * this adapter's onClick. It reads the row position from the icon's ViewTag and reports an action
 * code plus that position through iAdapterCallBack.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.soltalix.yilutong.bean.DCServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门套餐adapter
 *
 * @param <T>
 */
public class HotComboAdapter<T> extends MyBaseAdapter<T> implements
        OnClickListener {
    /**
     * The list given to the base adapter, cast without a check, so it must hold DCCombo objects.
     */
    private List<DCCombo> dataList = new ArrayList<DCCombo>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public HotComboAdapter(Context context, List<T> list,
                           IAdapterCallBack adapterCallBack) {
        super(context, list, adapterCallBack);
        this.dataList = (List<DCCombo>) list;
        // Uses the combo placeholder for missing or failed images, RGB_565 bitmaps to use less
        // memory than the default ARGB_8888, a 100 ms delay before loading, and no corner
        // rounding.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_hot_combo)
                .showImageOnFail(R.mipmap.ic_hot_combo).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    @Override
    public int getContentView() {
        return R.layout.hot_combo_item;
    }

    @Override
    public void onInitView(View view, int position) {
        ImageView imgLogo = get(view, R.id.img_logo);
        TextView tvType = get(view, R.id.tv_type);
        TextView tvComboName = get(view, R.id.tv_combo_name);
        ImageView imgShare = get(view, R.id.img_share);
        ImageView imgCollect = get(view, R.id.img_collect);
        TextView tvPrice = get(view, R.id.tv_price);
        TextView tvOriginalPrice = get(view, R.id.tv_original_price);
        imgShare.setOnClickListener(this);
        imgCollect.setOnClickListener(this);
        // A new tag on each bind carries the current position, because the icons belong to
        // recycled views that may have shown another row.
        ViewTag tag = new ViewTag(position);
        imgShare.setTag(tag);
        imgCollect.setTag(tag);
        DCCombo bean = dataList.get(position);
        // A null item leaves the text and image from whatever row the recycled view last showed.
        if (bean != null) {
            tvComboName.setText(bean.getServiceName());
            tvPrice.setText("￥" + bean.getServiceDiscountPrice());
            tvOriginalPrice.setText("￥" + bean.getServicePrice());
            // setFlags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing, so the next line turns it back on.
            tvOriginalPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.getPaint().setAntiAlias(true);
            DCServiceType type = bean.getServiceType();
            // Set to empty text when there is no type, so a recycled view does not show the
            // previous combo's type.
            if (type != null) {
                tvType.setText(bean.getServiceType().getTypeName());
            } else {
                tvType.setText("");
            }
            // The picture is that of the first sub-service, so getSubService() must return a
            // non-empty list.
            ImageAware imageAware = new ImageViewAware(imgLogo, false);
            imageLoader.displayImage(
                    AppConstant.SERVER_URL + "/ITWay/" + bean.getSubService().get(0).getPicUrl(),
                    imageAware, options);
        }
    }

    /**
     * Row position attached to the clickable icons.
     */
    class ViewTag {
        public int position;

        public ViewTag(int position) {
            this.position = position;
        }

    }

    /**
     * The model passed to the callback is an action code rather than an item: 2 for share and 1
     * for collect, with the position taken from the tag. Views with other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        ViewTag tag = (ViewTag) v.getTag();
        switch (v.getId()) {
            case R.id.img_share:
                iAdapterCallBack.adapterCallBack(
                        2, v, tag.position);
                break;
            case R.id.img_collect:
                iAdapterCallBack.adapterCallBack(
                        1, v, tag.position);

                break;
            default:
                break;
        }

    }
}
