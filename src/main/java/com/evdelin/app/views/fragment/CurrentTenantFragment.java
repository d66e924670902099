/*
 * Lets the owner pick one of their properties from a spinner and lists that property's current
 * tenants. On a selection, Realm is read first; only when it holds none for the property is the
 * API called, and Realm is then read again. The adapter reports move-out and edit requests back
 * through onInteraction. A move-out calls the API, then removes the tenant from the shown list and
 * from Realm. An edit opens AddTenantActivity, and onActivityResult re-reads Realm. The propertyId
 * and currentTenants fields are shared by the spinner listener, the callbacks and the result
 * handling.
 */
package com.evdelin.app.views.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Constant;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.activity.AddTenantActivity;
import com.evdelin.app.views.adapter.CurrentTenantAdapter;
import com.evdelin.app.views.adapter.PropertyNameAdapter;
import com.evdelin.app.views.interfaces.CallBack;
import com.evdelin.app.views.interfaces.InteractionListener;

import java.util.ArrayList;
import java.util.Map;

public class CurrentTenantFragment extends Fragment implements InteractionListener {

    public static final String ARG_COLUMN_COUNT = "column-count";
    private RecyclerView tenantList;
    /**
     * The list currently shown. Positions reported by the adapter index into it, and movedOut
     * removes entries from it.
     */
    private ArrayList<CurrentTenant> currentTenants;
    private CurrentTenantAdapter currentTenantAdapter;
    private Spinner spinner;
    /**
     * Id of the selected property, set to empty when the spinner reports nothing selected.
     * EditTenant uses it to re-read the tenant list.
     */
    private String propertyId;
    private TextView noTenantView,selectPropertyMessageView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CurrentTenantFragment() {
    }

    public static CurrentTenantFragment newInstance(int columnCount) {
        CurrentTenantFragment fragment = new CurrentTenantFragment();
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
        tenantList = view.findViewById(R.id.list);
        noTenantView = view.findViewById(R.id.no_tenant);

        // Runs only after all views are found, since it sets the prompt's visibility and wires the
        // spinner.
        init();

        return view;
    }

