/*
 * Lets the owner pick one of their properties from a spinner and lists that property's past
 * tenants. Unlike the current-tenant screen, every real selection calls the API, and the list is
 * then read from Realm for that property. The list is shown when non-empty; otherwise a no-tenant
 * message appears. The rows report nothing back to this fragment.
 */
package com.evdelin.app.views.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.models.tenant.PastTenant;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.adapter.PastTenantAdapter;
import com.evdelin.app.views.adapter.PropertyNameAdapter;
import com.evdelin.app.views.interfaces.CallBack;

import java.util.ArrayList;

public class PastTenantFragment extends Fragment {

    public static final String ARG_COLUMN_COUNT = "column-count";

    private Spinner spinner;
    private RecyclerView tenantList;
    private TextView noTenantView,selectPropertyMessageView;
    /**
     * Replaced by a new adapter on every load that finds tenants.
     */
    private PastTenantAdapter pastTenantAdapter;

    public PastTenantFragment() {
    }

    public static PastTenantFragment newInstance(int columnCount) {
        PastTenantFragment fragment = new PastTenantFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tenant, container, false);
        selectPropertyMessageView = view.findViewById(R.id.select_property_message);
        spinner = view.findViewById(R.id.property_spinner);
        noTenantView = view.findViewById(R.id.no_tenant);
        tenantList = view.findViewById(R.id.list);
        // Called after all views are found, since it sets the prompt's visibility and fills the
        // spinner.
        initializeSpinner();

        return view;
    }

    private void initializeSpinner() {

        selectPropertyMessageView.setVisibility(View.VISIBLE);
        // Names and ids are built as parallel lists. The trailing "Select Property" entry is
        // appended to both so a spinner index maps to the matching id.
        final ArrayList<Property> propertyList = RealmUtil.PropertyRealm.getOwnerProperties();
        final ArrayList<String> propertyName = new ArrayList<>();
        final ArrayList<String> propertyIds = new ArrayList<>();

        for (Property property : propertyList) {
            propertyIds.add(property.getId());
            propertyName.add(property.getPropertyName());
        }

        propertyName.add("Select Property");
        propertyIds.add("Select Property");
        spinner.setPrompt("Select Property");
        final PropertyNameAdapter dataAdapter = new PropertyNameAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, propertyName);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(dataAdapter.getCount());

        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The last index is the prompt entry and is ignored. Any other selection starts a
                // network load, even for a property chosen before.
                if (position != propertyName.size() - 1) {
                    final String propertyId = propertyIds.get(position);
                    loadPastTenants(propertyId);
                }
            }

            // With nothing selected, whatever list is showing stays.
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Without a connection, only an OK dialog appears and no load starts.
     */
    private void loadPastTenants(final String propertyId) {
        if (NetworkUtil.isConnected(getActivity())) {
            final ProgressDialog progressDialog = Helper.getProgressDialog(getActivity(), DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();
            ApiCall.getPastTenant(propertyId, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    progressDialog.dismiss();
                    // After success, Realm is read for the propertyId captured when the load
                    // began, not the callback's Boolean.
                    ArrayList<PastTenant> pastTenants = RealmUtil.PastTenantRealm.getAllPastTenant(propertyId);
                    if (pastTenants.size() > 0) {
                        showTenantList(tenantList, pastTenants);
                    } else {
                        // No past tenants: the list and the prompt are hidden and the no-tenant
                        // message is shown.
                        tenantList.setVisibility(View.GONE);
                        selectPropertyMessageView.setVisibility(View.GONE);
                        noTenantView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    // The progress dialog is dismissed before the error message is shown.
                    Helper.showErrorMessage(getActivity(), e.getMessage());
                }
            });
        } else {
            Helper.showOKAlertDialog(getActivity(), new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {

                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION", ""));
        }
    }

    /**
     * Sets a new layout manager and adapter on each call. No listener is passed to the adapter,
     * unlike the current-tenant screen.
     */
    private void showTenantList(RecyclerView recyclerView, ArrayList<PastTenant> pastTenants) {
        selectPropertyMessageView.setVisibility(View.GONE);
        noTenantView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        pastTenantAdapter = new PastTenantAdapter(pastTenants,getActivity());
        recyclerView.setAdapter(pastTenantAdapter);
    }
}
