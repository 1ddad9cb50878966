/*
 * Binds the shared list of ScanData entries to numbered rows showing the code and how it was
 * entered. The adapter only reads the list; changes come from its owner followed by a notify call.
 */
package com.mitalix.arokiait.godrejlocks.Model.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.ScanData;
import com.mitalix.arokiait.godrejlocks.R;

import java.util.ArrayList;

/**
 * The codes collected for the next submission, numbered, each marked as typed in (scan type "1")
 * or read by the camera. The screen owns the list and notifies the adapter when it changes.
 */
public class ScanCodeAdapter extends RecyclerView.Adapter<ScanCodeAdapter.ViewHolder> {
    private ArrayList<ScanData> list;
    private Context context;

    public ScanCodeAdapter(ArrayList<ScanData> scanDataList, Context context) {
        this.list = scanDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scan_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScanData scanData = list.get(position);
        // The serial comes from the row position, so numbers shift only when rows are rebound:
        // after the first code is removed and the list notified, the old second row shows 1.
        holder.serialNo.setText(String.valueOf(position + 1));
        holder.code.setText(scanData.getQrcode());
        // A null or any other scan type falls to the camera label, since the string literal's
        // equals handles null.
        holder.scanType.setText("1".equals(scanData.getScanType()) ? R.string.row_scan_manual : R.string.row_scan_camera);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView serialNo;
        TextView code;
        TextView scanType;

        ViewHolder(View itemView) {
            super(itemView);
            serialNo = itemView.findViewById(R.id.scan_serial_no);
            code = itemView.findViewById(R.id.scan_code_txt);
            scanType = itemView.findViewById(R.id.scan_type_txt);
        }
    }
}
