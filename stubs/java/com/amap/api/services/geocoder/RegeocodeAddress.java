/* Stand-in for the AMap search SDK (not served by any registry): the address found for a point and the
 * places near it ("" and no places when nothing was found). */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
	private final String formatAddress;
	private final List<PoiItem> pois;

	public RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
		this.formatAddress = formatAddress;
		this.pois = pois;
	}

	/** The full address in one line. */
	public String getFormatAddress() {
		return formatAddress;
	}

	public List<PoiItem> getPois() {
		return pois;
	}
}
