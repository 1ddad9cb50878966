/*
 * Binds each QueryDetails entry's ticket fields into a row and forwards taps to
 * OnItemClickListener. Data goes one way only: the list is read on bind and never changed here.
 * The listener receives the tapped position together with the same list, so the caller can pick
 * the ticket without keeping its own copy.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.QueryDetails;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The member's query tickets: reference number, status, help topic, summary and date. A tap opens
 * the ticket's conversation.
 */
public class QueryListAdapter extends RecyclerView.Adapter<QueryListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<QueryDetails> list;
    private OnItemClickListener onItemClickListener;

    public QueryListAdapter(Context context, ArrayList<QueryDetails> queryDetails, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = queryDetails;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_query_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QueryDetails queryDetails = list.get(position);
        // The reference number is placed into a formatted string resource rather than shown raw.
        holder.ticketNo.setText(context.getString(R.string.row_ticket_no, queryDetails.getTicketReferenceNo()));
        // Status, topic, summary and date are shown exactly as received; nothing here parses or
        // reformats them.
        holder.status.setText(queryDetails.getTicketStatus());
        holder.helpTopic.setText(queryDetails.getHelpTopic());
        holder.summary.setText(queryDetails.getQuerySummary());
        holder.date.setText(queryDetails.getCreatedDate());
        // A listener is attached on each bind and replaces the one from the holder's earlier row.
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, so it matches the list even after other
            // rows shift; NO_POSITION during removal is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onQueryListItemClickResponse(pos, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        /**
         * The index is only meaningful against the list passed with it, which is this adapter's
         * own list.
         */
        void onQueryListItemClickResponse(int position, ArrayList<QueryDetails> queryDetails);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ticketNo;
        TextView status;
        TextView helpTopic;
        TextView summary;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            ticketNo = itemView.findViewById(R.id.query_ticket_no);
            status = itemView.findViewById(R.id.query_status);
            helpTopic = itemView.findViewById(R.id.query_help_topic);
            summary = itemView.findViewById(R.id.query_summary);
            date = itemView.findViewById(R.id.query_date);
        }
    }
}
