/*
 * Binds each DCAddress row of the address list, showing the contact name, phone, address text and
 * a default marker. The trash icon deletes the address by id through DCAddressDaoHelper and then
 * posts an AddAddressEvent on the default EventBus. The edit icon opens AddressAddActivity with
 * the address attached. A tap on the detail area is passed on to the adapter callback together
 * with the tapped view and the row position.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.even.AddAddressEvent;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.ui.AddressAddActivity;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 内容: 地址管理界面Adapter
 */
public class AddressAdapter<T> extends MyBaseAdapter<T> {
    /**
     * Holds the callback given to the constructor. The click handlers below call iAdapterCallBack,
     * not this field.
     */
    public IAdapterCallBack adapterCallBack;

    public AddressAdapter(Context context, List<T> mList, IAdapterCallBack iAdapterCallBack) {
        super(context, mList, iAdapterCallBack);
        adapterCallBack = iAdapterCallBack;

    }

    @Override
    public int getContentView() {
        return R.layout.item_address;
    }

    @Override
    public void onInitView(View viewList, final int position) {
        // The list must hold DCAddress objects, or this cast throws ClassCastException.
        final DCAddress addressItem = (DCAddress) getItem(position);

        final ImageView isDefault = (ImageView) viewList.findViewById(R.id.isDefault);
        TextView addressPhone = (TextView) viewList.findViewById(R.id.addressPhone);
        final RelativeLayout rl_detail= (RelativeLayout) viewList.findViewById(R.id.rl_detail);
        TextView address = (TextView) viewList.findViewById(R.id.address);
        TextView userName = (TextView) viewList.findViewById(R.id.userName);
        ImageView trash = (ImageView) viewList.findViewById(R.id.trash);
        ImageView iv_update = (ImageView) viewList.findViewById(R.id.iv_update);
        addressPhone.setText(addressItem.getAddressLinkmanTel());
        // TextUtils.isEmpty is true for both null and "", so either case shows only the detail.
        // Otherwise the map part is prefixed with no separator; map "A区" plus detail "1号" shows
        // "A区1号".
        if (TextUtils.isEmpty(addressItem.getAddressMap())) {
            address.setText(addressItem.getAddressDetail());
        } else {
            address.setText(addressItem.getAddressMap()+addressItem.getAddressDetail());
        }
        userName.setText(addressItem.getAddressLinkman());
        trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's own list is not changed here; the posted event with an empty
                // string is the only signal that the data changed.
                DCAddressDaoHelper.getInstance().deleteData(addressItem.getAddressId());
                EventBus.getDefault().post(new AddAddressEvent(""));
            }
        });
        /**
         * 更改地址详细信息
         */
        iv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modify = new Intent(context, AddressAddActivity.class);
                Bundle bundle = new Bundle();
                // The receiving activity must read the address back under this same "address" key.
                bundle.putParcelable("address",addressItem);
                modify.putExtras(bundle);
                context.startActivity(modify);
            }
        });
        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing rl_detail as the view lets a shared callback tell this tap apart from
                // other controls.
                iAdapterCallBack.adapterCallBack(addressItem,rl_detail,position);
            }
        });

        // Only the value 1 shows the marker. INVISIBLE, unlike GONE, keeps the icon's space, so
        // every row keeps the same layout.
        if (addressItem.getIsDefault() == 1) {
            isDefault.setVisibility(View.VISIBLE);
        } else {
            isDefault.setVisibility(View.INVISIBLE);
        }

    }
}
