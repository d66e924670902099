/*
 * Shows the signed-in owner's properties in a two-column grid and opens an add or edit screen from
 * it. onCreateView binds the views, reads the owner id from the Realm-backed store and, if one
 * exists, calls getProperty. getProperty asks ApiCall to load properties, then reads them from
 * RealmUtil.PropertyRealm and sets a new PropertyAdapter that reports clicks back to onItemClick.
 * onItemClick starts AddPropertyActivity for a result, and onActivityResult refreshes that adapter
 * from Realm. The host activity must implement OnFragmentInteractionListener, or attaching fails.
 */
package com.evdelin.app.views.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.api.ApiCall;
import com.evdelin.app.lib.ListItemDecoration;
import com.evdelin.app.models.owner.OwnerResponse;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.realm.RealmUtil;
import com.evdelin.app.utils.Constant;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.NetworkUtil;
import com.evdelin.app.utils.OKAlertDialogCallback;
import com.evdelin.app.views.activity.AddPropertyActivity;
import com.evdelin.app.views.adapter.PropertyAdapter;
import com.evdelin.app.views.interfaces.CallBack;
import com.evdelin.app.views.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PropertyFragment extends Fragment implements ItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.property_list)
    RecyclerView propertyList;
    /**
     * Stays null unless onCreateView finds a stored owner, and getProperty is only called when it
     * is set.
     */
    private String ownerId;
    /**
     * Created only when a load succeeds, and replaced with a new instance on each successful load.
     */
    private PropertyAdapter propertyAdapter;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public PropertyFragment() {
        // Required empty public constructor
    }

    /**
     * The value goes into the arguments bundle so it survives the system recreating the fragment,
     * and onCreate reads it back.
     */
    public static PropertyFragment newInstance(String param1) {
        PropertyFragment fragment = new PropertyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_property, container, false);
        // Fills toolbar and propertyList through PropertyFragment_ViewBinding, so it must run
        // before propertyList is configured below.
        ButterKnife.bind(this, view);
        propertyList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        propertyList.setItemAnimator(new DefaultItemAnimator());
        propertyList.addItemDecoration(new ListItemDecoration(2, 20, false));

        // With no stored owner response, ownerId keeps its previous value, which is null on a
        // fresh fragment.
        OwnerResponse ownerResponse = RealmUtil.OwnerRealm.getOwnerResponse();
        if (ownerResponse != null){
            ownerId = ownerResponse.getOwner().getId();
        }
        // Without an owner id no request is made, the INVALID_OWNER message is shown with an empty
        // title, and the grid stays without an adapter.
        if(ownerId!=null){
            getProperty();
        }else{
            // The OK callback is empty, so pressing OK only closes the dialog.
            Helper.showOKAlertDialog(getContext(), new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {

                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("INVALID_OWNER",""));
        }

        return view;
    }

    /**
     * Forwards the uri to the host only while attached, because onDetach sets mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws, so the fragment cannot
        // be used there.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment stops holding the detached activity.
        mListener = null;
    }

    @Override
    public void onItemClick(Object object) {
        // The string "AddProperty", in any letter case, starts the add flow, and every other
        // object is treated as a list whose index 1 holds the Property.
        if (object instanceof String && ((String)object).equalsIgnoreCase("AddProperty")){
            Intent intent = new Intent(getContext(), AddPropertyActivity.class);
            intent.setAction("AddProperty");
            // ADD_PROPERTY_REQUEST_CODE is matched in onActivityResult to reload the list after an
            // add.
            startActivityForResult(intent, Constant.ADD_PROPERTY_REQUEST_CODE);
        }else{
            // The clicked property is carried as the second element of the list
            List<Object> propertyList = (List)object;
            Property property = (Property) propertyList.get(1);
            Intent intent = new Intent(getContext(), AddPropertyActivity.class);
            // The whole Property goes in the intent under "PropertyImage", so the edit screen
            // receives the item that was tapped.
            intent.putExtra("PropertyImage", property);
            // Add and edit open the same activity, and only this action string tells them apart.
            intent.setAction("EditProperty");
            // EDIT_PROPERTY_REQUEST_CODE is matched in onActivityResult to reload the list after an
            // edit.
            startActivityForResult(intent, Constant.EDIT_PROPERTY_REQUEST_CODE);
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Needs a network connection first. When offline, it shows NO_INTERNET_CONNECTION and sends no
     * request.
     */
    private void getProperty() {
        if (NetworkUtil.isConnected(getContext())) {
            // Stays on screen with the MOMENT_PLEASE text until one of the two callbacks dismisses
            // it.
            final ProgressDialog progressDialog = Helper.getProgressDialog(getContext(), DwellerApplication.getInstance().getAppMessages().getString("MOMENT_PLEASE",""));
            progressDialog.show();
            // The Boolean result is never read, and on success the list is loaded from
            // RealmUtil.PropertyRealm.
            ApiCall.getProperty(ownerId, new CallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // A fragment no longer on screen has no context to show the list in.
                    if (!isAdded()) {
                        return;
                    }
                    progressDialog.dismiss();
                    ArrayList<Property> ownerProperties = RealmUtil.PropertyRealm.getOwnerProperties();
                    // Passing the fragment as listener routes taps on grid items to onItemClick.
                    propertyAdapter = new PropertyAdapter(getContext(), ownerProperties, PropertyFragment.this);
                    propertyList.setAdapter(propertyAdapter);
                }

                @Override
                public void onFailure(Exception exception) {
                    if (!isAdded()) {
                        return;
                    }
                    progressDialog.dismiss();
                    Helper.showOKAlertDialog(getContext(), new OKAlertDialogCallback() {
                        @Override
                        public void onOKClicked() {
                        }
                    }, "", exception.getMessage());
                }
            });
        } else {
            Helper.showOKAlertDialog(getContext(), new OKAlertDialogCallback() {
                @Override
                public void onOKClicked() {
                }
            }, "", DwellerApplication.getInstance().getAppMessages().getString("NO_INTERNET_CONNECTION",""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful add or edit reloads all owner properties from Realm into the existing
        // adapter, and any other request code or a non-OK result goes to super.
        if(( requestCode == Constant.ADD_PROPERTY_REQUEST_CODE)
                && (Activity.RESULT_OK == resultCode)){
            ArrayList<Property> ownerProperties = RealmUtil.PropertyRealm.getOwnerProperties();
           propertyAdapter.updateProperty(ownerProperties);
        } else if(( requestCode == Constant.EDIT_PROPERTY_REQUEST_CODE)
                && (Activity.RESULT_OK == resultCode)){
            ArrayList<Property> ownerProperties = RealmUtil.PropertyRealm.getOwnerProperties();
            propertyAdapter.updateProperty(ownerProperties);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

}
