/*
 * Builds INRIX request URLs for traffic tile images and for incident data around a point, and gets
 * and caches the auth token those URLs carry. getTileRequestUrl and getGeoDataRequestUrl both call
 * the synchronized getAuthToken first. When the cached token is empty or expired, getAuthToken
 * registers the device if the config has no INRIX device id yet, then sends an auth request. Its
 * XML reply yields a token, an expiry and server paths keyed by type and region, and those paths
 * give the base URLs for the tile and geo-data requests. The two parser instances belong to this
 * connector and are reused for every request. The Bundle-based methods add nothing and return
 * null.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.os.Build;
import android.os.Bundle;
import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.sax.TextElementListener;
import android.text.TextUtils;
import android.util.Log;

import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.commons.Constants;
import com.valdara.android.weather.maplibrary.commons.ServerConnectivityUtils;
import com.valdara.android.weather.maplibrary.commons.ServiceUtils;
import com.valdara.android.weather.maplibrary.commons.StringsHelper;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.config.Inrix;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.IGeoFeature;
import com.valdara.android.weather.maplibrary.dataprovider.model.ITileMap;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

/**
 * Provides capabilities to perform connection to INRIX server,
 * prepare request parameters and URLs;<br>
 * parse response received from INRIX server<br>
 *
 */
class INRIXServerConnectorImpl implements IINRIXServerConnector
{
    private static final String TAG = INRIXServerConnectorImpl.class.getSimpleName();

    /**
     * Values of the Action URL parameter, one for each kind of request this connector composes.
     */
    private static final String ACTION_REGISTER_DEVICE = "Mobile.Device.Register";
    private static final String ACTION_AUTH_DEVICE = "Mobile.Device.Auth";
    private static final String ACTION_GET_GEO_DATA = "Mobile.Incidents.Radius";
    private static final String ACTION_GET_TILE_IMAGE = "Mobile.Tile";
    
    /** Path type [Mobile] of the server used to request GEO data */
    private static final String MOBILE_API_SERVER_PATH_TYPE = "Mobile";
    /**
     * Keys into the parsed server path map: the type attribute picks the tile or mobile API host,
     * and the region attribute picks the entry used within that type.
     */
    private static final String TILES_SERVER_PATH_TYPE = "TTS";
    private static final String SERVER_PATH_REGION = "NA";

    /** All possible incident types final str */
    private static final String GEO_DATA_INCIDENT_TYPE_STR = "Incidents,Construction," +
    		"Events," + "Flow";
    
    private static final String TILE_IMAGE_FORMAT = "png";
    private static final String TILE_LAYERS = "T";
    
    /**
     * Query parameter names. They are passed to StringsHelper.appendURLParameter exactly as
     * spelled here.
     */
    private static final String URL_PARAMETER_TOKEN = "Token";
    private static final String URL_PARAMETER_WIDTH = "width";
    private static final String URL_PARAMETER_HEIGHT = "height";
    private static final String URL_PARAMETER_LAYERS = "layers";
    private static final String URL_PARAMETER_FORMAT = "format";
    private static final String URL_PARAMETER_ACTION = "Action";
    private static final String URL_PARAMETER_QUADKEY = "quadkey";
    private static final String URL_PARAMETER_VENDOR_ID = "VendorID";
    private static final String URL_PARAMETER_HARDWARE_ID = "HardwareID";
    private static final String URL_PARAMETER_APP_VERSION = "AppVersion";
    private static final String URL_PARAMETER_DEVICE_MODEL = "DeviceModel";
    private static final String URL_PARAMETER_INCIDENT_TYPE = "IncidentType";
    private static final String URL_PARAMETER_FRC_LEVEL = "FRCLevel";
    private static final String URL_PARAMETER_SYSTEM_VERSION = "SystemVersion";
    private static final String URL_PARAMATER_CENTER = "center";
    private static final String URL_PARAMETER_RADIUS = "Radius";
    private static final String URL_PARAMETER_PEN_WIDTH = "PenWidth";
    private static final String URL_PARAMETER_INRIX_DEVICE_ID = "deviceID";
    
