/*
 * Holds the parameter names, request values, endpoints and thresholds used for push-notification
 * registration and handling, plus three lookup maps that static blocks fill when the class is
 * first loaded. The class is package-private, so its public fields are reachable only from
 * com.valdara.android.storm.app. The maps pair short alert codes with display labels or other
 * codes. The keys of the third map are built from the first two, joining a type code and a
 * severity code with an underscore.
 */
package com.valdara.android.storm.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Constant values for the intellicast push notification service.
 */
class PushNotificationConstants {

    // location update thresholds
    public static final int LOCATION_UPDATE_MIN_TIME = 1000 * 60 * 10;
    /**
     * Paired with LOCATION_UPDATE_MIN_TIME, which evaluates to 1000 * 60 * 10 = 600000; both are
     * plain ints, and this class states no unit for either.
     */
    public static final int LOCATION_UPDATE_MIN_DISTANCE = 8046;

    // request parameter names
    public static final String JSON_KEY_ACTION = "action";
    /**
     * The JSON_KEY_* strings are parameter names and the JSON_VALUE_* strings further down are
     * values; which value goes with which name is decided by the code that builds the request.
     */
    public static final String JSON_KEY_HANDLE = "handle";
    public static final String JSON_KEY_PASSWORD = "password";
    public static final String JSON_KEY_CHECKSUM = "x";
    /**
     * This is a charset name, not a parameter name, in the form that URLEncoder.encode(String,
     * String) accepts.
     */
    public static final String URL_ENCODING_UNICODE = "UTF-8";
    public static final String JSON_KEY_FORMAT = "format";
    public static final String JSON_KEY_USERNAME = "username";

    public static final String PUSH_NOTIFICATION_SITE_CODE = "YOUR_SITE_CODE";

    // secure connection for registration
    public static final String URL_MEMBER_SERVICE = "https://www.member-service.example/email/memberservice.php";

    // intellicast
    public static final String INTELLICAST_HOST = "https://alerts-data.example/";

    // request parameter values
    public static final String REQUEST_METHOD_POST = "POST";
    /**
     * These are compared as exact text wherever they are matched, so case and spelling must stay
     * as written.
     */
    public static final String JSON_VALUE_CREATE_ACCOUNT = "createaccount";
    public static final String JSON_KEY_EXPIRE = "expire";
    public static final String JSON_VALUE_SET_EXPIRE = "setexpire";
    public static final String PUSH_NOTIFICATION_API_VER = "201303";
    public static final String PUSH_NOTIFICATION_DEFAULT_LANG_CODE = "en-us";
    public static final String JSON_VALUE_GET_ACCOUNT_INFO = "getaccountinfo";
    /**
     * JSON_OBJECT_ERROR is a key, while the two strings after it are error texts that can be
     * matched against the value under that key, telling an existing email apart from an existing
     * handle.
     */
    public static final String JSON_OBJECT_ERROR = "error";
    public static final String JSON_OBJECT_ERROR_EMAIL_EXISTS = "email exists";
    public static final String JSON_OBJECT_ERROR_HANDLE_EXISTS = "handle exists";
    public static final String JSON_VALUE_JSON = "json";

    // intellicast notification code for alert notifications
    public static final String GCM_NOTIFICATION_TYP_KEY = "typ";

    // google cloud messaging
    public static final String PUSH_NOTIFICATION_SENDER_ID = "YOUR_GCM_SENDER_ID";

    // notification keys for the severe alert notifications
    public static final String SEVERE_ALERT_NOTIFICATION_TYPE_KEY = "type_key";
    /**
     * These serve as Bundle or Intent extra keys, so the side that puts a value and the side that
     * reads it must use the same string; after a rename on one side only, the reader gets null
     * instead of an error.
     */
    public static final String SEVERE_ALERT_NOTIFICATION_ID_KEY = "id_key";
    public static final String SEVERE_ALERT_NOTIFICATION_EXPIRATION_KEY = "expiration_key";
    public static final String SEVERE_ALERT_NOTIFICATION_LOCALIAS_KEY = "locAlias_key";

    /**
     * These are keys in the extras of an incoming push message, like GCM_NOTIFICATION_TYP_KEY,
     * which PushNotificationIntentService parses as an int to pick the notification kind.
     */
    public static final String GCM_NOTIFICATION_LOC_KEY = "locKey";
    public static final String GCM_NOTIFICATION_LOC_ALIAS_KEY = "locAlias";
    public static final String GCM_NOTIFICATION_COORDINATES_KEY = "regcoords";
    public static final String GCM_NOTIFICATION_DISTANCE_KEY = "dist";
    public static final String GCM_NOTIFICATION_RADIUS_KEY = "radius";
    public static final String GCM_NOTIFICATION_IDS_KEY = "ids";

