/*
 * Shows a product-name list in a dialog whose only action button just dismisses it. The names go
 * through the fragment arguments, are read back in onCreateDialog, and are handed to
 * InventoryShortageAdapter for a vertical RecyclerView. Touching outside does not close it.
 */
package com.lordedor.mxegg.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.InventoryShortageAdapter;

import java.util.ArrayList;

public class InventoryShortageDialog extends DialogFragment {
    ArrayList<String> productNames;

    /**
     * The list lives in the arguments Bundle rather than a field, so a fragment recreated by the
     * framework still finds it in onCreateDialog.
     */
    public static InventoryShortageDialog newInstance(ArrayList<String> productNames) {
        Bundle args = new Bundle();
        args.putStringArrayList("productNames", productNames);
        InventoryShortageDialog fragment = new InventoryShortageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        productNames = getArguments().getStringArrayList("productNames");
        // The throwaway GridLayout is passed only as a parent, so the layout root's layout
        // attributes are resolved. Because attachToRoot is false, contentView stays unattached and
        // can become the dialog content.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_inventory_shortage, new GridLayout(getActivity()), false);

        InventoryShortageAdapter inventoryShortageAdapter = new InventoryShortageAdapter(getActivity(), productNames);
        RecyclerView recyclerView = contentView.findViewById(R.id.rvData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(inventoryShortageAdapter);

        contentView.findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Dialog mDialog = new Dialog(getActivity(), R.style.ActionSheet);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(contentView);

        return mDialog;
    }
}
