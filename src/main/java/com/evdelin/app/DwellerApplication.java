/*
 * Sets up process-wide services when the Android app starts: crash reporting, registry and message
 * helpers, the default Realm configuration, and two lookup maps. onCreate must fill countryCodeMap
 * from a raw CSV resource before it builds currencyMap, because the currency map is built from
 * that map's values. Other code reaches all of these through getInstance and the getters.
 */
package com.evdelin.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.crashlytics.android.Crashlytics;
import com.evdelin.app.realm.DwellerRealmMigration;
import com.evdelin.app.utils.AppMessages;
import com.evdelin.app.utils.AppRegistry;
import com.evdelin.app.utils.CSVFileParser;
import com.evdelin.app.utils.Constant;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DwellerApplication extends Application {
public static final String TAG = "dweller-app";
    private static DwellerApplication dwellerApplicationInstance;

    private AppRegistry appRegistry;
    private AppMessages appMessages;
    private Map<String, String> countryCodeMap;
    private Map<String,String> currencyMap;
    /**
     * Until onCreate has stored the instance, this returns a new object that is not kept, and all
     * of that object's getters return null.
     */
    public static synchronized DwellerApplication getInstance(){
        if (dwellerApplicationInstance == null) {
            return new DwellerApplication();
        } else {
            return dwellerApplicationInstance;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Stored first, so any getInstance call made during the rest of startup returns this
        // initialized object.
        dwellerApplicationInstance = this;
        appRegistry = new AppRegistry(this);
        appMessages = new AppMessages(this);
        Realm.init(this);
        // The schema version and migration let a database written by an older schema be upgraded
        // instead of being rejected when it is opened.
        RealmConfiguration config = new RealmConfiguration.Builder().schemaVersion(Constant.REALM_SCHEMA_VERSION)
                .migration(new DwellerRealmMigration()).build();
        Realm.setDefaultConfiguration(config);

        //Load CSVFileParser for Country Code
        loadCountryWithCode();
        //Initialize Currency Map with Country code
        loadCurrencyWithCode();
    }


    private void loadCountryWithCode() {
       InputStream csvInputStream = getResources().openRawResource(R.raw.countrycodes);
        CSVFileParser csvFileParser = new CSVFileParser(csvInputStream);
        countryCodeMap =  csvFileParser.loadCountryWithCode();
    }

    private void loadCurrencyWithCode() {
        if (currencyMap == null) {
            currencyMap = new HashMap<>();
        }
        // Keys are the country code values from the CSV. A code that appears more than once just
        // writes the same symbol again; for example, "US" gives a Locale with no language, then
        // the US dollar, whose symbol depends on the default locale.
        List<String> countryCodeList = new ArrayList<>(countryCodeMap.values());
        for (String countryCode : countryCodeList) {
            Locale locale  = new Locale("", countryCode);
            Currency currency = Currency.getInstance(locale);
            String currencySymbol = currency.getSymbol();
            currencyMap.put(countryCode,currencySymbol);
        }
    }

    public AppMessages getAppMessages() {
        return appMessages;
    }

    public AppRegistry getAppRegistry() {
        return appRegistry;
    }
    //User Session Shared Preferences
    public SharedPreferences getUserSessionPreferences() {
     // MODE_PRIVATE keeps the file private to this app, and the separate file name keeps session
     // data apart from settings.
     return getSharedPreferences("user_session_preference", MODE_PRIVATE);
    }

    //Settings Preferences
    public SharedPreferences getSettingsPreferences() {
        return getSharedPreferences("settings_preference", MODE_PRIVATE);
    }

    public Map<String, String> getCurrencyMap() {
        return currencyMap;
    }

    public Map<String, String> getCountryCodeMap() {
        return countryCodeMap;
    }
}
