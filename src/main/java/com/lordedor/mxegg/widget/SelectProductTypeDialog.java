/*
 * A bottom sheet that lists product type strings from its arguments through ProductTypeAdapter.
 * The user can add to cart or buy now. Both action buttons dismiss first, then pass an action code
 * and the adapter's current selection to the listener. The close icon only dismisses. The
 * listeners read productTypeAdapter, which is assigned after them in onCreateDialog, but clicks
 * only run once that method has returned.
 */
package com.lordedor.mxegg.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.ProductTypeAdapter;

import java.util.ArrayList;

public class SelectProductTypeDialog extends DialogFragment {
    ProductTypeAdapter productTypeAdapter;
    private ArrayList<String> productTypeList;
    private OnSubmitClickListener onSubmitClickListener;

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    public static SelectProductTypeDialog newInstance(ArrayList<String> productTypeList) {
        Bundle args = new Bundle();
        args.putStringArrayList("productTypeList", productTypeList);
        SelectProductTypeDialog fragment = new SelectProductTypeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_prductype, new GridLayout(getActivity()), false);
        this.productTypeList = getArguments().getStringArrayList("productTypeList");
        // The code is 0 here and 1 for bt_nowPay, matching the interface. dismiss runs before the
        // callback, so the listener is called while the sheet is already closing.
        contentView.findViewById(R.id.bt_addCar).setOnClickListener(v -> {
            dismiss();
            if (onSubmitClickListener != null && productTypeAdapter != null) {
                onSubmitClickListener.onSubmit(0, productTypeAdapter.getSelectTyep());
            }

        });
        contentView.findViewById(R.id.bt_nowPay).setOnClickListener(v -> {
            dismiss();
            if (onSubmitClickListener != null && productTypeAdapter != null) {
                onSubmitClickListener.onSubmit(1, productTypeAdapter.getSelectTyep());
            }

        });
        RecyclerView recyclerView = contentView.findViewById(R.id.rvData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // This assignment must happen before any click reaches the handlers above. If it did not,
        // their null check would silently drop the selection.
        productTypeAdapter = new ProductTypeAdapter(getContext(), productTypeList);
        recyclerView.setAdapter(productTypeAdapter);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        Dialog mDialog = new Dialog(getActivity(), R.style.ActionSheet);
        // Touching outside does not close the sheet. Within it, only the two action buttons and
        // the close icon dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(contentView);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The width is set to the full display width and the height wraps the content. Combined
        // with bottom gravity, the sheet spans the screen at its bottom edge. setAttributes must
        // follow so the window applies the changed params.
        lp.width = mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(lp);
        return mDialog;
    }

    public interface OnSubmitClickListener {
        /**
         * @param selectPosition 0:加入购物车 1：立即购买
         */
        void onSubmit(int selectPosition, String productTyep);
    }
}
