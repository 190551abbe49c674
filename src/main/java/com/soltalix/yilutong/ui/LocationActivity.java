/*
 * Gets one AMap location fix, reverse-geocodes it into a formatted address and a list of nearby
 * POIs, and returns the POI the user taps to the caller. getData creates the geocoder and starts
 * location updates. onLocationChanged stops the updates and starts the async reverse geocode.
 * onRegeocodeSearched fills the header text and the list. onItemClick packs the chosen POI into a
 * DCAddress, serializes it to JSON, sets it as the result and finishes. geocoderSearch is created
 * in getData before location is requested, because onLocationChanged uses it.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.ui.adapter.NearByAdapter;
import com.soltalix.yilutong.ui.fragment.AddressAddFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址：列出当前位置附近的地点，点击后返回给AddressAddFragment
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener, AdapterView.OnItemClickListener {

    /**
     * Result code passed to setResult with the chosen address; the caller must check for this
     * value, since RESULT_OK is not used.
     */
    private static final int GETARRESS = 1000;
    private TextView tvCurrent;
    private NearByAdapter<PoiItem> adapter;
    private LocationManagerProxy mLocationManagerProxy;
    private GeocodeSearch geocoderSearch;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_location;
    }

    @Override
    public void initWidget() {
        tvCurrent = (TextView) findViewById(R.id.tv_current);
        ListView lvNearby = (ListView) findViewById(R.id.lv_nearby);
        // The list starts empty and has no callback; POIs arrive later from onRegeocodeSearched.
        adapter = new NearByAdapter<PoiItem>(this, new ArrayList<PoiItem>(), null);
        lvNearby.setAdapter(adapter);
        lvNearby.setOnItemClickListener(this);
    }

    @Override
    public void getData() {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // Asks for updates every 60 * 1000 = 60000 ms or after 15 m of movement, but the proxy is
        // destroyed on the first callback, so only one fix is used.
        mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, this);
    }

    @Override
    protected void fillData() {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Updates are stopped before the result is checked, so a failed fix also ends location
        // tracking and the screen does not retry.
        mLocationManagerProxy.destroy();
        // An error code of 0 means success; a null location or any other code shows the failure
        // text and leaves the list empty.
        if (amapLocation == null || amapLocation.getAMapException().getErrorCode() != 0) {
            tvCurrent.setText("定位失败");
            return;
        }
        LatLonPoint point = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
        // Searches within 200 m of the fix in the "autonavi" coordinate system; the answer comes
        // back on onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, "autonavi"));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // rCode 0 is success; anything else, or a result without an address, shows the not-found
        // text.
        if (rCode != 0 || result == null || result.getRegeocodeAddress() == null) {
            tvCurrent.setText("未找到附近地点");
            return;
        }
        tvCurrent.setText(result.getRegeocodeAddress().getFormatAddress());
        List<PoiItem> pois = result.getRegeocodeAddress().getPois();
        adapter.setList(pois);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiItem poiItem = adapter.getItem(position);
        DCAddress address = new DCAddress();
        // POI title becomes addressMap and snippet becomes addressDetail; latitude and longitude
        // are stored as decimal strings by concatenating with "".
        address.setAddressMap(poiItem.getTitle());
        address.setAddressDetail(poiItem.getSnippet());
        address.setAddressLat(poiItem.getLatLonPoint().getLatitude() + "");
        address.setAddressLng(poiItem.getLatLonPoint().getLongitude() + "");
        Intent intent = new Intent();
        // The address crosses the activity boundary as a fastjson string under
        // AddressAddFragment's key, so the receiver has to parse it back into a DCAddress.
        intent.putExtra(AddressAddFragment.GETARRESSJSON, JSON.toJSONString(address));
        setResult(GETARRESS, intent);
        finish();
    }

    /**
     * The methods from here on only satisfy the listener and base-class contracts and do nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "选择地址";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }
}
