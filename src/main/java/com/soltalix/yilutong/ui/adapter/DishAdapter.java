/*
 * Shows dishes in a list with pinned section headers, one section per DCServiceType in the order
 * of dcServiceType. The rows of each section come from dishSelect, looked up by that type's id as
 * a string. Tapping a row or its checkbox flips the dish's isCheck flag and reports the dish
 * through adapterCallBack, but only while enable is true. Each tap also records
 * sectionClick/positionClick, and setCheckStateFalse later uses them to clear that dish's flag.
 * setDataChange clears the flag on one given dish object and then redraws the list.
 */
package com.soltalix.yilutong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.CheckBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCPicUrl;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.ui.SpaceImageDetailActivity;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.widget.pinnedheader.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DishAdapter extends SectionedBaseAdapter {

    /**
     * The shared ImageLoader singleton, so memory and disk caches are reused across adapters.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflator;

    /**
     * Section and row of the last tapped or checked dish, read by setCheckStateFalse; both start
     * at 0, so before any tap that method targets row 0 of section 0.
     */
    int sectionClick = 0;
    int positionClick = 0;
    private IAdapterCallBack adapterCallBack;
    /**
     * Dishes grouped by service type, keyed by the type id turned into a string (id 7 becomes
     * "7"); a type with no entry gets an empty section.
     */
    private Map<String, List<DCCookService>> dishSelect;
    private List<DCCookService> dcCookService;
    private List<DCServiceType> dcServiceType;

    private Context mContext;
    private DisplayImageOptions options;

    public DishAdapter(Context context, List<DCServiceType> type,
                       List<DCCookService> group, Map<String, List<DCCookService>> items,
                       IAdapterCallBack adapterCallBack) {
        this.mContext = context;
        this.dishSelect = items;// 将解析的数据源拿过来
        this.dcServiceType = type;
        this.dcCookService = group;
        this.adapterCallBack = adapterCallBack;
        this.inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater对象，装载布局
        // Both an empty picture path and a failed load show the default dish picture; images are
        // cached in memory and on disk, and corner radius 0 draws them unrounded.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_dish) // resource
                // or
                // drawable
                .showImageOnFail(R.mipmap.pic_cook_dish) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build(); // 创建图片显示配置参数
    }

    @Override
    public Object getItem(int section, int position) {
        // Unlike getCountForSection this does no null check, so it must only be called with
        // positions below that section's count, which is 0 for a type with no map entry.
        String key = dcServiceType.get(section).getServiceTypeId() + "";
        return dishSelect.get(key).get(position);

    }

    @Override
    public long getItemId(int section, int position) {

        // Only the position within the section is returned, so ids repeat across sections.
        return position;
    }

    @Override
    public int getSectionCount() {
        return dcServiceType.size();
    }

    @Override
    public int getCountForSection(int section) {
        String key = dcServiceType.get(section).getServiceTypeId() + "";
        // A type with no list counts as zero rows, so only its header is drawn.
        return dishSelect.get(key) != null ? dishSelect.get(key).size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        L.e("dddd" + convertView);
        final DCCookService dcCookService = (DCCookService) getItem(section, position);
        final Holder holder;
        LinearLayout dishItemView;
        // Row views are recycled: children are looked up once into a Holder stored as the view's
        // tag, and every later bind reads them back from the tag.
        if (convertView == null) {
            dishItemView = (LinearLayout) inflator.inflate(R.layout.dish_list_item, null);
            holder = new Holder();
            holder.dishName = (TextView) dishItemView.findViewById(R.id.textItem);
            holder.dishSaleCount = (TextView) dishItemView.findViewById(R.id.dishSaleCount);
            holder.moreMessage = (TextView) dishItemView.findViewById(R.id.moreMessage);
            holder.dishImage = (ImageView) dishItemView.findViewById(R.id.dishImage);
            holder.checkBox = (CheckBox) dishItemView.findViewById(R.id.cb_check);
            // Returning true consumes the touch, so while enable is false the checkbox cannot be
            // toggled by hand; while true the touch reaches the checkbox as usual.
            holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return !enable;
                }
            });
            dishItemView.setTag(holder);  //通过setTage方法传入Holder变量
        } else {
            dishItemView = (LinearLayout) convertView;
            holder = (Holder) dishItemView.getTag();//不为空的时候，直接取出变量Holder
        }

        holder.dishName.setText(dcCookService.getServiceName());
        holder.dishSaleCount.setText("已售" + dcCookService.getSellerCount());
        // The picture URL is the server base, then "/ITWay/", then the dish's relative picture
        // path; the same string is kept in url for the click handler.
        imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + dcCookService.getPicUrl(), holder.dishImage, options);
        final String url = AppConstant.SERVER_URL + "/ITWay/" + dcCookService.getPicUrl();
        // Final copies so the anonymous click listener can use this row's image view.
        final ImageView innerImg = holder.dishImage;
        // Opens the image detail screen with a one-item image list, starting position 0, and the
        // thumbnail's on-screen x/y and size. mContext must be an Activity for the cast below, and
        // a 0/0 transition turns off the default screen animation.
        holder.dishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        SpaceImageDetailActivity.class);
                ArrayList<DCPicUrl> datas = new ArrayList<DCPicUrl>();
                DCPicUrl dcPicUrl = new DCPicUrl();
                dcPicUrl.setPicurlUrl(url);
                datas.add(dcPicUrl);
                intent.putExtra("images", datas);
                intent.putExtra("position", 0);

                int location[] = new int[2];
                innerImg.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", innerImg.getWidth());
                intent.putExtra("height", innerImg.getHeight());
                mContext.startActivity(intent);


                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });
        // Set from the model on every bind, because a recycled view still shows the check state of
        // the row it showed before.
        holder.checkBox.setChecked(dcCookService.isCheck);
        // The "more" link appears only when the dish name contains 私房菜; GONE, not INVISIBLE, so
        // other rows take no space for it.
        if (dcCookService.getServiceName().contains("私房菜")) {
            holder.moreMessage.setVisibility(View.VISIBLE);
        } else {
            holder.moreMessage.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind so that they close over this row's dish and
        // position rather than a recycled row's. A row tap records the position, and if enabled
        // flips isCheck, syncs the checkbox, and reports the dish with the checkbox as the view.
        dishItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sectionClick = section;
                positionClick = position;
                if (enable) {
                    dcCookService.isCheck = !dcCookService.isCheck;
                    holder.checkBox.setChecked(dcCookService.isCheck);
                    adapterCallBack.adapterCallBack(dcCookService, holder.checkBox, position);
                }
            }
        });
        // Reports the dish with the link view itself, even when enable is false, so the callback
        // can tell this apart from a check change by the view it gets.
        holder.moreMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterCallBack.adapterCallBack(dcCookService, holder.moreMessage, position); // 调用接口的方法
            }
        });

        // Unlike a row tap, this stores the state the checkbox reports instead of flipping the
        // flag, and it too is ignored while enable is false.
        holder.checkBox.setOncheckListener(new com.gc.materialdesign.views.CheckBox.OnCheckListener() {
            @Override
            public void onCheck(com.gc.materialdesign.views.CheckBox checkBox, boolean b) {
                sectionClick = section;
                positionClick = position;
                if (enable) {
                    dcCookService.isCheck = b;
                    adapterCallBack.adapterCallBack(dcCookService, holder.checkBox, position); // 调用接口的方法
                }
            }
        });
        return dishItemView;

    }

    /**
     * Holds a row's child views so each bind skips findViewById.
     */
    class Holder {
        public TextView dishSaleCount;
        public TextView moreMessage;
        public ImageView dishImage;
        public TextView dishName;
        public CheckBox checkBox;

    }

    /**
     * 清除选中的item的状态
     */
    public void setCheckStateFalse() {
        // Only changes the model and does not redraw; the checkbox updates the next time the row
        // is bound.
        DCCookService lastClicked = (DCCookService) getItem(sectionClick, positionClick);
        lastClicked.isCheck = false;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header views are inflated only when none is recycled; the text is rewritten on every
        // call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (LinearLayout) inflater.inflate(R.layout.dish_header_item, null);
        }
        ((LinearLayout) convertView).setClickable(false);
        String key = dcServiceType.get(section).getServiceTypeId() + "";
        android.widget.CheckBox checkBox = (android.widget.CheckBox) convertView.findViewById(R.id.cb_check);
        TextView content = (TextView) convertView.findViewById(R.id.textItem);
        LinearLayout ll_dish_head = (LinearLayout) convertView.findViewById(R.id.ll_dish_head);
        // Shows the type name with its dish count, for example a type "Soup" with 3 dishes reads
        // "Soup(3)", and 0 when the type has no list.
        content.setText(dcServiceType.get(section).getTypeName() + "("
                + (dishSelect.get(key) != null ? dishSelect.get(key).size() : 0) + ")");

        /*这样对于每个convertView我们都重现添加数据*/
        return convertView;
    }

    /**
     * Matches by object identity (==), not equals, so only the exact instance passed in has its
     * flag cleared; notifyDataSetChanged then redraws the visible rows.
     */
    public void setDataChange(DCCookService dcCookService) {
        Set<String> keySet = dishSelect.keySet();
        for (String key : keySet) {
            List<DCCookService> list = dishSelect.get(key);
            for (DCCookService dc : list) {
                if (dc == dcCookService) {
                    dc.isCheck = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Gates every check change from row taps and checkbox events; starts as true.
     */
    private boolean enable = true;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
