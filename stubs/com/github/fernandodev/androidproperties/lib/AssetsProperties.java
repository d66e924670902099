/*
 * Stand-in for the android-properties library, which no registry here serves: reads
 * "<name>.properties" from the app's assets.
 */
package com.github.fernandodev.androidproperties.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AssetsProperties {

    private final Properties properties = new Properties();

    public AssetsProperties(Context context, String name) {
        try (InputStream inputStream = context.getAssets().open(name + ".properties")) {
            properties.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read assets/" + name + ".properties", e);
        }
    }

    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
