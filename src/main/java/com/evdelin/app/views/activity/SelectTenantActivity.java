/*
 * Lets an owner pick one of their properties from a spinner and then a current tenant of that
 * property, opening PaymentsActivity for the chosen tenant. Property names and ids come from Realm
 * and are held in two parallel lists, so a spinner position maps straight to an id. Tenants are
 * read from Realm first; only when none are stored does it ask the server, and it then reads Realm
 * again. showTenantList and the empty-result branch each switch which of the prompt, the tenant
 * list and the no-tenant message is visible.
 */
package com.evdelin.app.views.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.Logger;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.adapter.PaymentTenantAdapter;
import com.evdelin.app.views.adapter.PropertyNameAdapter;
import com.evdelin.app.views.interfaces.CallBack;
import com.evdelin.app.views.interfaces.InteractionListener;

import java.util.ArrayList;

public class SelectTenantActivity extends AppCompatActivity implements InteractionListener {

    private Spinner spinner;
    private RecyclerView tenantList;
    private TextView selectPropertyMessageView, noTenantView;
    /**
     * Null until the first real selection, and set to an empty string when the spinner reports
     * that nothing is selected.
     */
    private String propertyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        selectPropertyMessageView = findViewById(R.id.select_property_message);
        spinner = findViewById(R.id.property_spinner);
        tenantList = findViewById(R.id.list);
        noTenantView = findViewById(R.id.no_tenant);

        init();
    }

    /**
     * Both lists get a "Select Property" placeholder at the end. With two owner properties, for
     * example, each list holds three entries and index 2 is the placeholder.
     */
    private void init() {
        selectPropertyMessageView.setVisibility(View.VISIBLE);
        ArrayList<Property> properties = RealmUtil.PropertyRealm.getOwnerProperties();

        final ArrayList<String> propertyNameList = new ArrayList<>();
        final ArrayList<String> propertyIdList = new ArrayList<>();
        for (Property property : properties) {
            propertyIdList.add(property.getId());
            propertyNameList.add(property.getPropertyName());
        }
        propertyNameList.add("Select Property");
        propertyIdList.add("Select Property");

        spinner.setPrompt("Select Property");
        final PropertyNameAdapter adapter = new PropertyNameAdapter(this, android.R.layout.simple_spinner_dropdown_item, propertyNameList);
        spinner.setAdapter(adapter);

        spinner.setSelection(adapter.getCount());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder's position (size - 1) is ignored, so choosing the hint loads
                // nothing and leaves whatever is already shown.
                if (i != propertyNameList.size() - 1) {
                    propertyId = propertyIdList.get(i);
                    // The Realm copy is used whenever it holds at least one tenant, so picking a
                    // property again makes no network call.
                    ArrayList<CurrentTenant> currentTenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(propertyId);
                    if (currentTenants.size() > 0) {
                        showTenantList(tenantList, currentTenants);
                    } else {
                        loadCurrentTenants(propertyId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                propertyId = "";
            }
        });
    }

    /**
     * The callbacks read this final parameter rather than the field, so they query Realm for the
     * property this request was made for.
     */
    private void loadCurrentTenants(final String propertyId) {
        if (NetworkUtil.isConnected(this)) {
            final ProgressDialog progressDialog = Helper.getProgressDialog(this, DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();

            ApiCall.getCurrentTenant(propertyId, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean dataFetched) {
                    progressDialog.dismiss();
                    // The tenants come from Realm again; the callback's Boolean argument is not
                    // examined.
                    ArrayList<CurrentTenant> currentTenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(propertyId);
                    if (currentTenants.size() > 0) {
                        showTenantList(tenantList, currentTenants);
                    } else {
                        tenantList.setVisibility(View.GONE);
                        selectPropertyMessageView.setVisibility(View.GONE);
                        noTenantView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    Helper.showErrorMessage(SelectTenantActivity.this, e.getMessage());
                }
            });
        } else {
            Helper.showOKAlertDialog(this, new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {

                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
        }
    }

    /**
     * The layout manager, animator and adapter are rebuilt on every call, so a newly chosen
     * property's tenants replace the previous list outright.
     */
    private void showTenantList(RecyclerView recyclerView, ArrayList<CurrentTenant> tenantList) {
        selectPropertyMessageView.setVisibility(View.GONE);
        noTenantView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new PaymentTenantAdapter(tenantList, this, this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like Back; returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Expects the tenant id as a String and passes it to PaymentsActivity under the "TenantId"
     * extra; data of any other type is only logged and opens nothing.
     */
    @Override
    public void onInteraction(Object data) {
        if (data instanceof String) {
            String tenantId = (String) data;
            Intent intent = new Intent(this, PaymentsActivity.class);
            intent.putExtra("TenantId", tenantId);
            startActivity(intent);
        } else {
            Logger.warn("Tenant ID is missing");
        }
    }
}
