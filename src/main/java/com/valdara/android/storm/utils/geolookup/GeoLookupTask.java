/*
 * Fetches a geolookup JSON document for one location's coordinates on a background thread, parses
 * it with Gson into a CountryLookupDTO, and passes the location and result to a listener. The
 * constructor builds the request URL once. doInBackground reads the whole response into one
 * string, then parseJsonResponse maps it. Any failure is logged and yields null, so the listener
 * must handle a null DTO.
 */
package com.valdara.android.storm.utils.geolookup;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GeoLookupTask extends AsyncTask<Void, Void, CountryLookupDTO> {

	private final String TAG = GeoLookupTask.class.getSimpleName();
	
	private String apiUrl = "https://api.valdara.com/api/%s/geolookup/q/%s.json";
	private String url;
	private GeoLookupListener mCallback;
	private Location location;
	
	public GeoLookupTask(String apiKey, GeoLookupListener callback, Location location){
		this.mCallback = callback;
		this.location = location;
		// The API key fills the first %s and "lat,lon" fills the second; for example, latitude
		// 40.5 and longitude -3.7 put "40.5,-3.7" before ".json".
		url = String.format(apiUrl, apiKey, (location.getLatitude() + "," + location.getLongitude()));
	}
	
	@Override
	protected CountryLookupDTO doInBackground(Void... params) {
		CountryLookupDTO dto = null;
		try{
			StringBuilder builder = new StringBuilder();
	 
	        HttpURLConnection connection = null;
	        BufferedReader reader = null;
	 
	        try {
	            URL url = new URL(this.url);
	            connection = (HttpURLConnection) url.openConnection();
	            connection.connect();
	 
	            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	            String line;
	            // Lines are joined with no separator, so newlines are dropped; this does not
	            // affect JSON parsing.
	            while ((line = reader.readLine()) != null) {
	                builder.append(line);
	            }
	        } finally {
	            if (reader != null) {
	                reader.close();
	            }
	 
	            if (connection != null) {
	                connection.disconnect();
	            }
	        }
	 
	        dto = parseJsonResponse(builder.toString());
		}
		catch(Exception e){
			LoggerProvider.getLogger().e(TAG, "doInBackground :: failed to retrieve AD config", e);			
		}
		return dto;
	}
	
	private CountryLookupDTO parseJsonResponse(String jsonResponse){
		CountryLookupDTO lookupDto = null;
		Gson gson = new GsonBuilder().create();
		
		lookupDto = gson.fromJson(jsonResponse, CountryLookupDTO.class);
		
		return lookupDto;
	}
	
	@Override
	protected void onPostExecute(CountryLookupDTO result) {
		super.onPostExecute(result);
		
		// The listener is called on the main thread, and only if the task was not cancelled.
		if(!this.isCancelled()){
			this.mCallback.OnGeoLookupCompleted(location, result);
		}
	}

	public interface GeoLookupListener{
		void OnGeoLookupCompleted(Location location, CountryLookupDTO dto);
	}
}
