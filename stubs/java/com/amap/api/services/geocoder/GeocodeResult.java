/* Stand-in for the AMap search SDK (not served by any registry): result of an address-to-point search
 * (never made here: only reverse geocoding is used). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
