/* Stand-in for the AMap location SDK (not served by any registry): a location fix with its reverse-geocoded
 * city ("" when unknown) and its outcome (getAMapException; error code 0 = good fix). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String city = "";
	private AMapLocException aMapException = new AMapLocException(0, "success");

	public AMapLocation(Location location) {
		super(location);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public AMapLocException getAMapException() {
		return aMapException;
	}

	public void setAMapException(AMapLocException aMapException) {
		this.aMapException = aMapException;
	}
}
