/*
 * Binds each Payment to an item_payment row showing the rent amount, the payment date and the
 * covered period. A tap on a row passes that Payment object to the InteractionListener. The
 * constructor's list is kept and read both when binding and when handling a click.
 */
package com.evdelin.app.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdelin.app.R;
import com.evdelin.app.models.payment.Payment;
import com.evdelin.app.views.interfaces.InteractionListener;

import java.util.ArrayList;

/**
 * Lists a tenant's payments with amount, payment date and period; a tapped row sends its Payment
 * to the listener. Stored dates are "date time" strings, so only the date part is shown.
 */
public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentHolder> {

    private ArrayList<Payment> paymentList;
    private Context context;
    private InteractionListener interactionListener;

    public PaymentAdapter(ArrayList<Payment> paymentList, Context context, InteractionListener interactionListener) {
        this.paymentList = paymentList;
        this.context = context;
        this.interactionListener = interactionListener;
    }

    @Override
    public PaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false);
        return new PaymentHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentHolder holder, int position) {
        Payment payment = paymentList.get(position);
        holder.amountView.setText(payment.getRentAmount());
        // split(" ")[0] keeps the text before the first space, dropping the time part; a value
        // with no space is shown whole.
        holder.dateView.setText(payment.getPaymentDate().split(" ")[0]);
        // The period reads "from - to", each end cut at its first space the same way.
        holder.periodView.setText(payment.getPaymentFrom().split(" ")[0] + " - " + payment.getPaymentTo().split(" ")[0]);
    }

    @Override
    public int getItemCount() {
        return paymentList.size();
    }

    class PaymentHolder extends RecyclerView.ViewHolder {
        TextView amountView;
        TextView dateView;
        TextView periodView;

        PaymentHolder(View view) {
            super(view);
            amountView = view.findViewById(R.id.payment_amount);
            dateView = view.findViewById(R.id.payment_date);
            periodView = view.findViewById(R.id.payment_period);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Payment is looked up by adapter position when the tap happens, and the
                    // listener gets the object itself rather than a map.
                    interactionListener.onInteraction(paymentList.get(getAdapterPosition()));
                }
            });
        }
    }
}
