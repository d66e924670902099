/*
 * Lists current tenants in item_tenant rows with name and mobile, for choosing one. A tap anywhere
 * on a row sends that tenant's id to the InteractionListener. The list given to the constructor is
 * read both to bind rows and to resolve the tapped position.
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

/**
 * Lists current tenants to choose from; a tapped row sends its tenant id to the listener.
 */
public class PaymentTenantAdapter extends RecyclerView.Adapter<PaymentTenantAdapter.TenantHolder> {

    private ArrayList<CurrentTenant> tenantList;
    private Context context;
    private InteractionListener interactionListener;

    public PaymentTenantAdapter(ArrayList<CurrentTenant> tenantList, Context context, InteractionListener interactionListener) {
        this.tenantList = tenantList;
        this.context = context;
        this.interactionListener = interactionListener;
    }

    @Override
    public TenantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tenant, parent, false);
        return new TenantHolder(view);
    }

    @Override
    public void onBindViewHolder(TenantHolder holder, int position) {
        CurrentTenant tenant = tenantList.get(position);
        // The name is first and last joined by one space, e.g. "Ann Lee".
        holder.nameView.setText(tenant.getFirstname() + " " + tenant.getLastname());
        holder.detailView.setText(tenant.getMobile());
    }

    @Override
    public int getItemCount() {
        return tenantList.size();
    }

    class TenantHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView detailView;

        TenantHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tenant_name);
            detailView = view.findViewById(R.id.tenant_detail);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the bare id, not wrapped in a map as
                    // CurrentTenantAdapter does. It is looked up by the row's adapter position at
                    // tap time.
                    interactionListener.onInteraction(tenantList.get(getAdapterPosition()).getId());
                }
            });
        }
    }
}
