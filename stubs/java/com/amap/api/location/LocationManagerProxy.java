/* Stand-in for the AMap location SDK (not served by any registry). Locating is handed on to Android's
 * LocationManager: requestLocationData posts to the main thread, takes the last known location of the
 * GPS provider, else of the NETWORK provider, reverse-geocodes it with the platform Geocoder (see
 * GeocodeSearch.findAddresses; city = the first address's locality, else "") and calls
 * onLocationChanged(AMapLocation) with error code 0. With no last known location (or no permission)
 * it delivers an AMapLocation at 0,0 with error code 12.
 * While requested with minTime > 0 this repeats every minTime ms until removeUpdates/destroy. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.List;

public class LocationManagerProxy {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private long minTime;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			AMapLocationListener target = listener;
			if (target == null) {
				return;
			}
			target.onLocationChanged(currentLocation());
			if (listener != null && minTime > 0) {
				handler.postDelayed(this, minTime);
			}
		}
	};

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		handler.removeCallbacks(locate);
		this.listener = listener;
		this.minTime = minTime;
		handler.post(locate);
	}

	public void setGpsEnable(boolean enable) {
	}

	public void removeUpdates(AMapLocationListener listener) {
		this.listener = null;
		handler.removeCallbacks(locate);
	}

	public void destroy() {
		removeUpdates(listener);
	}

	private AMapLocation currentLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last == null) {
				last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			last = null;
		}
		if (last == null) {
			AMapLocation none = new AMapLocation(new Location("lbs"));
			none.setAMapException(new AMapLocException(12, "no location available"));
			return none;
		}
		AMapLocation location = new AMapLocation(last);
		List<Address> addresses = GeocodeSearch.findAddresses(context, last.getLatitude(), last.getLongitude(), 1);
		if (!addresses.isEmpty() && addresses.get(0).getLocality() != null) {
			location.setCity(addresses.get(0).getLocality());
		}
		return location;
	}
}
