/*
 * Binds each status entry to a row_code_status row. The list is kept by reference as it is handed
 * over, so the row count follows its size. Each bind sets all four texts, so a recycled row keeps
 * nothing from the entry it showed before.
 */
package com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The member's submitted codes, one row each: code, status, points and date.
 */
public class CodeStatusAdapter extends RecyclerView.Adapter<CodeStatusAdapter.ViewHolder> {
    private Context context;
    private ArrayList<QRCodeStatus> list;

    public CodeStatusAdapter(Context context, ArrayList<QRCodeStatus> codeStatusList) {
        this.context = context;
        this.list = codeStatusList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_code_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QRCodeStatus codeStatus = list.get(position);
        holder.code.setText(codeStatus.getQrCode());
        holder.status.setText(codeStatus.getStatus());
        // The points value is passed as the argument of the code_status_points format string
        // rather than shown bare.
        holder.points.setText(context.getString(R.string.code_status_points, codeStatus.getPoints()));
        holder.date.setText(codeStatus.getCreatedDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView status;
        TextView points;
        TextView date;

        /**
         * Looks up the four TextViews once per inflated row, so binding does no view searches.
         */
        ViewHolder(View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.code_status_code);
            status = itemView.findViewById(R.id.code_status_status);
            points = itemView.findViewById(R.id.code_status_points);
            date = itemView.findViewById(R.id.code_status_date);
        }
    }
}
