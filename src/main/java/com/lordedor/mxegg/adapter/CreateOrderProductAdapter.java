/*
 * Binds order-creation product rows and lets the user change each quantity with plus, minus or
 * typing, keeping it between 1 and the stock count. Each accepted change is written into the
 * ProductBean itself and then announced by posting CREATEORDER_SETNUM with the row position on the
 * default EventBus, so a subscriber can react to the new quantity. The text field's watcher is
 * kept in the view's tag so the next bind of the row can detach it.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.custom.CustomToast;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.ProductBean;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderProductAdapter extends BaseRecyclerAdapter<ProductBean> {

    public CreateOrderProductAdapter(Context context) {
        super(context, R.layout.item_create_order_product);
    }

    @Override
    protected void convert(ViewHolder holder, ProductBean dataBean, int position) {
        GlideHelper.with(mContext, dataBean.getImg()).into( (ImageView) holder.getView(R.id.iv_product_image));

        holder.setText(R.id.tv_title, dataBean.getName());
        // A product whose re is 1 shows re_price instead of the normal price.
        if (dataBean.getRe() == 1) {
            holder.setText(R.id.tv_price, "￥" + dataBean.getRe_price());
        } else {
            holder.setText(R.id.tv_price, "￥" + dataBean.getPrice());
        }

        // The product type label appears only when is_meal is exactly 是; otherwise it is hidden.
        if ("是".equals(dataBean.getIs_meal())) {
            holder.setText(R.id.tv_productType, dataBean.getGoods_type());
            holder.setVisible(R.id.tv_productType, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tv_productType, View.GONE);
        }

        EditText editText = holder.getView(R.id.ed_num);
        // A recycled row still holds the watcher of the product it showed before. It goes before
        // the text is set, so it neither fires nor writes into that product again.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        // Only the display is capped at stock here: num 7 with stock 5 shows 5, and the model
        // value is not changed by this line.
        editText.setText(String.valueOf((dataBean.getNum() > dataBean.getStockNum()) ? dataBean.getStockNum() : dataBean.getNum()));
        // The cursor goes to the end so typing appends to the number.
        editText.setSelection(editText.getText().length());


        holder.setOnClickListener(R.id.tv_add, v -> {
            try {
                int currentNum = dataBean.getNum();
                currentNum = currentNum + 1;
                // Plus is refused with a stock warning when num + 1 would exceed stock; for
                // example num 5 with stock 5 is refused, while num 4 becomes 5.
                if (currentNum > dataBean.getStockNum()) {
                    CustomToast.showWarnToast(mContext, "库存不足");
                } else {
                    dataBean.setNum(currentNum);
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_SETNUM, new BaseArgument(position)));
                }
            } catch (NumberFormatException e) {
            }
        });
        holder.setOnClickListener(R.id.tv_less, v -> {
            try {
                int currentNum = dataBean.getNum();
                currentNum = currentNum - 1;
                // Minus applies only when the result is still at least 1; at num 1 it shows a
                // warning instead and nothing changes.
                if (currentNum > 0) {
                    currentNum = currentNum < 1 ? 1 : currentNum;
                    dataBean.setNum(currentNum);

                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_SETNUM, new BaseArgument(position)));
                } else {
                    CustomToast.showWarnToast(mContext, "不能再少了！");
                }
            } catch (NumberFormatException e) {
            }
        });


        EditText ed_num = holder.getView(R.id.ed_num);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty or non-numeric text throws here and is ignored, so the model keeps its
                    // last quantity.
                    int currentNum = Integer.valueOf(s.toString());
                    // Text equal to the model value posts no event, so a value that is already
                    // stored is not announced again.
                    if (currentNum != dataBean.getNum()) {
                        // Zero or negative input is stored as 1 and input over stock is stored as
                        // the stock count; typing 9 with stock 5 stores 5, while the field keeps
                        // showing 9 until the row is bound again.
                        if (currentNum <= 0) {
                            dataBean.setNum(1);
                        } else if (currentNum > dataBean.getStockNum()) {
                            CustomToast.showWarnToast(mContext, "库存不足");
                            dataBean.setNum(dataBean.getStockNum());
                        } else {
                            dataBean.setNum(currentNum);
                        }
                        EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.CREATEORDER_SETNUM, new BaseArgument(position)));
                    }
                } catch (NumberFormatException e) {
                }
            }
        };
        ed_num.addTextChangedListener(watcher);
        // Keeping the watcher in the tag lets the next bind of this row remove exactly this
        // watcher before it sets new text.
        ed_num.setTag(watcher);
    }
}
