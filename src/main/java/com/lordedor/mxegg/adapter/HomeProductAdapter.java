/*
 * Renders product cards with a banner image sized to the screen, name, review count, price, a
 * repeat badge and a description. Add-to-cart taps go to an optional OnAddShoppingCar listener
 * along with the product and its position.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.module.base.util.ScreenUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.ProductBean;

public class HomeProductAdapter extends BaseRecyclerAdapter<ProductBean> {

    private OnAddShoppingCar onAddShoppingCar;

    public HomeProductAdapter(Context context) {
        super(context, R.layout.item_product);
    }

    @Override
    protected void convert(ViewHolder holder, ProductBean goodsListBean, int position) {
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iv_image).getLayoutParams();
        // The image height is two fifths of the screen width, so a screen 1080 px wide gives 432
        // px; it is set on the view's existing layout params.
        layoutParams.height = ScreenUtil.getScreenWidth(mContext) * 2 / 5;

        GlideHelper.with(mContext, goodsListBean.getLong_img()).into((ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_title, goodsListBean.getName());

        // Zero reviews shows 暂无评价; any other count shows the number followed by 人评价, such as 8人评价.
        if (goodsListBean.getComment_num() == 0) {
            holder.setText(R.id.tv_commentNum, "暂无评价");
        } else {
            holder.setText(R.id.tv_commentNum, goodsListBean.getComment_num() + "人评价");
        }

        // A re of 1 shows the repeat badge and re_price; otherwise the badge is hidden and the
        // normal price shows.
        if (goodsListBean.getRe() == 1) {
            holder.setVisible(R.id.tv_repeat, View.VISIBLE);
            holder.setText(R.id.tv_price, "￥" + goodsListBean.getRe_price());
        } else {
            holder.setVisible(R.id.tv_repeat, View.GONE);
            holder.setText(R.id.tv_price, "￥" + goodsListBean.getPrice());
        }
        // The cart click listener is attached only if a listener was set before this bind, so a
        // listener set later reaches only rows bound after that.
        if (onAddShoppingCar != null)
            holder.setOnClickListener(R.id.iv_addShopping, view -> onAddShoppingCar.onAdd(goodsListBean, position));
        holder.setText(R.id.tv_desc, goodsListBean.getTm_desc());
    }

    public void setOnAddShoppingCar(OnAddShoppingCar onAddShoppingCar) {
        this.onAddShoppingCar = onAddShoppingCar;
    }

    public interface OnAddShoppingCar {
        void onAdd(ProductBean product, int position);
    }
}