    /**
     * Element and attribute names that the SAX trees in both response parsers match against the
     * server's XML.
     */
    private static final String E_INRIX = "Inrix";
    private static final String E_DEVICE_ID = "DeviceId";

    private static final String E_AUTH_RESPONSE = "AuthResponse";
    private static final String E_AUTH_TOKEN = "AuthToken";
    private static final String E_SERVER_PATHS = "ServerPaths";
    private static final String E_SERVER_PATH = "ServerPath";
    
    private static final String A_TYPE = "type";
    private static final String A_REGION = "region";
    private static final String A_EXPIRY = "expiry";
    
    private static final String A_DOC_TYPE = "docType";
    private static final String A_VERSION_NUMBER = "versionNumber";
    private static final String A_CREATED_DATE = "createdDate";
    private static final String A_STATUS_ID = "statusId";
    private static final String A_STATUS_TEXT = "statusText";
    private static final String A_RESPONSE_ID = "responseId";

    /**
     * Reads expiry values such as 2000-01-31T12:00:00Z. The trailing Z is a quoted literal, so the
     * zone comes from setTimeZone in the static block below.
     */
    private static final SimpleDateFormat SERVER_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Constants.SERVICE_LOCALE);

    /**
     * Pen width grows linearly with zoom from this base; see calculateTilePenWidth.
     */
    private static final double BASE_TILE_PEN_WIDTH = 0.5;

    static {
        // Sets the zone to GMT so an expiry with a literal Z becomes the right epoch time instead
        // of being read in the device's zone.
        SERVER_DATE_FORMAT.setTimeZone(Constants.GMT);
    }

    /**
     * Cached auth state. token and tokenExpirationTime (epoch ms) are set together at the end of a
     * successful getAuthToken refresh. The request URLs come from the server paths in the same
     * auth response.
     */
    private String token;
    private long tokenExpirationTime;
    private String requestTilesURL;
    private String requestGeoDataURL;
    private String requestFindRouteURL;
    /**
     * Parsers are created once and reused for every request. Each keeps the values from its last
     * parse until getAuthToken or registerDeviceIfNeeded reads them.
     */
    private RegisterDeviceResponseParser registerDeviceResponseParser = new RegisterDeviceResponseParser();
    private AuthDeviceResponseParser authDeviceResponseParser = new AuthDeviceResponseParser();
    
    /**
     * Adds nothing to the bundle; tile URLs are built per tile by getTileRequestUrl.
     */
    @Override
    public void putTileMapsRequestParams(Bundle serviceRequestParamsBundle,
    		IMapOverlaysConfig mapOverlaysConfig)
    {
        //do nothing
    }
    
    /**
     * Always returns null; this connector builds tile URLs per tile from x, y and zoom instead.
     */
    @Override
    public String getTileMapsRequestUrl(Bundle serviceRequestParamsBundle,
    		OverlayDataProviderDataHolder overlayDataHolder)
    {
        return null;
    }
    
    /**
     * Builds one tile image URL from the tile host given by the auth response. Any failure,
     * including one from getAuthToken, is logged and turns into a null result.
     */
    @Override
    public String getTileRequestUrl(int x, int y, int zoom, ITileMap tileMap,
    		IMapOverlaysConfig mapOverlaysConfig)
    {
    	String  ret = null;
    	
        try
        {
            // Must run before requestTilesURL is read, because the refresh is what fills that
            // field.
            String token = getAuthToken(mapOverlaysConfig);
            StringBuilder resultSB = new StringBuilder(requestTilesURL);

            StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_ACTION, ACTION_GET_TILE_IMAGE);
            StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_TOKEN, token);

            // Turns the x/y/zoom tile address into the quadkey string the server expects.
            StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_QUADKEY, getQuadkey(x, y, zoom));

            // Height and width both get the same TileUtils.TILE_SIZE, so the server is asked for
            // square tiles.
            final String imgSize = String.valueOf(TileUtils.TILE_SIZE);
            StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_HEIGHT, imgSize);
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_WIDTH, imgSize);

    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_FORMAT, TILE_IMAGE_FORMAT);
    		
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_LAYERS, TILE_LAYERS);
    		
    		// Higher zoom asks for more road classes; e.g. zoom 14 sends "1,2,3,4".
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_FRC_LEVEL, calculateFRCLevel(zoom));
    		
    		// e.g. zoom 9 sends PenWidth "5.0".
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_PEN_WIDTH, calculateTilePenWidth(zoom));

    		ret = resultSB.toString();
        }
        catch(Exception e)
        {
        	Log.e(TAG, "getTileRequestUrl :: failed to compose tile request URL", e);
        }
        
        return ret;
    }
    
    /**
     * Synchronized on this connector, so only one refresh runs at a time and the shared parsers
     * are not fed by two threads through this method. It returns the cached token while it is
     * still valid. Otherwise it registers if needed, authenticates, and checks every part of the
     * reply, throwing ConnectionException on the first missing piece.
     */
    @Override
	public synchronized String getAuthToken(IMapOverlaysConfig mapOverlaysConfig)
			throws XmlParseException, ConnectionException
	{
		// A token counts as expired once the stored expiry time is reached, since a difference of
		// exactly zero also triggers a refresh.
		if(TextUtils.isEmpty(token)
				|| (tokenExpirationTime - ServiceUtils.getCurrentTimeMs()) <= 0)
		{
			// Must run first: the auth hash below needs the INRIX device id, which only
			// registration puts into the config.
			registerDeviceIfNeeded(mapOverlaysConfig);

			Inrix inrixConfiguration =
					mapOverlaysConfig.getInrixConfiguration();

			String hardwareId = mapOverlaysConfig.getDeviceID();
			String inrixDeviceId =
					mapOverlaysConfig.getInrixDeviceId();
			String vendorId = inrixConfiguration.getVendorId();

			// The auth hash input is vendorId|inrixDeviceId|hardwareId, lowercased before
			// ServiceUtils.getSHA1Str. The case of the ids therefore does not change the resulting
			// token.
			String rawToken = vendorId + "|"
					+ inrixDeviceId + "|"
					+ hardwareId;
			rawToken = rawToken.toLowerCase();

			String token = ServiceUtils.getSHA1Str(rawToken);

			StringBuilder authDeviceRequestURLSb = new StringBuilder(
					inrixConfiguration.getDomain());

			StringsHelper.appendURLParameter(authDeviceRequestURLSb,
					URL_PARAMETER_ACTION, ACTION_AUTH_DEVICE);
			StringsHelper.appendURLParameter(authDeviceRequestURLSb,
					URL_PARAMETER_VENDOR_ID, vendorId);
			StringsHelper.appendURLParameter(authDeviceRequestURLSb,
					URL_PARAMETER_INRIX_DEVICE_ID, inrixDeviceId);
			StringsHelper.appendURLParameter(authDeviceRequestURLSb,
					URL_PARAMETER_TOKEN, token);

			String authDeviceRequestUrl =
					authDeviceRequestURLSb.toString();

			LoggerProvider.getLogger().d(TAG,
					"getToken :: request URL ["
							+ authDeviceRequestUrl + "]");

			// Runs the request and feeds the XML reply into the auth parser's SAX tree. The token,
			// expiry and server paths are read back from the parser right after.
			ServerConnectivityUtils.loadAndParseXml(
					authDeviceRequestUrl,
					authDeviceResponseParser.getContentHandler(),
					false);

			// The token and expiry are stored only after all checks below pass, so a failure leaves
			// the cache untouched.
			token = authDeviceResponseParser.getToken();

			// Rejects a reply with no AuthToken text before anything is cached.
			if(TextUtils.isEmpty(token))
			{
				throw new ConnectionException("Got unexpected token from " +
						"server '" + token + "'");
			}

			Date tokenExpiryDate =
					authDeviceResponseParser.getTokenExpiryDate();

			// Null here means the expiry attribute could not be parsed, since the parser resets
			// the date before each parse attempt.
			if(tokenExpiryDate == null)
			{
				throw new ConnectionException(
						"Got unexpected token expiry date from " +
								"server '" + tokenExpiryDate + "'");
			}

			// Outer key is the ServerPath type attribute, inner key is its region, and the value
			// is the element's text.
			Map<String, Map<String, String>> parsedServerPathes =
					authDeviceResponseParser.getParsedServerPathes();

			if(parsedServerPathes.isEmpty())
			{
				throw new ConnectionException("Got empty list of server pathes");
			}

			final Map<String, String> tilesURLs =
					parsedServerPathes.get(TILES_SERVER_PATH_TYPE);

			if(tilesURLs == null || tilesURLs.isEmpty())
			{
				throw new ConnectionException("Got empty list of " +
						TILES_SERVER_PATH_TYPE + " server pathes");
			}

			// The tile host is the TTS path for region NA; no other region is looked up.
			requestTilesURL = tilesURLs.get(SERVER_PATH_REGION);

			if(TextUtils.isEmpty(requestTilesURL))
			{
				throw new ConnectionException(
						"Failed to find appropriate server path to request " +
								"tiles; expected type = " +
								TILES_SERVER_PATH_TYPE + ", " +
								"expected region = " + SERVER_PATH_REGION);
			}

			Map<String, String> mobileApiURLs =
					parsedServerPathes.get(MOBILE_API_SERVER_PATH_TYPE);

			if(mobileApiURLs == null || mobileApiURLs.isEmpty())
			{
				throw new ConnectionException("Got empty list of " +
						MOBILE_API_SERVER_PATH_TYPE + " server pathes");
			}

			requestGeoDataURL = mobileApiURLs.get(SERVER_PATH_REGION);

			if(TextUtils.isEmpty(requestGeoDataURL))
			{
				throw new ConnectionException(
						"Failed to find appropriate server path to request " +
								"GEO data; expected type = " +
								MOBILE_API_SERVER_PATH_TYPE + ", " +
								"expected region = " + SERVER_PATH_REGION);
			}

			// Reads the same Mobile/NA entry as requestGeoDataURL, so this check passes whenever
			// the one above did.
			requestFindRouteURL = mobileApiURLs.get(SERVER_PATH_REGION);

			if(TextUtils.isEmpty(requestFindRouteURL))
			{
				throw new ConnectionException(
						"Failed to find appropriate server path to find " +
								"routes request; expected type = " +
								MOBILE_API_SERVER_PATH_TYPE + ", " +
								"expected region = " + SERVER_PATH_REGION);
			}

			this.token = token;
			// The expiry is kept in epoch milliseconds so the check at the top of the method is a
			// plain subtraction.
			tokenExpirationTime = tokenExpiryDate.getTime();
		}

		return token;
	}

    /**
     * Adds nothing to the bundle; geo data parameters come in through the map passed to
     * getGeoDataRequestUrl.
     */
    @Override
    public void putGeoFeaturesRequestParams(Bundle serviceRequestParamsBundle,
    		IMapOverlaysConfig mapOverlaysConfig)
    {
        //do nothing
    }
    
    /**
     * Always returns null for this provider.
     */
    @Override
    public String getGeoFeaturesRequestUrl(Bundle serviceRequestParamsBundle,
    		OverlayDataProviderDataHolder overlayDataHolder)
    		throws ConnectionException
    {
        return null;
    }

    /**
     * Builds an incident request around a center point and radius taken from geoDataRequestParams.
     * Only the token refresh and that map feed the URL. A failure is logged and gives null.
     */
    @Override
    public String getGeoDataRequestUrl(IGeoFeature geoFeature,
    		GEOBounds mapVisibleAreaBounds,
    		float mapZoom,
    		int mapVisibleAreaWidth,
    		int mapVisibleAreaHeight,
    		IMapOverlaysConfig mapOverlaysConfig,
            Map<String, String> geoDataRequestParams)
    {
    	String  ret = null;
    	
    	try
    	{
            String token = getAuthToken(mapOverlaysConfig);

            // requestGeoDataURL is set by the getAuthToken call just above, from the Mobile/NA
            // server path.
            StringBuilder resultSB = new StringBuilder(requestGeoDataURL);
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_ACTION, ACTION_GET_GEO_DATA);
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_TOKEN, token);
    		
    		// Center is sent as "latitude|longitude". A key missing from the map shows up as the
    		// text "null" because of string concatenation.
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMATER_CENTER, 
    				geoDataRequestParams.get(OverlayDataProviderConstants.CONFIG_PARAM_LATITUDE) +
    				"|" + geoDataRequestParams.get(OverlayDataProviderConstants.CONFIG_PARAM_LONGITUDE));
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_RADIUS, 
    				geoDataRequestParams.get(OverlayDataProviderConstants.CONFIG_PARAM_RADIUS));
    		
    		StringsHelper.appendURLParameter(resultSB, URL_PARAMETER_INCIDENT_TYPE, 
    				GEO_DATA_INCIDENT_TYPE_STR);
    		
    		ret = resultSB.toString();
    	}
    	catch(Exception e)
    	{
    		Log.e(TAG, "getGeoDataRequestUrl :: failed to compose GEO data request URL", e);
    	}
    	
    	return ret;    
    }

    /**
     * Nothing is added; the caller fills the latitude, longitude and radius keys itself.
     */
    @Override
	public void putGeoDataRequestParams(Map<String, String> requestParamsMap, 
			GeoDataCollection geoDataCollection)
	{
        //do nothing
	}

    /**
	 * Get the tile quadkey for given tile coordinates
	 * 
	 * @param x - tile X coordinate
	 * @param y - tile Y coordinate
	 * @param zoomLevel - zoom level for which quadkey should be computed
	 * @return computed quadkey for given zoom level
	 */
    private String getQuadkey(int x, int y, int zoomLevel)
    {
    	// Each pass emits the lowest bits of x and y as one base-4 digit: bit 1 from y, bit 0 from
    	// x. The digits come out least significant first, so the string is reversed at the end.
    	// Example x=3, y=5, zoom 3: digits 3, 1, 2 are appended, giving "213". Zoom 0 gives an
    	// empty string.
    	StringBuilder resultSB = new StringBuilder();

    	for(int i = 0; i < zoomLevel; i++)
    	{
    		final int quadKeyIndex = (y % 2) << 1 | x % 2;
    		resultSB.append(quadKeyIndex);
    		x /= 2;
    		y /= 2;
    	}

    	return resultSB.reverse().toString();
    }
	
	/**
	 * Registers only when the config holds no INRIX device id. After success the id is stored in
	 * the config, so later refreshes skip this network call.
	 */
	private void registerDeviceIfNeeded(IMapOverlaysConfig mapOverlaysConfig) throws XmlParseException, ConnectionException
	{
		final String inrixDeviceId = mapOverlaysConfig.getInrixDeviceId();
		
		//Register device if appropriate 'Inrix' device id has not been obtained yet
		if(TextUtils.isEmpty(inrixDeviceId))
		{
			//Obtain basic parameters required to generate token
			String hardwareId = mapOverlaysConfig.getDeviceID();
			String appVer = mapOverlaysConfig.getAppVersion();
			// Spaces and other whitespace become underscores; e.g. manufacturer "Acme" and model
			// "Phone X" give "Acme_Phone_X".
			String deviceModel = Build.MANUFACTURER + "_" + Build.MODEL;
			deviceModel = deviceModel.replaceAll("\\s", "_");
			String systemVer = Build.VERSION.RELEASE;
			
			Inrix inrixConfiguration = mapOverlaysConfig.getInrixConfiguration();
			
			String vendorId = inrixConfiguration.getVendorId();
			String mobileToken = inrixConfiguration.getMobileToken();

			//Compose token which is required to register device properly
			String rawToken = vendorId + "|" + hardwareId + "|" + appVer + "|" + deviceModel
					+ "|" + systemVer + "|" + mobileToken;
			rawToken = rawToken.toLowerCase();
			
			String token = ServiceUtils.getSHA1Str(rawToken);
			
			//Compose full URL to request device registration with appropriate parameters
			StringBuilder registerDeviceRequestURLSb = new StringBuilder(
					inrixConfiguration.getDomain());
			
	    	StringsHelper.appendURLParameter(registerDeviceRequestURLSb,
	    			URL_PARAMETER_ACTION, ACTION_REGISTER_DEVICE);
	    	StringsHelper.appendURLParameter(registerDeviceRequestURLSb,
	    			URL_PARAMETER_VENDOR_ID, vendorId);
	    	StringsHelper.appendURLParameter(registerDeviceRequestURLSb,
	    			URL_PARAMETER_HARDWARE_ID, hardwareId);
	    	StringsHelper.appendURLParameter(registerDeviceRequestURLSb,
	    			URL_PARAMETER_APP_VERSION, appVer);
	    	StringsHelper.appendURLParameter(registerDeviceRequestURLSb,
	    			URL_PARAMETER_DEVICE_MODEL, deviceModel);
	    	StringsHelper.appendURLParameter(registerDeviceRequestURLSb,
	    			URL_PARAMETER_SYSTEM_VERSION, systemVer);
	    	StringsHelper.appendURLParameter(registerDeviceRequestURLSb,
	    			URL_PARAMETER_TOKEN, token);
	    	
	    	String registerDeviceRequestUrl = registerDeviceRequestURLSb.toString();
	    	
	    	LoggerProvider.getLogger().d(TAG, "registerDeviceIfNeeded :: request URL [" +
					registerDeviceRequestUrl + "]");
			
			// Fills the registration parser's inrixDeviceId from the DeviceId element of the
			// reply.
			ServerConnectivityUtils.loadAndParseXml(registerDeviceRequestUrl, 
					registerDeviceResponseParser.getContentHandler(), false);
			
			String inrixDeviceIdFromResponse = 
					registerDeviceResponseParser.getInrixDeviceId();
			
			// An empty or missing DeviceId aborts the token refresh with ConnectionException and
			// leaves the config unchanged.
			if(TextUtils.isEmpty(inrixDeviceIdFromResponse))
			{
				throw new ConnectionException("Unexpected INRIX device ID [" 
							+ inrixDeviceIdFromResponse + "]");
			}
			
			// Persisting the id here is what lets getAuthToken build its hash and what stops
			// registration from repeating.
			mapOverlaysConfig.setInrixDeviceId(inrixDeviceIdFromResponse);
		}
	}
	
	/**
	 * Calculate FRC (Functional Road Class Code) level need to add to tile request URL. 
	 * @param zoomLevel - zoom for which FRC level should be calculated
	 * @return FRC level (it can take 1 or several levels) for given zoom level
	 */
	private String calculateFRCLevel(int zoomLevel)
	{
		// Zooms outside 0 to 20, including negative ones, keep this default of road class 1 only.
		String ret = "1";
		
		switch(zoomLevel)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				ret = "1";
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				ret = "1,2";
				break;
			case 13:
				ret = "1,2,3";
				break;
			case 14:
				ret = "1,2,3,4";
				break;
			case 15:
				ret = "1,2,3,4,5";
				break;
			case 16:
				ret = "1,2,3,4,5,6";
				break;
			case 17:
			case 18:
			case 19:
			case 20:
				ret = "1,2,3,4,5,6,7";
				break;
		}
		
		return ret;
	}
	
	private String calculateTilePenWidth(int zoomLevel)
	{
		// Linear in zoom: 0.5 × (zoom + 1), so zoom 0 gives "0.5" and zoom 15 gives "8.0".
		double ret = BASE_TILE_PEN_WIDTH * (zoomLevel + 1); 
		
		return String.valueOf(ret);
	}

    /**
     * Android SAX tree for Inrix → AuthResponse → AuthToken and ServerPaths → ServerPath. The
     * listeners write the token, expiry and path map straight into this object's fields. A field
     * changes only when its element is met, so a reply without an element keeps the value from an
     * earlier parse.
     */
    private static class AuthDeviceResponseParser
    {
		private String token;
        private Date tokenExpiryDate;
        private Map<String, Map<String, String>> parsedServerPathes = new HashMap<String, Map<String,String>>();
    	
    	private RootElement root = new RootElement(E_INRIX);
    	
    	public AuthDeviceResponseParser()
    	{
    		// The root listener only logs the response's header attributes; it stores nothing.
    		root.setElementListener(new ElementListener()
			{
				@Override
				public void start(Attributes attributes)
				{
					final String docType = attributes.getValue("", A_DOC_TYPE);
					final String versionNumber = attributes.getValue("", A_VERSION_NUMBER);
					final String createdDate = attributes.getValue("", A_CREATED_DATE);
					final String statusId = attributes.getValue("", A_STATUS_ID);
					final String statusText = attributes.getValue("", A_STATUS_TEXT);
					final String responseId = attributes.getValue("", A_RESPONSE_ID);

					final String attributesStr = "[" + A_DOC_TYPE + "=" + docType + "; " +
							A_VERSION_NUMBER + "=" + versionNumber + "; " +
							A_CREATED_DATE + "=" + createdDate + "; " +
							A_STATUS_ID + "=" + statusId + "; " +
							A_STATUS_TEXT + "=" + statusText + "; " +
							A_RESPONSE_ID + "=" + responseId + ";]";
					
					LoggerProvider.getLogger().d(TAG, 
							 "getToken :: parsing INRIX authentication response; "+
							 "attributes = " + attributesStr);
				}
				
				@Override
				public void end()
				{
					LoggerProvider.getLogger().d(TAG, 
							"getToken :: finished parsing of INRIX authentication response");
				}
			});
    		
    		//AuthResponse element contains the auth token and the server paths
    		Element authResponseElement = root.getChild(E_AUTH_RESPONSE);
    		
    		//Parse <AuthToken expiry="">/token/</AuthToken>
    		authResponseElement.getChild(E_AUTH_TOKEN).setTextElementListener(new TextElementListener()
    		{
				@Override
				public void start(Attributes attributes)
				{
					// The expiry is read in start because attributes are only available there,
					// while the token text only arrives in end.
					final String expiryStr = attributes.getValue("", A_EXPIRY);
					
					LoggerProvider.getLogger().d(TAG, 
							"getToken :: expiry = " + expiryStr);
					
					// Cleared first so a ParseException leaves null, which getAuthToken treats as
					// an error.
					tokenExpiryDate = null;
					
					try
					{
						tokenExpiryDate = SERVER_DATE_FORMAT.parse(expiryStr);
					}
					catch (ParseException pe)
					{
						LoggerProvider.getLogger().e(TAG, 
								"getToken :: failed to parse 'expiry' attribute", pe);
					}
					
					LoggerProvider.getLogger().d(TAG, "getToken :: tokenExpiryDate = " 
                            + String.valueOf(tokenExpiryDate));
				}

				@Override
				public void end(String body)
				{
					LoggerProvider.getLogger().d(TAG, 
							"getToken :: AuthToken received");
					
					token = body;
				}
    		});
    		
    		//Register start listener for parsing of server paths
    		Element serverPathesElement = authResponseElement.getChild(E_SERVER_PATHS);
    		
    		// Clearing when ServerPaths opens keeps paths from a previous reply out of the new
    		// map.
    		serverPathesElement.setStartElementListener(new StartElementListener()
			{
				@Override
				public void start(Attributes attributes)
				{
					LoggerProvider.getLogger().d(TAG, 
							"getToken :: parsing ServerPaths");
					
					parsedServerPathes.clear();
				}
    		});
    		
    		//Register text listener for parsing of server path
    		serverPathesElement.getChild(E_SERVER_PATH).setTextElementListener(new TextElementListener()
            {
            	// Type and region from the start tag are held here until end supplies the
            	// element's text.
            	private String serverPathType;
            	private String serverPathRegion;
            	
            	 @Override
                 public void start(Attributes attributes)
                 {
            		 serverPathType = attributes.getValue("", A_TYPE);
            		 serverPathRegion = attributes.getValue("", A_REGION);
            		 
                     LoggerProvider.getLogger().d(TAG, 
                    		 "getToken :: parsing server path"
                    		 + "; type = " + serverPathType 
                    		 + ", region = " + serverPathRegion);
                 }
                 
                 @Override
                 public void end(String body)
                 {
                     LoggerProvider.getLogger().d(TAG, 
                    		 "getToken :: parsing server path; ServerPath = " + body);

                     // Groups paths by type, then region. For example, type TTS with region NA
                     // lands at get("TTS").get("NA"). A repeated type and region pair keeps the
                     // last body.
                     Map<String, String> parsedServerPathPart = parsedServerPathes.get(serverPathType); 
                     
                     if(parsedServerPathPart == null)
                     {
                    	 parsedServerPathPart = new HashMap<String, String>();
                    	 parsedServerPathes.put(serverPathType, parsedServerPathPart);
                     }
                     
                     parsedServerPathPart.put(serverPathRegion, body);
                 }
    		});
    		
    		
    	}
    	
    	public ContentHandler getContentHandler()
    	{
    		return root.getContentHandler();
    	}

		public String getToken()
		{
			return token;
		}

		public Date getTokenExpiryDate()
		{
			return tokenExpiryDate;
		}

		public Map<String, Map<String, String>> getParsedServerPathes()
		{
			// Returns the live map rather than a copy; the next ServerPaths element clears it.
			return parsedServerPathes;
		}
    }
    
    /**
     * SAX tree that only captures the text of Inrix/DeviceId from a registration reply; the root
     * listener just logs the header attributes.
     */
    private static class RegisterDeviceResponseParser
    {
    	private String inrixDeviceId;
    	
    	private RootElement root = new RootElement(E_INRIX);
    	
    	public RegisterDeviceResponseParser()
    	{
    		root.setElementListener(new ElementListener()
			{
				@Override
				public void start(Attributes attributes)
				{
					final String docType = attributes.getValue("", A_DOC_TYPE);
					final String versionNumber = attributes.getValue("", A_VERSION_NUMBER);
					final String createdDate = attributes.getValue("", A_CREATED_DATE);
					final String statusId = attributes.getValue("", A_STATUS_ID);
					final String statusText = attributes.getValue("", A_STATUS_TEXT);
					final String responseId = attributes.getValue("", A_RESPONSE_ID);

					final String attributesStr = "[" + A_DOC_TYPE + "=" + docType + "; " +
							A_VERSION_NUMBER + "=" + versionNumber + "; " +
							A_CREATED_DATE + "=" + createdDate + "; " +
							A_STATUS_ID + "=" + statusId + "; " +
							A_STATUS_TEXT + "=" + statusText + "; " +
							A_RESPONSE_ID + "=" + responseId + ";]";
					
					LoggerProvider.getLogger().d(TAG, 
							 "registerDeviceIfNeeded :: parsing INRIX device ID; "+
							 "attributes = " + attributesStr);
				}
				
				@Override
				public void end()
				{
					LoggerProvider.getLogger().d(TAG, 
							"registerDeviceIfNeeded :: finished parsing of INRIX device ID");
				}
			});
    		
    		//Parse DeviceId element
    		root.getChild(E_DEVICE_ID).setEndTextElementListener(new EndTextElementListener()
    		{
				@Override
				public void end(String body)
				{
					LoggerProvider.getLogger().d(TAG, "registerDeviceIfNeeded :: DeviceId = " + body);
					inrixDeviceId = body;
				}
    		});
    	}
    	
    	public ContentHandler getContentHandler()
    	{
    		return root.getContentHandler();
    	}
    	
    	public String getInrixDeviceId()
    	{
    		return inrixDeviceId;
    	}
    }
}
