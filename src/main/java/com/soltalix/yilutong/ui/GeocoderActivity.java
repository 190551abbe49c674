/*
 * Screen that shows an order's service address and its coordinates as text taken from intent
 * extras. Only initWidget does any work; the other BaseActivity hooks are empty and createFragment
 * returns null.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.soltalix.yilutong.R;

/**
 * 查看订单的服务地点：extras lat, lng, address
 */
public class GeocoderActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_geocoder;
    }

    @Override
    public void initWidget() {
        TextView tvAddress = (TextView) findViewById(R.id.tv_address);
        TextView tvLatLng = (TextView) findViewById(R.id.tv_latlng);
        tvAddress.setText(getIntent().getStringExtra("address"));
        // A missing extra appears as the word null, because string concatenation turns null into
        // "null"; with no lng, for example, the text reads "经度 null".
        tvLatLng.setText("经度 " + getIntent().getStringExtra("lng") + "  纬度 " + getIntent().getStringExtra("lat"));
    }

    @Override
    public void getData() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "服务地点";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }
}
