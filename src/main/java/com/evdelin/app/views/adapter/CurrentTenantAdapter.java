/*
 * Shows current tenants in a RecyclerView, one item_current_tenant row per tenant, with the name
 * on one line and the mobile, currency and rent on the other. Each row's edit and moved-out
 * buttons report taps to the InteractionListener. The click handlers read getAdapterPosition and
 * tenantList when the tap happens, not when the row was bound. After refreshTenantList swaps the
 * list, taps therefore resolve against the new list.
 */
package com.evdelin.app.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdelin.app.R;
import com.evdelin.app.models.tenant.CurrentTenant;
import com.evdelin.app.views.interfaces.InteractionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists current tenants. Each row's edit and moved-out actions are sent to the listener as a map
 * with "Action", "Position" and, for moved out, "TenantId".
 */
public class CurrentTenantAdapter extends RecyclerView.Adapter<CurrentTenantAdapter.TenantHolder> {

    /**
     * Holds the caller's list reference; binding, the row count and the moved-out handler all
     * index into it by adapter position.
     */
    private ArrayList<CurrentTenant> tenantList;
    private Context context;
    private InteractionListener interactionListener;

    public CurrentTenantAdapter(ArrayList<CurrentTenant> tenantList, Context context, InteractionListener interactionListener) {
        this.tenantList = tenantList;
        this.context = context;
        this.interactionListener = interactionListener;
    }

    @Override
    public TenantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_current_tenant, parent, false);
        return new TenantHolder(view);
    }

    @Override
    public void onBindViewHolder(TenantHolder holder, int position) {
        CurrentTenant tenant = tenantList.get(position);
        // A tenant with first name "Ann" and last name "Lee" shows as "Ann Lee".
        holder.nameView.setText(tenant.getFirstname() + " " + tenant.getLastname());
        // Two spaces separate the mobile from the currency, one separates currency and rent:
        // mobile 9000, currency "₹" and rent 5000 give "9000  ₹ 5000".
        holder.detailView.setText(tenant.getMobile() + "  " + tenant.getCurrency() + " " + tenant.getRentAmount());
    }

    @Override
    public int getItemCount() {
        return tenantList.size();
    }

    /**
     * Replaces the list reference, then notifyDataSetChanged makes every visible row rebind and
     * getItemCount report the new size.
     */
    public void refreshTenantList(ArrayList<CurrentTenant> tenantList) {
        this.tenantList = tenantList;
        notifyDataSetChanged();
    }

    class TenantHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView detailView;

        TenantHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tenant_name);
            detailView = view.findViewById(R.id.tenant_detail);
            view.findViewById(R.id.edit_tenant).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> data = new HashMap<>();
                    data.put("Action", "EditTenant");
                    // The position is read at click time, so it stays correct after items are
                    // inserted or removed, and it is sent as text, e.g. "3".
                    data.put("Position", String.valueOf(getAdapterPosition()));
                    interactionListener.onInteraction(data);
                }
            });
            view.findViewById(R.id.moved_out).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> data = new HashMap<>();
                    data.put("Action", "MovedOut");
                    data.put("Position", String.valueOf(getAdapterPosition()));
                    // Only the moved-out action carries the tenant id, looked up in the list
                    // current at the time of the click.
                    data.put("TenantId", tenantList.get(getAdapterPosition()).getId());
                    interactionListener.onInteraction(data);
                }
            });
        }
    }
}
