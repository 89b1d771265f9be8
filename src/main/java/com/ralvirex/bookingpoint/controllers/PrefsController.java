/*
 * Keeps the app's settings in three SharedPreferences stores and mirrors the stored JSON objects
 * in memory. App settings, integration settings and booking-point preferences come from web
 * requests, while auto-login credentials, print and accept flags and printer styles are set
 * locally. prefsController() builds a single instance lazily: it opens the stores, reloads every
 * cached object and registers the instance on the Bus. The download and update methods only start
 * a request; each result arrives later at the matching @Subscribe handler, which saves or patches
 * the cached object and creates a success or error event.
 */
package com.ralvirex.bookingpoint.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;

import com.ralvirex.bookingpoint.ApplicationInstance;
import com.ralvirex.bookingpoint.controllers.models.AppSettings;
import com.ralvirex.bookingpoint.controllers.models.IntegrationSettings;
import com.ralvirex.bookingpoint.controllers.models.PrinterStyleGenericSettings;
import com.ralvirex.bookingpoint.controllers.models.PrinterStyleStarSettings;
import com.ralvirex.bookingpoint.controllers.models.PrinterStyleSunmiSettings;
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_DOWNLOADED;
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_ERROR;
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_UPLOADED;
import com.ralvirex.bookingpoint.events.EVENT_GET_PREFERENCES_RESPONSE;
import com.ralvirex.bookingpoint.utils.Bus;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.web.GetAppPreferences;
import com.ralvirex.bookingpoint.web.GetBookingPointPreferences;
import com.ralvirex.bookingpoint.web.SavePreferences;
import com.ralvirex.bookingpoint.webresult.GetAppPreferencesResult;
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult;
import com.ralvirex.bookingpoint.webresult.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PrefsController {

    /**
     * Store name for all JSON objects: serializeObject and deserializeObject always use mPrefs, so
     * the three printer-style keys prefixed INTERNAL_APP_SETTINGS also live here, not in
     * internalAppSettings.
     */
    private static final String NAME = "preferences";

    /**
     * Holds the JSON copies written by serializeObject; set once in prefsController() before any
     * deserializeObject call reads it.
     */
    private SharedPreferences mPrefs;
    /**
     * Separate store for the three auto-login strings, each read with an empty-string default.
     */
    private SharedPreferences mAutoLoginPrefs;
    /**
     * Plain boolean and int flags for printing, sound and auto-accept, each read with its own
     * default.
     */
    private SharedPreferences internalAppSettings;

    /**
     * In-memory copies of stored JSON; each is null until a stored copy is loaded at construction
     * or a download or setter fills it.
     */
    private AppSettings mAppSettings;
    private IntegrationSettings mIntegrationSettings;
    private GetBookingPointPreferencesResult.BookingPoint bookingPointPreferences;
    private PrinterStyleGenericSettings printerStyleGenericSettings;
    private PrinterStyleStarSettings printerStyleStarSettings;
    private PrinterStyleSunmiSettings printerStyleSunmiSettings;

    private static final String YELO_SETTINGS = "YELO_SETTINGS";
    private static final String BOOKING_POINT_SETTINGS = "BOOKING_POINT_SETTINGS";
    private static final String APP_SETTINGS = "TRANSLATED_SETTINGS";
    private static final String AUTOLOGIN_SHARED_PREFERENCES = "AUTOLOGIN_SHARED_PREFERENCES";

    private static final String AUTOLOGIN_AGENT_ID_KEY = "AUTOLOGIN_AGENT_ID_KEY";
    private static final String AUTOLOGIN_BOOKING_POINT_REFERENCE_KEY = "AUTOLOGIN_BOOKING_POINT_REFERENCE_KEY";
    private static final String AUTOLOGIN_PASSWORD_KEY = "AUTOLOGIN_PASSWORD_KEY";

    private static final String INTERNAL_APP_SETTINGS_SHARED_PREFERENCES = "INTERNAL_APP_SETTINGS_SHARED_PREFERENCES";
    private static final String INTERNAL_APP_SETTINGS_AUTO_PRINT_KEY = "INTERNAL_APP_SETTINGS_AUTO_PRINT_KEY";
    private static final String INTERNAL_APP_SETTINGS_NUMBER_OF_AUTO_PRINT_KEY = "INTERNAL_APP_SETTINGS_NUMBER_OF_AUTO_PRINT_KEY";
    private static final String INTERNAL_APP_SETTINGS_REPEAT_INCOMING_ORDER_SOUND_KEY = "INTERNAL_APP_SETTINGS_REPEAT_INCOMING_ORDER_SOUND_KEY";
    private static final String INTERNAL_APP_SETTINGS_AUTO_BOOK_KEY = "INTERNAL_APP_SETTINGS_AUTO_BOOK_KEY";

    private static final String INTERNAL_APP_SETTINGS_AUTO_ACCEPT_KEY = "INTERNAL_APP_SETTINGS_AUTO_ACCEPT_KEY";
    private static final String INTERNAL_APP_SETTINGS_LAST_NONE_AUTO_ACCEPT_JOB_ID_KEY = "INTERNAL_APP_SETTINGS_LAST_NONE_AUTO_ACCEPT_JOB_ID_KEY";

    private static final String INTERNAL_APP_SETTINGS_GENERIC_PRINTER_SETTINGS = "INTERNAL_APP_SETTINGS_GENERIC_PRINTER_SETTINGS";
    private static final String INTERNAL_APP_SETTINGS_STAR_PRINTER_SETTINGS = "INTERNAL_APP_SETTINGS_STAR_PRINTER_SETTINGS";
    private static final String INTERNAL_APP_SETTINGS_SUNMI_PRINTER_SETTINGS = "INTERNAL_APP_SETTINGS_SUNMI_PRINTER_SETTINGS";

    /**
     * Lazily created single instance; every later call returns this same object.
     */
    private static PrefsController prefsController;
    public boolean isInitialised = false;

    /**
     * Both flags start false and become true only when a download succeeds in this process; copies
     * reloaded from storage at startup leave them false.
     */
    private boolean bookingPointSettingFresh = false;
    private boolean appSettingFresh = false;
    /**
     * Filled only by reverse geocoding in saveBookingPointPreferences; null until that finds an
     * address.
     */
    private String countryCode;

    /**
     * Returns the shared instance, building it on first call. The stores must be opened before the
     * deserializeObject calls, because those read mPrefs, and registration on the Bus comes last
     * so the handlers only ever see loaded fields.
     */
    public static PrefsController prefsController() {
        if (prefsController == null) {
            prefsController = new PrefsController();
            prefsController.mPrefs = ApplicationInstance.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            prefsController.mAutoLoginPrefs = ApplicationInstance.getContext().getSharedPreferences(AUTOLOGIN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            prefsController.internalAppSettings = ApplicationInstance.getContext().getSharedPreferences(INTERNAL_APP_SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);

            // A missing or empty key yields null, so on a first run all six cached objects start
            // out null.
            prefsController.mAppSettings = prefsController.deserializeObject(APP_SETTINGS, AppSettings.class);
            prefsController.mIntegrationSettings = prefsController.deserializeObject(YELO_SETTINGS, IntegrationSettings.class);
            prefsController.bookingPointPreferences = prefsController.deserializeObject(BOOKING_POINT_SETTINGS, GetBookingPointPreferencesResult.BookingPoint.class);
            prefsController.printerStyleGenericSettings = prefsController.deserializeObject(INTERNAL_APP_SETTINGS_GENERIC_PRINTER_SETTINGS, PrinterStyleGenericSettings.class);
            prefsController.printerStyleStarSettings = prefsController.deserializeObject(INTERNAL_APP_SETTINGS_STAR_PRINTER_SETTINGS, PrinterStyleStarSettings.class);
            prefsController.printerStyleSunmiSettings = prefsController.deserializeObject(INTERNAL_APP_SETTINGS_SUNMI_PRINTER_SETTINGS, PrinterStyleSunmiSettings.class);

            Bus.registerSubscriber(prefsController);
        }

        return prefsController;
    }

    /**
     * Only starts the request; the result comes back through handleGetBookingPointPreferences.
     */
    public void downloadBookingPointPreferences() {
        GetBookingPointPreferences.performDownload();
    }

    @Subscribe
    public void handleGetBookingPointPreferences(GetBookingPointPreferences response) {
        switch (response.getState()) {
            case SUCCESS:
                // Saving before the event is created means listeners already see the new cached
                // object and country code.
                saveBookingPointPreferences(response.payload.content);
                new EVENT_GET_PREFERENCES_RESPONSE(true);
                break;
            case TIMEOUT:
            case FAILED:
                new EVENT_GET_PREFERENCES_RESPONSE(false);
                break;
        }
    }

    /**
     * Only starts the request; the result comes back through handleGetAppPreferences.
     */
    public void downloadAppPreferences() {
        GetAppPreferences.performDownload();
    }

    @Subscribe
    public void handleGetAppPreferences(GetAppPreferences response) {
        switch (response.getState()) {
            case SUCCESS:
                saveSettings(response);
                new EVENT_APP_PREFERENCES_DOWNLOADED();
                break;
            case FAILED:
            case TIMEOUT:
                new EVENT_APP_PREFERENCES_ERROR();
                break;
        }
    }


    /**
     * Writes the object as JSON under the tag; apply() changes the in-memory store at once and
     * writes to disk in the background.
     */
    private void serializeObject(String tag, Object object) {
        final String concreteJson = new Gson().toJson(object);
        mPrefs.edit().putString(tag, concreteJson).apply();
    }

    /**
     * Reads JSON back into the given class; returns null for an absent or empty value instead of
     * letting Gson parse it.
     */
    private <T> T deserializeObject(String tag, Class<T> classType) {
        String jsonRep = mPrefs.getString(tag, null);
        if (jsonRep != null && !jsonRep.isEmpty()) {
            return new Gson().fromJson(jsonRep, classType);
        }
        return null;
    }

    /**
     * True only when agent id, booking-point reference and password are all non-empty; the
     * empty-string defaults mean a missing key counts as absent.
     */
    public boolean hasAutoLoginCredentials() {
        return !getAgentId().isEmpty() && !getAutoLoginBookingPointReference().isEmpty() && !getAutoLoginPassword().isEmpty();
    }

    public String getAgentId() {
        return mAutoLoginPrefs.getString(AUTOLOGIN_AGENT_ID_KEY, "");
    }

    /**
     * Prefixes "3" before both handing the id to Tasks and storing it: passing "120" stores
     * "3120". Because getAgentId returns the prefixed value, feeding it back here stores "33120",
     * and setAgentId("") stores "3", which hasAutoLoginCredentials treats as present.
     */
    public void setAgentId(String value) {
        Tasks.setAgentId("3" + value);
        mAutoLoginPrefs.edit().putString(AUTOLOGIN_AGENT_ID_KEY, "3" + value).apply();
    }

    public String getAutoLoginBookingPointReference() {
        return mAutoLoginPrefs.getString(AUTOLOGIN_BOOKING_POINT_REFERENCE_KEY, "");
    }

    public void setAutoLoginBookingPointReference(String value) {
        mAutoLoginPrefs.edit().putString(AUTOLOGIN_BOOKING_POINT_REFERENCE_KEY, value).apply();
    }

    public String getAutoLoginPassword() {
        return mAutoLoginPrefs.getString(AUTOLOGIN_PASSWORD_KEY, "");
    }

    public void setAutoLoginPassword(String value) {
        mAutoLoginPrefs.edit().putString(AUTOLOGIN_PASSWORD_KEY, value).apply();
    }


    /**
     * Caches and persists the downloaded booking point, marks it fresh, then reverse-geocodes the
     * pickup coordinates to at most one address to fill countryCode.
     */
    public void saveBookingPointPreferences(GetBookingPointPreferencesResult.BookingPoint bookingPointPreferences) {
        this.bookingPointPreferences = bookingPointPreferences;
        prefsController.serializeObject(BOOKING_POINT_SETTINGS, this.bookingPointPreferences);
        bookingPointSettingFresh = true;
        // Every exception from the geocoder is swallowed, so a failed lookup leaves countryCode
        // with its previous value and never undoes the save above.
        try {
            Geocoder geocoder = new Geocoder(ApplicationInstance.getContext());
            List<Address> addresses = geocoder.getFromLocation(this.bookingPointPreferences.pickupLatitude, this.bookingPointPreferences.pickupLongitude, 1);
            if (!addresses.isEmpty()) {
                countryCode = addresses.get(0).getCountryCode();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a complete booking point from the given shop details plus the three Yelo values
     * copied from the cache, then uploads it. It reads bookingPointPreferences, so a cached
     * booking point must already exist. The cache itself is changed only when the save response
     * arrives.
     */
    public void updateBookingPointPreferences(String placeId, String phoneNumber, String website, String openingHours, String websiteDescription, ArrayList<GetBookingPointPreferencesResult.Service> services) {
        GetBookingPointPreferencesResult.BookingPoint settings = new GetBookingPointPreferencesResult.BookingPoint();
        settings.id = placeId;
        settings.phoneNumber = phoneNumber;
        settings.website = website;
        settings.openingHours = openingHours;
        settings.websiteDescription = websiteDescription;
        settings.services = services;
        settings.yeloStoreId = bookingPointPreferences.yeloStoreId;
        settings.yeloApiKey = bookingPointPreferences.yeloApiKey;
        settings.enableYeloIntegration = bookingPointPreferences.enableYeloIntegration;
        uploadBookingPointPreferences(settings);
    }

    /**
     * Counterpart of updateBookingPointPreferences: keeps the cached shop details and replaces
     * only the three Yelo values. The services list is the cached list itself, not a copy.
     */
    public void updateYeloIntegration(String yeloStoreId, String yeloApiKey, boolean enableYeloIntegration) {
        GetBookingPointPreferencesResult.BookingPoint settings = new GetBookingPointPreferencesResult.BookingPoint();
        settings.id = bookingPointPreferences.id;
        settings.phoneNumber = bookingPointPreferences.phoneNumber;
        settings.website = bookingPointPreferences.website;
        settings.openingHours = bookingPointPreferences.openingHours;
        settings.websiteDescription = bookingPointPreferences.websiteDescription;
        settings.services = bookingPointPreferences.services;
        settings.yeloStoreId = yeloStoreId;
        settings.yeloApiKey = yeloApiKey;
        settings.enableYeloIntegration = enableYeloIntegration;
        uploadBookingPointPreferences(settings);
    }

    /**
     * Only starts the save; the outcome arrives at handleSaveBookingPointPreferences.
     */
    private void uploadBookingPointPreferences(GetBookingPointPreferencesResult.BookingPoint settings) {
        SavePreferences.Companion.perform(settings);
    }

    @Subscribe
    public void handleSaveBookingPointPreferences(SavePreferences response) {
        switch (response.getState()) {
            case SUCCESS:
                bookingPointPreferences.phoneNumber = response.getBookingPoint().getPhoneNumber();
                bookingPointPreferences.website = response.getBookingPoint().getWebsiteUrl();
                bookingPointPreferences.openingHours = response.getBookingPoint().getOpeningHours();
                bookingPointPreferences.websiteDescription = response.getBookingPoint().getWebsiteDescription();
                // The list is cleared and rebuilt from the reply's integer codes, so the server's
                // set replaces the local one rather than being merged into it.
                bookingPointPreferences.services.clear();
                for (int service : response.getBookingPoint().getServices()) {
                    bookingPointPreferences.services.add(intToService(service));
                }
                bookingPointPreferences.yeloStoreId = response.getBookingPoint().getYeloStoreId();
                bookingPointPreferences.yeloApiKey = response.getBookingPoint().getYeloApiKey();
                bookingPointPreferences.enableYeloIntegration = response.getBookingPoint().getEnableYeloIntegration();

                new EVENT_APP_PREFERENCES_UPLOADED();
                break;
            case FAILED:
            case TIMEOUT:
                new EVENT_APP_PREFERENCES_ERROR();
                break;
        }
    }

    /**
     * Maps the server's integer service codes 0 to 10 onto Service constants; any other code, such
     * as 11 or -1, falls back to GroceryStore, the same as 0.
     */
    private GetBookingPointPreferencesResult.Service intToService(int index) {
        switch (index) {
            case 0:
                return GetBookingPointPreferencesResult.Service.GroceryStore;
            case 1:
                return GetBookingPointPreferencesResult.Service.OffLicence;
            case 2:
                return GetBookingPointPreferencesResult.Service.NewsAgent;
            case 3:
                return GetBookingPointPreferencesResult.Service.Takeaway;
            case 4:
                return GetBookingPointPreferencesResult.Service.Restaurant;
            case 5:
                return GetBookingPointPreferencesResult.Service.Florist;
            case 6:
                return GetBookingPointPreferencesResult.Service.Supermarket;
            case 7:
                return GetBookingPointPreferencesResult.Service.Pharmacy;
            case 8:
                return GetBookingPointPreferencesResult.Service.Butchers;
            case 9:
                return GetBookingPointPreferencesResult.Service.Fishmongers;
            case 10:
                return GetBookingPointPreferencesResult.Service.Bakery;

            default:
                return GetBookingPointPreferencesResult.Service.GroceryStore;
        }
    }

    public GetBookingPointPreferencesResult.BookingPoint getBookingPointPreferences() {
        return bookingPointPreferences;
    }

    public AppSettings getAppPreferences() {
        return mAppSettings;
    }

    public IntegrationSettings getIntegrationSettings() {
        return mIntegrationSettings;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * This and the next four getters dereference mAppSettings, which is null until app preferences
     * are downloaded or loaded from storage.
     */
    public Map<String, String> getAreaIds() {
        return mAppSettings.areaIds;
    }

    public String getDefaultCurrency() {
        return mAppSettings.defaultCurrency;
    }

    public String getDefaultCountry() {
        return mAppSettings.defaultCountry;
    }

    public boolean isMetric() {
        return mAppSettings.metricDistanceUnits;
    }

    public Map<String, String> getAreaCodes() {
        return mAppSettings.areaCodes;
    }

    /**
     * mergeOrders comes only from the downloaded or stored booking point; neither update path sets
     * it.
     */
    public boolean isMergeEnabled() {
        return bookingPointPreferences.mergeOrders;
    }

    /**
     * Flattens the downloaded preference list into a name-to-value map, turns it into one JSON
     * tree and reads that tree twice. Gson fills the fields of AppSettings and IntegrationSettings
     * whose names match map keys and ignores the rest. Both results are then persisted and the app
     * settings are marked fresh.
     */
    public void saveSettings(GetAppPreferences response) {

        Map<String, Object> prefs = new HashMap<>();
        addToDynamicPreferences(prefs, response);
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(prefs);
        mAppSettings = gson.fromJson(jsonElement, AppSettings.class);
        mIntegrationSettings = gson.fromJson(jsonElement, IntegrationSettings.class);
        prefsController.serializeObject(APP_SETTINGS, mAppSettings);
        prefsController.serializeObject(YELO_SETTINGS, mIntegrationSettings);

        appSettingFresh = true;
    }

    /**
     * Converts each preference according to its declared valueType and stores it under its name in
     * prefs. Null content leaves the map unchanged.
     */
    public void addToDynamicPreferences(Map<String, Object> prefs, GetAppPreferences response) {
        GetAppPreferencesResult.Content content = response.payload.content;
        Gson gson = new Gson();

        if (content != null) {
            for (Preference preference : content.preferences) {
                Object valueObject = null;
                switch (preference.valueType) {
                    // String and Boolean values pass through unchanged.
                    case "String":
                        valueObject = preference.value;
                        break;
                    case "Boolean":
                        valueObject = preference.value;
                        break;
                    // Numbers are narrowed to the declared type, so 3.0 becomes float 3.0 or int
                    // 3; a non-numeric value is kept as it is.
                    case "Float":
                        valueObject = (preference.value instanceof Number) ? ((Number) preference.value).floatValue() : preference.value;
                        break;
                    case "Int":
                        valueObject = (preference.value instanceof Number) ? ((Number) preference.value).intValue() : preference.value;
                        break;
                    case "Object":
                        // The value must be a String holding JSON; any other type makes this cast
                        // throw.
                        String jsonString = (String) preference.value;
                        Type objType = new TypeToken<Object>() {
                        }.getType();
                        valueObject = gson.fromJson(jsonString, objType);
                        break;
                    case "List":
                        String listString = preference.value.toString();
                        // Braces in the text are taken to mean object elements, so the list is
                        // parsed into generic objects; otherwise it is parsed as plain strings,
                        // e.g. ["a","b"] gives two strings.
                        if (listString.contains("{") && listString.contains("}")) {
                            Type stringListType = new TypeToken<List<Object>>() {
                            }.getType();
                            valueObject = gson.fromJson(listString, stringListType);
                        } else {
                            Type stringListType = new TypeToken<List<String>>() {
                            }.getType();
                            valueObject = gson.fromJson(listString, stringListType);
                        }
                        break;
                    // An unrecognised valueType leaves valueObject null, and that null is still
                    // stored under the name.
                    default:
                        break;
                }

                // A later preference with the same name replaces the earlier entry.
                prefs.put(preference.name, valueObject);

            }
        }
    }

    /**
     * Delegates to the cached booking point, which must already be loaded.
     */
    public GetBookingPointPreferencesResult.PaymentType getPaymentType() {
        return bookingPointPreferences.getPaymentType();
    }

    public void setAutoPrintReceipts(boolean autoPrintReceipts) {
        internalAppSettings.edit().putBoolean(INTERNAL_APP_SETTINGS_AUTO_PRINT_KEY, autoPrintReceipts).apply();
    }

    public boolean getAutoPrintReceipts() {
        // Auto-printing defaults to on when never set.
        return internalAppSettings.getBoolean(INTERNAL_APP_SETTINGS_AUTO_PRINT_KEY, true);
    }

    public void setNumberOfAutoPrintReceipts(int numberOfAutoPrintReceipts) {
        // Stores one less than the given count, and the getter returns the stored number as is:
        // set(3) then get() gives 2. With nothing stored, get() gives 1.
        internalAppSettings.edit().putInt(INTERNAL_APP_SETTINGS_NUMBER_OF_AUTO_PRINT_KEY, numberOfAutoPrintReceipts - 1).apply();
    }

    public int getNumberOfAutoPrintReceipts() {
        return internalAppSettings.getInt(INTERNAL_APP_SETTINGS_NUMBER_OF_AUTO_PRINT_KEY, 1);
    }

    public void setAutoBookOrder(boolean autoBookOrder) {
        internalAppSettings.edit().putBoolean(INTERNAL_APP_SETTINGS_AUTO_BOOK_KEY, autoBookOrder).apply();
    }

    public boolean getAutoBookOrder() {
        // Auto-booking, repeated sound and auto-accept all default to off.
        return internalAppSettings.getBoolean(INTERNAL_APP_SETTINGS_AUTO_BOOK_KEY, false);
    }

    public boolean getShouldRepeatIncomingJobSound() {
        return internalAppSettings.getBoolean(INTERNAL_APP_SETTINGS_REPEAT_INCOMING_ORDER_SOUND_KEY, false);
    }

    public void setShouldRepeatIncomingJobSound(boolean shouldRepeatIncomingJobSound) {
        internalAppSettings.edit().putBoolean(INTERNAL_APP_SETTINGS_REPEAT_INCOMING_ORDER_SOUND_KEY, shouldRepeatIncomingJobSound).apply();
    }

    public void setAutoAccept(boolean autoAccept) {
        internalAppSettings.edit().putBoolean(INTERNAL_APP_SETTINGS_AUTO_ACCEPT_KEY, autoAccept).apply();
    }

    public boolean getAutoAccept() {
        return internalAppSettings.getBoolean(INTERNAL_APP_SETTINGS_AUTO_ACCEPT_KEY, false);
    }

    /**
     * Saves the given job id as an int under its own key.
     */
    public void setLastNoneAutoAcceptJobIdKey(int autoAccept) {
        internalAppSettings.edit().putInt(INTERNAL_APP_SETTINGS_LAST_NONE_AUTO_ACCEPT_JOB_ID_KEY, autoAccept).apply();
    }

    public int getLastNoneAutoAcceptJobIdKey() {
        // Returns 0 when no job id has been saved.
        return internalAppSettings.getInt(INTERNAL_APP_SETTINGS_LAST_NONE_AUTO_ACCEPT_JOB_ID_KEY, 0);
    }

    /**
     * When nothing is stored, a new default object is returned. It is neither cached nor
     * persisted, so changes to it are kept only if it is passed to setPrinterStyleGeneric; the
     * Star and Sunmi getters behave the same way.
     */
    public PrinterStyleGenericSettings getPrinterStyleGeneric() {
        return printerStyleGenericSettings == null ? new PrinterStyleGenericSettings() : printerStyleGenericSettings;
    }

    /**
     * Persists first, then caches, so the getter returns the same object that was written to
     * storage; the Star and Sunmi setters follow the same order.
     */
    public void setPrinterStyleGeneric(PrinterStyleGenericSettings settings) {
        serializeObject(INTERNAL_APP_SETTINGS_GENERIC_PRINTER_SETTINGS, settings);
        printerStyleGenericSettings = settings;
    }

    public PrinterStyleStarSettings getPrinterStyleStar() {
        return printerStyleStarSettings == null ? new PrinterStyleStarSettings() : printerStyleStarSettings;
    }

    public void setPrinterStyleStar(PrinterStyleStarSettings settings) {
        serializeObject(INTERNAL_APP_SETTINGS_STAR_PRINTER_SETTINGS, settings);
        printerStyleStarSettings = settings;
    }

    public PrinterStyleSunmiSettings getPrinterStyleSunmi() {
        return printerStyleSunmiSettings == null ? new PrinterStyleSunmiSettings() : printerStyleSunmiSettings;
    }

    public void setPrinterStyleSunmi(PrinterStyleSunmiSettings settings) {
        serializeObject(INTERNAL_APP_SETTINGS_SUNMI_PRINTER_SETTINGS, settings);
        printerStyleSunmiSettings = settings;
    }

    /**
     * True only after app preferences have been downloaded in this process, not when they were
     * reloaded from storage.
     */
    public boolean isAppSettingsFresh() {
        return appSettingFresh;
    }

    /**
     * True only after a booking-point download succeeded in this process; the save handler does
     * not set it.
     */
    public boolean isBookingPointSettingsFresh() {
        return bookingPointSettingFresh;
    }
}
