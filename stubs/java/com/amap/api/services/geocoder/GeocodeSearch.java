/* Stand-in for the AMap search SDK (not served by any registry). Reverse geocoding is handed on to
 * Android's android.location.Geocoder: getFromLocationAsyn posts to the main thread, asks the Geocoder for
 * up to 10 addresses at the query point and answers onRegeocodeSearched with rCode 0: formatAddress is the
 * first address's line 0, and every address becomes a PoiItem (title = feature name, else the address line;
 * snippet = address line; point = the address's coordinates, else the query point).
 * When the Geocoder has nothing (absent, error or no address), the answer is rCode 1 with formatAddress ""
 * and no POIs. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private static Context geocoderContext;
	private static Geocoder geocoder;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				LatLonPoint point = query.getPoint();
				List<Address> addresses = findAddresses(context, point.getLatitude(), point.getLongitude(), 10);
				List<PoiItem> pois = new ArrayList<PoiItem>();
				for (Address a : addresses) {
					LatLonPoint where = a.hasLatitude() && a.hasLongitude()
							? new LatLonPoint(a.getLatitude(), a.getLongitude()) : point;
					String line = addressLine(a);
					pois.add(new PoiItem(where, a.getFeatureName() != null ? a.getFeatureName() : line, line));
				}
				String formatAddress = addresses.isEmpty() ? "" : addressLine(addresses.get(0));
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(formatAddress, pois)),
							addresses.isEmpty() ? 1 : 0);
				}
			}
		});
	}

	/**
	 * The platform Geocoder all AMap stand-ins use, one per application (so a Robolectric test can feed it:
	 * shadowOf(GeocodeSearch.getGeocoder(context)).setFromLocation(addresses)).
	 */
	public static synchronized Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext();
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app);
			geocoderContext = app;
		}
		return geocoder;
	}

	/** Addresses at a point from the platform Geocoder; empty when it has none. */
	public static List<Address> findAddresses(Context context, double latitude, double longitude, int max) {
		List<Address> addresses = null;
		if (Geocoder.isPresent()) {
			try {
				addresses = getGeocoder(context).getFromLocation(latitude, longitude, max);
			} catch (IOException e) {
				addresses = null;
			}
		}
		return addresses == null ? new ArrayList<Address>() : addresses;
	}

	/** Address line 0, or the address parts joined when the address has no lines. */
	public static String addressLine(Address a) {
		if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
			return a.getAddressLine(0);
		}
		return text(a.getAdminArea()) + text(a.getLocality()) + text(a.getSubLocality())
				+ text(a.getThoroughfare()) + text(a.getFeatureName());
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
