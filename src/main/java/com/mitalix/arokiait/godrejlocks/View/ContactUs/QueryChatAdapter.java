/*
 * Binds ticket replies to rows, one reply per row, showing the sender, text, date and an optional
 * image loaded by Glide. The activity builds a new adapter for each fetch, and nothing here
 * changes the list in place.
 */
package com.mitalix.arokiait.godrejlocks.View.ContactUs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.arokiait.godrejlocks.Model.Pojo.QueryResponsChatElement;
import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.Utils.Constants;

import java.util.ArrayList;

/**
 * The replies of one query ticket, oldest first as the server sends them: who replied, the text,
 * the attached image (a path under Constants.ChatImage) and the date.
 */
public class QueryChatAdapter extends RecyclerView.Adapter<QueryChatAdapter.ViewHolder> {
    private Context context;
    /**
     * Held as passed, not copied, and must not be null, since getItemCount reads its size.
     */
    private ArrayList<QueryResponsChatElement> list;

    public QueryChatAdapter(Context context, ArrayList<QueryResponsChatElement> messages) {
        this.context = context;
        this.list = messages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_query_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QueryResponsChatElement message = list.get(position);
        holder.replyBy.setText(message.getReplyBy());
        holder.message.setText(message.getQueryResponseInfo());
        holder.date.setText(message.getCreatedDate());
        // Rows are recycled, so a row without an image must clear the one it showed before.
        if (TextUtils.isEmpty(message.getChatImage())) {
            // Clearing cancels any load still running for this view, so a late image cannot appear
            // in a row that has none.
            Glide.with(context).clear(holder.image);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // The stored name is appended to the Constants.ChatImage base to form the URL Glide
            // loads.
            Glide.with(context).load(Constants.ChatImage + message.getChatImage()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView replyBy;
        TextView message;
        ImageView image;
        TextView date;

        /**
         * Looks up the four views once per row, so binding needs no further searches.
         */
        ViewHolder(View itemView) {
            super(itemView);
            replyBy = itemView.findViewById(R.id.chat_reply_by);
            message = itemView.findViewById(R.id.chat_message);
            image = itemView.findViewById(R.id.chat_image);
            date = itemView.findViewById(R.id.chat_date);
        }
    }
}
