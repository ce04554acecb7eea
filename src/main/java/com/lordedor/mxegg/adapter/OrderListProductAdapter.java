/*
 * Shows one product row inside an order: name, quantity, price and image. The package name appears
 * only when the product is a package.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.GoodBean;

import java.util.List;

public class OrderListProductAdapter extends BaseRecyclerAdapter<GoodBean> {

    public OrderListProductAdapter(Context context, List<GoodBean> data) {
        super(context, R.layout.item_order_product, data);
    }

    @Override
    protected void convert(ViewHolder holder, GoodBean goodsBean, int position) {
        holder.setText(R.id.tv_title, goodsBean.getGoods_name());
        holder.setText(R.id.tv_num, "x" + goodsBean.getGoods_num());
        holder.setText(R.id.tv_price, "￥" + goodsBean.getGoods_price());
        GlideHelper.with(mContext, goodsBean.getGoods_img()).into((ImageView) holder.getView(R.id.iv_image));
        //商品套餐名称
        if ("是".equals(goodsBean.getIs_meal())) {
            holder.setText(R.id.tv_productType, goodsBean.getGoods_type());
            holder.setVisible(R.id.tv_productType, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tv_productType, View.INVISIBLE);
        }
    }

}
