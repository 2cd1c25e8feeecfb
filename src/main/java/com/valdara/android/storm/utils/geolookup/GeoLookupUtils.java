/*
 * Copies the country code, zip code and a display name from a lookup result into the given
 * Location, changing that object in place and returning it.
 */
package com.valdara.android.storm.utils.geolookup;

import android.text.TextUtils;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.utils.LocationUtils;

public class GeoLookupUtils {

	public static Location updateLocationFromLookup(Location location, CountryLookupDTO lookupDTO){
		// A null DTO or a missing location section leaves the Location unchanged.
		if(lookupDTO != null && lookupDTO.getLocation() != null){
			location.setCountry(lookupDTO.getLocation().getCountryIso3166());
			location.setZipCode(lookupDTO.getLocation().getZip());

			StringBuilder locationName = new StringBuilder();
			String city = lookupDTO.getLocation().getCity();
			if(!TextUtils.isEmpty(city)){
				locationName.append(city);
			}

			// The name becomes "city, state" for US results and "city, country" otherwise. For
			// example, "Austin" and "TX" give "Austin, TX". An empty city still yields ", TX".
			if(LocationUtils.isLocationWithinUS(lookupDTO.getLocation().getCountryIso3166())){
				String state = lookupDTO.getLocation().getState();
				if(!TextUtils.isEmpty(state)){
					locationName.append(", ").append(state);
				}
			}
			else{
				String country = lookupDTO.getLocation().getCountry();
				if(!TextUtils.isEmpty(country)){
					locationName.append(", ").append(country);
				}
			}
			location.setName(locationName.toString());
		}
		return location;
	}
}