    public static final String TRACKING_ID = "YOUR_TRACKING_ID";

    /**
     * These are plain HashMaps: iteration order is unspecified and does not follow the order of
     * the put calls. The references are final but the maps stay mutable, so any class in the
     * package can change entries after loading.
     */
    public static final Map<String, String> INTELLICAST_ALERT_TYPE_LIST =
            new HashMap<String, String>();
    public static final Map<String, String> INTELLICAST_ALERT_SEVERITY_LIST =
            new HashMap<String, String>();

    // mapping of intellicast push notification alert names to board wu alert
    // names
    public static final Map<String, String> INTELLICAST_WU_ALERTS_MAPPING =
            new HashMap<String, String>();

    /**
     * Separators for query strings of the form key=value&key=value, for example
     * action=createaccount&format=json.
     */
    public static final char URL_SEPARATOR_EQUALS = '=';
    public static final char URL_SEPARATOR_AMPERSAND = '&';

    static {
        // populate the alert types list
        INTELLICAST_ALERT_TYPE_LIST.put("ADR", "Admin Message");
        // Static blocks run in textual order during class initialisation, after the map fields
        // above are assigned, so the maps exist when filled and are complete before any other
        // class can read them.
        INTELLICAST_ALERT_TYPE_LIST.put("AQA", "Air Quality");
        INTELLICAST_ALERT_TYPE_LIST.put("AS", "Air Stagnation");
        INTELLICAST_ALERT_TYPE_LIST.put("ARCF", "Arctic Outflow");
        INTELLICAST_ALERT_TYPE_LIST.put("FA", "Areal Flood");

        INTELLICAST_ALERT_TYPE_LIST.put("AF", "Ashfall");
        // Several codes share one label: AF and MH both give Ashfall, FG and MF both give Dense
        // Fog, and later SM and MS, FRW and FW do the same. A label therefore cannot be turned
        // back into a single code.
        INTELLICAST_ALERT_TYPE_LIST.put("MH", "Ashfall");
        INTELLICAST_ALERT_TYPE_LIST.put("AVAL", "Avalanche");
        INTELLICAST_ALERT_TYPE_LIST.put("AWW", "Aviation Weather");
        INTELLICAST_ALERT_TYPE_LIST.put("BZ", "Blizzard");

        INTELLICAST_ALERT_TYPE_LIST.put("DU", "Blowing Dust");
        INTELLICAST_ALERT_TYPE_LIST.put("BZ", "Blizzard");
        INTELLICAST_ALERT_TYPE_LIST.put("BS", "Blowing Snow");
        INTELLICAST_ALERT_TYPE_LIST.put("BW", "Brisk Wind");
        INTELLICAST_ALERT_TYPE_LIST.put("CAE", "Child Abduction (Amber Alert)");

        INTELLICAST_ALERT_TYPE_LIST.put("CF", "Coastal Flood");
        INTELLICAST_ALERT_TYPE_LIST.put("CFNL", "Cold-Core Funnel");
        INTELLICAST_ALERT_TYPE_LIST.put("CDWV", "Cold Wave");
        INTELLICAST_ALERT_TYPE_LIST.put("FG", "Dense Fog");
        INTELLICAST_ALERT_TYPE_LIST.put("MF", "Dense Fog");

        INTELLICAST_ALERT_TYPE_LIST.put("SM", "Dense Smoke");
        INTELLICAST_ALERT_TYPE_LIST.put("MS", "Dense Smoke");
        INTELLICAST_ALERT_TYPE_LIST.put("DS", "Dust Storm");
        INTELLICAST_ALERT_TYPE_LIST.put("EQW", "Earthquake");

        INTELLICAST_ALERT_TYPE_LIST.put("EVI", "Evacuation Immediate");
        INTELLICAST_ALERT_TYPE_LIST.put("EH", "Excessive Heat");
        INTELLICAST_ALERT_TYPE_LIST.put("EC", "Extreme Cold");
        INTELLICAST_ALERT_TYPE_LIST.put("EW", "Extreme Wind");
        INTELLICAST_ALERT_TYPE_LIST.put("FRW", "Fire");

        INTELLICAST_ALERT_TYPE_LIST.put("FW", "Fire");
        INTELLICAST_ALERT_TYPE_LIST.put("FF", "Flash Flood");
        INTELLICAST_ALERT_TYPE_LIST.put("FFRZ", "Flash Freeze");
        INTELLICAST_ALERT_TYPE_LIST.put("FL", "Flood");
        INTELLICAST_ALERT_TYPE_LIST.put("FGSM", "Fog-Smoke");

        INTELLICAST_ALERT_TYPE_LIST.put("FZ", "Freeze");
        INTELLICAST_ALERT_TYPE_LIST.put("FDRZ", "Freezing Drizzle");
        INTELLICAST_ALERT_TYPE_LIST.put("ZF", "Freezing Fog");
        INTELLICAST_ALERT_TYPE_LIST.put("ZR", "Freezing Rain");
        INTELLICAST_ALERT_TYPE_LIST.put("FSPR", "Freezing Spray");

        INTELLICAST_ALERT_TYPE_LIST.put("FR", "Frost");
        INTELLICAST_ALERT_TYPE_LIST.put("FNLC", "Funnel Cloud");
        INTELLICAST_ALERT_TYPE_LIST.put("GL", "Gale");
        // get returns null for any code not listed, including lower-case spellings such as tstm,
        // because String keys match case-sensitively.
        INTELLICAST_ALERT_TYPE_LIST.put("TSTM", "General Thunderstorms");
        INTELLICAST_ALERT_TYPE_LIST.put("HAIL", "Hail");

        INTELLICAST_ALERT_TYPE_LIST.put("HZ", "Hard Freeze");
        INTELLICAST_ALERT_TYPE_LIST.put("HMW", "Hazardous Materials");
        INTELLICAST_ALERT_TYPE_LIST.put("SE", "Hazardous Seas");
        INTELLICAST_ALERT_TYPE_LIST.put("HT", "Heat");
        INTELLICAST_ALERT_TYPE_LIST.put("HVRN", "Heavy Rain");

        INTELLICAST_ALERT_TYPE_LIST.put("HS", "Heavy Snow");
        INTELLICAST_ALERT_TYPE_LIST.put("HTHM", "High Heat and Humidity");
        INTELLICAST_ALERT_TYPE_LIST.put("SU", "High Surf");
        INTELLICAST_ALERT_TYPE_LIST.put("HGWL", "High Water");
        INTELLICAST_ALERT_TYPE_LIST.put("HW", "High Wind");

        INTELLICAST_ALERT_TYPE_LIST.put("HMDX", "Humidex");
        INTELLICAST_ALERT_TYPE_LIST.put("HU", "Hurricane");
        INTELLICAST_ALERT_TYPE_LIST.put("HF", "Hurricane Force");
        INTELLICAST_ALERT_TYPE_LIST.put("HY", "Hydrologic");
        INTELLICAST_ALERT_TYPE_LIST.put("UP", "Ice Accretion");

        INTELLICAST_ALERT_TYPE_LIST.put("ICEP", "Ice Pressure");
        INTELLICAST_ALERT_TYPE_LIST.put("IS", "Ice Storm");
        INTELLICAST_ALERT_TYPE_LIST.put("HI", "Inland Hurricane");
        INTELLICAST_ALERT_TYPE_LIST.put("TI", "Inland Tropical Storm");
        INTELLICAST_ALERT_TYPE_LIST.put("LE", "Lake Effect Snow");

        INTELLICAST_ALERT_TYPE_LIST.put("LB", "Lake Effect Snow and Blowing Snow");
        INTELLICAST_ALERT_TYPE_LIST.put("LW", "Lake Wind");
        INTELLICAST_ALERT_TYPE_LIST.put("LS", "Lakeshore Flood");
        INTELLICAST_ALERT_TYPE_LIST.put("LDSP", "Landspout");

        INTELLICAST_ALERT_TYPE_LIST.put("LEW", "Law Enforcement");
        INTELLICAST_ALERT_TYPE_LIST.put("LSWI", "Les Suetes Wind");
        INTELLICAST_ALERT_TYPE_LIST.put("LO", "Low Water");
        INTELLICAST_ALERT_TYPE_LIST.put("MA", "Marine");
        INTELLICAST_ALERT_TYPE_LIST.put("MRWI", "Marine Wind");

        INTELLICAST_ALERT_TYPE_LIST.put("NUW", "Nuclear Power Plant");
        // Labels are display text and may contain spaces, hyphens and parentheses, so they cannot
        // be used as codes.
        INTELLICAST_ALERT_TYPE_LIST.put("PUBS", "Public Service (Civil Emergency or Danger)");
        INTELLICAST_ALERT_TYPE_LIST.put("RHW", "Radiological Hazard");
        INTELLICAST_ALERT_TYPE_LIST.put("RNFL", "Rainfall");
        INTELLICAST_ALERT_TYPE_LIST.put("RCCL", "Rapid Closing of Coastal Leads");

        INTELLICAST_ALERT_TYPE_LIST.put("RP", "Rip Current");
        INTELLICAST_ALERT_TYPE_LIST.put("CONV", "Severe Convective Activity");
        INTELLICAST_ALERT_TYPE_LIST.put("SLWX", "Severe Local Storm");
        INTELLICAST_ALERT_TYPE_LIST.put("SV", "Severe Thunderstorm");
        INTELLICAST_ALERT_TYPE_LIST.put("SVWX", "Severe Weather");

        INTELLICAST_ALERT_TYPE_LIST.put("SVWI", "Severe Wind");
        INTELLICAST_ALERT_TYPE_LIST.put("SPW", "Shelter in-Place");
        INTELLICAST_ALERT_TYPE_LIST.put("SVCO", "Significant Severe Convective Activity");
        INTELLICAST_ALERT_TYPE_LIST.put("SVHA", "Significant Severe Hail");
        INTELLICAST_ALERT_TYPE_LIST.put("SVTO", "Significant Severe Tornado ");

        INTELLICAST_ALERT_TYPE_LIST.put("IP", "Sleet");
        INTELLICAST_ALERT_TYPE_LIST.put("SC", "Small Craft");
        INTELLICAST_ALERT_TYPE_LIST.put("SW", "Small Craft for Hazardous Seas");
        INTELLICAST_ALERT_TYPE_LIST.put("RB", "Small Craft for Rough Bar");
        INTELLICAST_ALERT_TYPE_LIST.put("SI", "Small Craft for Winds");

        INTELLICAST_ALERT_TYPE_LIST.put("SN", "Snow");
        INTELLICAST_ALERT_TYPE_LIST.put("SB", "Snow and Blowing Snow");
        INTELLICAST_ALERT_TYPE_LIST.put("SNSQ", "Snow Squall");
        INTELLICAST_ALERT_TYPE_LIST.put("SPWX", "Special Weather");
        INTELLICAST_ALERT_TYPE_LIST.put("SQAL", "Squall");

        INTELLICAST_ALERT_TYPE_LIST.put("SR", "Storm");
        INTELLICAST_ALERT_TYPE_LIST.put("SSRG", "Storm Surge");
        INTELLICAST_ALERT_TYPE_LIST.put("TOE", "Telephone Outage Emergency");
        // TO is also the type half of the TO_W and TO_A keys in INTELLICAST_WU_ALERTS_MAPPING
        // below.
        INTELLICAST_ALERT_TYPE_LIST.put("TO", "Tornado");
        INTELLICAST_ALERT_TYPE_LIST.put("TR", "Tropical Storm");

        INTELLICAST_ALERT_TYPE_LIST.put("TS", "Tsunami");
        INTELLICAST_ALERT_TYPE_LIST.put("TY", "Typhoon");
        INTELLICAST_ALERT_TYPE_LIST.put("UVRD", "UV");
        INTELLICAST_ALERT_TYPE_LIST.put("VOW", "Volcano");
        INTELLICAST_ALERT_TYPE_LIST.put("WTSP", "Waterspout");

        INTELLICAST_ALERT_TYPE_LIST.put("GNWX", "Weather");
        INTELLICAST_ALERT_TYPE_LIST.put("WI", "Wind");
        INTELLICAST_ALERT_TYPE_LIST.put("WC", "Wind Chill");
        INTELLICAST_ALERT_TYPE_LIST.put("WS", "Winter Storm");
        INTELLICAST_ALERT_TYPE_LIST.put("WW", "Winter Weather");
        INTELLICAST_ALERT_TYPE_LIST.put("WRWI", "Wreckhouse Wind");

    }

