/*
 * Shows takeaway dishes as a pinned-header list with one section per service type in
 * dcServiceType. A section's rows are the dishes stored in dishSelect under that type's id as a
 * string. Each row binds a recycled Holder to a DCCookService and shows its stock, prices and
 * image. The user can change the buy count within stock; an accepted count is written back to the
 * dish and reported to the host through IAdapterCallBack, together with the view that triggered
 * it. setEnable switches touch on the count widgets, and setDataChange redraws the rows after the
 * host updates a dish.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.ui.TakeawayDetailActivity;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.widget.CicleAddAndSubView;
import com.soltalix.yilutong.widget.pinnedheader.SectionedBaseAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TakeAwayDishAdapter extends SectionedBaseAdapter {

    @Override
    public Object getItem(int section, int position) {
        // A section is resolved by its position in dcServiceType, and its dishes by that type's id
        // turned into a string, e.g. id 12 looks up key "12", so dcServiceType and dishSelect must
        // stay in step.
        String key = dcServiceType.get(section).getServiceTypeId() + "";
        return dishSelect.get(key).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return dcServiceType.size();
    }

    @Override
    public int getCountForSection(int section) {
        String key = dcServiceType.get(section).getServiceTypeId() + "";
        // A type with no entry in dishSelect gives an empty section instead of failing.
        return dishSelect.get(key) != null ? dishSelect.get(key).size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        final Holder holder;
        LinearLayout view;
        final DCCookService dcCookService = (DCCookService) getItem(section, position);
        // A new row inflates the layout and caches its child views in a Holder kept as the view
        // tag; a recycled row reuses that Holder, so findViewById runs once per view.
        if (convertView == null) {
            // Right here you can init your item view.
            view = (LinearLayout) inflator.inflate(R.layout.takeaway_dish_list_item, null);
            holder = new Holder();
            holder.dishName = (TextView) view.findViewById(R.id.textItem);
            holder.dishSaleCount = (TextView) view.findViewById(R.id.dishSaleCount);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.moreMessage = (TextView) view.findViewById(R.id.moreMessage);
            holder.dishCount = (TextView) view.findViewById(R.id.dishCount);
            holder.dishImage = (ImageView) view.findViewById(R.id.dishImage);
            holder.addandsub = (CicleAddAndSubView) view.findViewById(R.id.addandsub);
            holder.tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            holder.addandsub.setAutoChangeNumber(true);
            view.setTag(holder);
        } else {
            view = (LinearLayout) convertView;
            holder = (Holder) view.getTag();
        }
        // Every value and listener below is set again on each bind, because a recycled view may
        // still show a different dish.
        holder.addandsub.setNum(dcCookService.getBuyCount());
        // While enable is false the count widget ignores touches; setEnable changes this for all
        // rows.
        holder.addandsub.setTouchable(enable);// 控制数字
        if (dcCookService.getServiceStock() == 0) {
            holder.dishCount.setText("已售罄");
        } else {
            holder.dishCount.setText("剩余" + dcCookService.getServiceStock() + "份");
        }
        // The listener captures this row's dish and position, so it is replaced on each bind to
        // keep a recycled widget from updating the dish it showed before.
        holder.addandsub.setOnNumChangeListener(new CicleAddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int stype, int num) {
                // On a sold-out dish the widget goes back to 0. A count above stock steps back by
                // one, e.g. stock 2 and a tap up to 3 shows 2 again. In both cases the dish and
                // the host are left unchanged.
                if (dcCookService.getServiceStock() == 0) {
                    ToastUtil.showShort("该商品已经售罄,请挑选其他商品");
                    holder.addandsub.setNum(0);
                    return;
                } else if (num > dcCookService.getServiceStock()) {
                    ToastUtil.showShort("该商品库存不足,请挑选其他商品");
                    holder.addandsub.setNum(num - 1);
                    return;
                }
                // Only an accepted count is stored on the dish, and the count widget is passed as
                // the source view so the host can tell it apart from a moreMessage click.
                dcCookService.setBuyCount(num);
                adapterCallBack.adapterCallBack(dcCookService, holder.addandsub, position);
            }
        });
        holder.dishName.setText(dcCookService.getServiceName());
        holder.dishSaleCount.setText("已售" + dcCookService.getSellerCount());
        holder.tv_price.setText("￥" + dcCookService.getServiceDiscountPrice());
        holder.tvOriginalPrice.setText(dcCookService.getServicePrice() + "元");
        // setFlags replaces all paint flags with strike-through alone, which is why anti-aliasing
        // is turned back on right after.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOriginalPrice.getPaint().setAntiAlias(true);
        // The image path is the server URL plus "/ITWay/" plus the dish's relative picture path; a
        // missing or failed image falls back to the default dish picture set in options.
        imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + dcCookService.getPicUrl(), holder.dishImage, options);
        holder.dishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens the detail screen with the dish as a Parcelable under
                // "item", wrapped in a Bundle under the "tag" extra.
                Intent intent = new Intent(mContext, TakeawayDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("item", dcCookService);
                intent.putExtra("tag", bundle);
                mContext.startActivity(intent);
            }
        });
        // The extra-info link shows only for dishes whose name contains this marker text, and is
        // hidden otherwise so a recycled row does not keep it.
        if (dcCookService.getServiceName().contains("私房菜")) {
            holder.moreMessage.setVisibility(View.VISIBLE);
        } else {
            holder.moreMessage.setVisibility(View.GONE);
        }
        holder.moreMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same host callback as a count change, told apart by passing
                // moreMessage as the view.
                adapterCallBack.adapterCallBack(dcCookService, holder.moreMessage, position);
            }
        });
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A header is inflated through the parent's context. Its text is the type name with its
        // dish count, e.g. a type with three dishes shows its name followed by (3).
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.dish_header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        layout.setClickable(false);
        String key = dcServiceType.get(section).getServiceTypeId() + "";

        CheckBox cbCheck = (CheckBox) layout.findViewById(R.id.cb_check);
        TextView dishName = (TextView) layout.findViewById(R.id.textItem);
        LinearLayout llDishHead = (LinearLayout) layout.findViewById(R.id.ll_dish_head);
        dishName.setText(dcServiceType.get(section).getTypeName() + "("
                + (dishSelect.get(key) != null ? dishSelect.get(key).size() : 0) + ")");
        return layout;
    }

    /**
     * Cached child views of one dish row, stored as that row's tag.
     */
    class Holder {
        public TextView dishName;
        public TextView dishSaleCount;
        public TextView tv_price;
        public ImageView dishImage;
        public TextView moreMessage;
        public TextView dishCount;
        public CicleAddAndSubView addandsub;
        public TextView tvOriginalPrice;
    }

    private LayoutInflater inflator;
    /**
     * Dishes per service type, keyed by the type id as a string; the map is the caller's own
     * instance, read directly each time a row is drawn.
     */
    private Map<String, List<DCCookService>> dishSelect;
    private Context mContext;
    /**
     * Section order: entry i supplies the header and key of section i.
     */
    private List<DCServiceType> dcServiceType;
    private List<DCCookService> dcCookService;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private IAdapterCallBack adapterCallBack;
    int sectionClick = 0;
    int positionClick = 0;

    /**
     * Looks for the passed instance by reference in every list of dishSelect, copies its buy count
     * onto the match, then redraws all rows.
     */
    public void setDataChange(DCCookService dcCookService) {
        Set<String> set = dishSelect.keySet();
        for (String key : set) {
            Iterator<DCCookService> iterator = dishSelect.get(key).iterator();
            while (iterator.hasNext()) {
                DCCookService dcCookService1 = iterator.next();
                if (dcCookService1 == dcCookService) {
                    dcCookService1.setBuyCount(dcCookService.getBuyCount());
                }
            }
        }
        notifyDataSetChanged();
    }

    public TakeAwayDishAdapter(Context context, List<DCServiceType> dcServiceType, List<DCCookService> dcCookService,
                               Map<String, List<DCCookService>> dishSelect, IAdapterCallBack adapterCallBack) {
        super();
        mContext = context;
        this.dishSelect = dishSelect;
        this.dcServiceType = dcServiceType;
        this.dcCookService = dcCookService;
        this.adapterCallBack = adapterCallBack;
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // RoundedBitmapDisplayer with radius 0 draws the image without rounded corners.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_dish)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_cook_dish)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();// 构建完成
    }

    /**
     * Starts true, so counts stay editable until setEnable(false) is called.
     */
    private boolean enable = true;

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }
}
