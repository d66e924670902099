/*
 * Two independent Robolectric checks: the application's country and currency lookup maps, and the
 * sign-in screen's fields and buttons after a full launch.
 */
package com.evdelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdelin.app.views.activity.SigninActivity;

import java.util.Currency;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startFillsCountryAndCurrencyMapsFromCountryCodes() {
        DwellerApplication application = (DwellerApplication) RuntimeEnvironment.getApplication();
        assertEquals("IN", application.getCountryCodeMap().get("India"));
        // The expected symbol comes from java.util.Currency for a locale with empty language and
        // country IN, so it follows whatever symbol the JVM reports.
        assertEquals(Currency.getInstance(new Locale("", "IN")).getSymbol(), application.getCurrencyMap().get("IN"));
        // The currency map must have as many entries as the country map.
        assertEquals(application.getCountryCodeMap().size(), application.getCurrencyMap().size());
    }

    @Test
    public void signinScreenShowsItsFieldsAndButtons() {
        SigninActivity activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // Each input must exist as an EditText and itself be VISIBLE.
        for (int id : new int[]{R.id.email, R.id.password}) {
            assertTrue(activity.findViewById(id) instanceof EditText);
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("Sign in", ((Button) activity.findViewById(R.id.signin_button)).getText().toString());
        // isShown also requires every ancestor to be visible and the view attached to a window.
        assertTrue(activity.findViewById(R.id.new_to_roomer_button).isShown());
        assertTrue(activity.findViewById(R.id.forgot).isShown());
    }
}