    static {
        // populate the severity list
        INTELLICAST_ALERT_SEVERITY_LIST.put("W", "Warning");
        // The letters are not initials of the labels: A gives Watch, Y gives Advisory and N gives
        // Synopsis, so each label has to be looked up here.
        INTELLICAST_ALERT_SEVERITY_LIST.put("A", "Watch");
        INTELLICAST_ALERT_SEVERITY_LIST.put("Y", "Advisory");
        INTELLICAST_ALERT_SEVERITY_LIST.put("S", "Statement");
        INTELLICAST_ALERT_SEVERITY_LIST.put("F", "Forecast");
        INTELLICAST_ALERT_SEVERITY_LIST.put("O", "Outlook");
        INTELLICAST_ALERT_SEVERITY_LIST.put("N", "Synopsis");
    }

    static {
        // populate the intellicast to board wu alert types mapping
        INTELLICAST_WU_ALERTS_MAPPING.put("TO_W", "TOR");
        // Each key joins a type code and a severity code: TO_A is TO (Tornado) plus A (Watch), and
        // FF_W is FF (Flash Flood) plus W (Warning). Only four combinations are present, so get
        // returns null for every other pair, such as TO_Y or SV_A.
        INTELLICAST_WU_ALERTS_MAPPING.put("TO_A", "TOW");
        INTELLICAST_WU_ALERTS_MAPPING.put("SV_W", "WRN");
        INTELLICAST_WU_ALERTS_MAPPING.put("FF_W", "FLO");
    }

}
