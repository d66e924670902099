package com.evdelin.app.api;

import com.evdelin.app.DwellerApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for DwellerApi, with the base URL from the "BASE_URL" entry of the
 * app registry.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            String baseUrl = DwellerApplication.getInstance().getAppRegistry().getString("BASE_URL", "");
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