    private void init() {

        selectPropertyMessageView.setVisibility(View.VISIBLE);

        // Names and ids are built as parallel lists with the same index per property. The "Select
        // Property" entry is appended to both so the indices stay aligned: two properties give
        // names [A, B, Select Property] and ids [idA, idB, Select Property].
        final ArrayList<Property> propertyList = RealmUtil.PropertyRealm.getOwnerProperties();
        final ArrayList<String> propertyItem = new ArrayList<>();
        final ArrayList<String> propertyIds = new ArrayList<>();

        for (Property property : propertyList) {
            propertyIds.add(property.getId());
            propertyItem.add(property.getPropertyName());
        }
        propertyItem.add("Select Property");
        propertyIds.add("Select Property");
        spinner.setPrompt("Select Property");
        final PropertyNameAdapter dataAdapter = new PropertyNameAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, propertyItem);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(dataAdapter.getCount());
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The last index is the "Select Property" entry and triggers nothing. A real
                // property shows its Realm tenants at once if any exist; otherwise they are
                // fetched.
                if (position != propertyItem.size() - 1) {
                    propertyId = propertyIds.get(position);
                    currentTenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(propertyId);
                    if (currentTenants.size() > 0) {
                        showTenantList(tenantList, currentTenants);
                    } else {
                        loadCurrentTenants(propertyId);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                propertyId = "";
            }
        });
    }

    /**
     * Without a connection, only an OK dialog with the no-connection message appears, and the list
     * is left as it was.
     */
    private void loadCurrentTenants(final String propertyId) {
        if (NetworkUtil.isConnected(getActivity())) {
            final ProgressDialog progressDialog = Helper.getProgressDialog(getActivity(), DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();
            ApiCall.getCurrentTenant(propertyId, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    progressDialog.dismiss();
                    // The callback's Boolean is not used. Realm is read again for the same id, and
                    // an empty result hides the list and prompt and shows the no-tenant message.
                    currentTenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(propertyId);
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
                    // The progress dialog is dismissed before the error is shown, so it does not
                    // stay over the message.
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
     * Builds a fresh layout manager and adapter on every call. Storing the adapter in the field
     * lets movedOut refresh the one on screen. This fragment is passed as the adapter's
     * InteractionListener.
     */
    private void showTenantList(RecyclerView recyclerView, ArrayList<CurrentTenant> currentTenants) {
        selectPropertyMessageView.setVisibility(View.GONE);
        noTenantView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        currentTenantAdapter = new CurrentTenantAdapter(currentTenants, getActivity(), CurrentTenantFragment.this);
        recyclerView.setAdapter(currentTenantAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adding and editing results are both handled by re-reading Realm for the returned
        // property id. Any other code, or a result that is not OK, goes to the superclass.
        if (requestCode == Constant.ADD_TENANT_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // The fields, not new locals: moving out and editing then act on the list shown.
                propertyId = data.getStringExtra("PropertyID");
                currentTenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(data.getStringExtra("PropertyID"));
                // The list is shown only if its first tenant's property id matches the returned
                // id, ignoring case. Otherwise the current view stays.
                if (currentTenants.size() > 0 && propertyId.equalsIgnoreCase(currentTenants.get(0).getPropertyid())) {
                    showTenantList(tenantList, currentTenants);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == Constant.EDIT_TENANT_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // Locals are used here, so the propertyId and currentTenants fields keep their
                // values from before the edit.
                String propertyId = data.getStringExtra("PropertyID");
                ArrayList<CurrentTenant> currentTenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(data.getStringExtra("PropertyID"));
                if (currentTenants.size() > 0 && propertyId.equalsIgnoreCase(currentTenants.get(0).getPropertyid())) {
                    showTenantList(tenantList, currentTenants);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInteraction(Object data) {
        // Only Map payloads are handled. Their "Action" selects "MovedOut" or "EditTenant", and
        // the position arrives as text that is parsed to an int.
        if (data instanceof Map) {
            Map<String, String> param = (Map<String, String>) data;
            String action = param.get("Action");
            switch (action) {
                case "MovedOut":
                    String tenantId = param.get("TenantId");
                    int position = Integer.parseInt(param.get("Position"));
                    movedOut(position, tenantId);
                    break;

                case "EditTenant":
                    position = Integer.parseInt(param.get("Position"));
                    // The tenants are re-read from Realm for the selected property, and the
                    // adapter's position indexes this fresh list.
                    currentTenants = RealmUtil.CurrentTenantRealm.getAllCurrentTenant(propertyId);
                    CurrentTenant currentTenant = currentTenants.get(position);
                    // Editing reuses AddTenantActivity, marked by the "EditTenant" action. The
                    // tenant goes in as an extra, so CurrentTenant must be Parcelable or
                    // Serializable for putExtra to accept it.
                    Intent tenantIntent = new Intent(getActivity(), AddTenantActivity.class);
                    tenantIntent.setAction("EditTenant");
                    tenantIntent.putExtra("CurrentTenant", currentTenant);
                    // The edit result comes back with EDIT_TENANT_REQUEST_CODE, which
                    // onActivityResult handles.
                    getActivity().startActivityForResult(tenantIntent, Constant.EDIT_TENANT_REQUEST_CODE);
                    break;
            }
        }
    }

    /**
     * Only after the API confirms does the tenant leave the in-memory list and Realm. The adapter
     * is refreshed after the removal, so it receives the shortened list. On success the
     * "MOVED_OUT" message is shown through showErrorMessage.
     */
    private void movedOut(final int position, final String tenantId) {
        if (NetworkUtil.isConnected(getActivity())) {
            final ProgressDialog progressDialog = Helper.getProgressDialog(getActivity(), DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE", ""));
            progressDialog.show();
            ApiCall.movedOutTenant(tenantId, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    progressDialog.dismiss();
                    // remove(int) removes by index: position 2 in a list of four leaves three
                    // tenants.
                    currentTenants.remove(position);
                    RealmUtil.CurrentTenantRealm.deleteCurrentTenant(tenantId);
                    currentTenantAdapter.refreshTenantList(currentTenants);
                    Helper.showErrorMessage(getActivity(), DwellerApplication.getInstance().getAppMessages().getString("MOVED_OUT", ""));
                }

                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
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
}
