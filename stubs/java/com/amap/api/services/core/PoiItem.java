/* Stand-in for the AMap search SDK (not served by any registry): a place found near a point. Here each one
 * is made from an android.location.Address of the platform Geocoder. */
package com.amap.api.services.core;

public class PoiItem {
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;

	public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	/** The place name. */
	public String getTitle() {
		return title;
	}

	/** The place's address line. */
	public String getSnippet() {
		return snippet;
	}
}
