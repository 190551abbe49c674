/* Stand-in for the AMap search SDK (not served by any registry): a reverse-geocoding request for a point
 * (radius in metres and coordinate type are accepted; the platform Geocoder takes only the point). */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	private final LatLonPoint point;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
