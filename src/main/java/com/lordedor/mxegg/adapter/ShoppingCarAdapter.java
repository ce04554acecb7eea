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

public class ShoppingCarAdapter extends BaseRecyclerAdapter<ProductBean> {

    /**
     * Set 1 or -1 to select or clear every bean's flag at once, and every row as it binds. Set 0 to
     * let each bean keep its own flag.
     */
    public void setAllSelect(int allSelect) {
        // The mode is stored as well as applied, because rows bound later read isAllSelect to draw
        // their selector.
        isAllSelect = allSelect;
        // This method calls no notify method, so rows already on screen keep their old look until
        // the caller refreshes the list.
        if (allSelect != 0) {
            for (ProductBean dataBean : mDatas) {
                dataBean.setSelect(allSelect == 1);
            }
        }
    }

    //0:默认 1：都选中 -1：都不选值
    int isAllSelect;

    public ShoppingCarAdapter(Context context) {
        super(context, R.layout.item_shopping_product);
    }

    @Override
    protected void convert(ViewHolder holder, final ProductBean dataBean, final int position) {
        GlideHelper.with(mContext, dataBean.getImg()).into((ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_title, dataBean.getName());
        // When getRe() is 1 the row shows getRe_price(), and for any other value it shows
        // getPrice(); both get the yen sign in front.
        if (dataBean.getRe() == 1) {
            holder.setText(R.id.tv_price, "￥" + dataBean.getRe_price());
        } else {
            holder.setText(R.id.tv_price, "￥" + dataBean.getPrice());
        }
        // The literal is the receiver of equals, so a null getIs_meal() hides the type label
        // instead of throwing.
        if ("是".equals(dataBean.getIs_meal())) {
            holder.setText(R.id.tv_productType, dataBean.getGoods_type());
            holder.setVisible(R.id.tv_productType, View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a recycled row that showed a type gives up the space.
            holder.setVisible(R.id.tv_productType, View.GONE);
        }
        EditText ed_num = holder.getView(R.id.ed_num);
        // A recycled row still holds the watcher of the product it showed before. It goes before
        // the text is set, so it neither fires nor writes into that product again.
        ed_num.removeTextChangedListener((TextWatcher) ed_num.getTag());
        holder.setText(R.id.ed_num, String.valueOf(dataBean.getNum()));
        // The position is captured when the row binds; deletion is only posted, and the subscriber
        // removes the item.
        holder.setOnClickListener(R.id.iv_delete, view -> {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argInt = position;
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.SHOPPINGCAR_DELETE, baseArgument));
        });

        // Incrementing has no upper bound; the bean is updated first, then the row redrawn, then
        // SETNUM posted so a listener reads the new number.
        holder.setOnClickListener(R.id.tv_add, view -> {
            try {
                int cumNum = dataBean.getNum();
                cumNum++;
                dataBean.setNum(cumNum);
                BaseArgument baseArgument = new BaseArgument();
                baseArgument.argInt = position;
                // notifyItemChanged rebinds this row, and because convert removes the old watcher
                // before setting the text, the redraw posts no second SETNUM.
                notifyItemChanged(position);
                EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.SHOPPINGCAR_SETNUM, baseArgument));
            } catch (NumberFormatException ignored) {
            }
        });

        holder.setOnClickListener(R.id.tv_less, view -> {
            try {
                int cumNum = dataBean.getNum();
                cumNum--;
                // Example: from 3 the count becomes 2 and SETNUM is posted; from 1 it would be 0,
                // so the bean keeps 1 and only a warning toast shows.
                if (cumNum > 0) {
                    BaseArgument baseArgument = new BaseArgument();
                    baseArgument.argInt = position;
                    dataBean.setNum(cumNum >= 1 ? cumNum : 1);
                    notifyItemChanged(position);
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.SHOPPINGCAR_SETNUM, baseArgument));
                } else {
                    CustomToast.showWarnToast(mContext, "不能再少了");
                }
            } catch (NumberFormatException ignored) {
            }
        });

        // A forced mode has already set every bean's flag; the row shows it as it binds.
        if (isAllSelect == 1) {
            //全选
            holder.itemView.findViewById(R.id.iv_select).setSelected(true);
            // Writing the flag here as well keeps beans added after setAllSelect ran in step with
            // the forced mode.
            dataBean.setSelect(true);
        } else if (isAllSelect == -1) {
            //全不选
            holder.itemView.findViewById(R.id.iv_select).setSelected(false);
            dataBean.setSelect(false);
        } else {
            holder.itemView.findViewById(R.id.iv_select).setSelected(dataBean.isSelect());
        }
        holder.setOnClickListener(R.id.iv_select, view -> {
            // Tapping one selector leaves any forced mode, so later binds fall back to each bean's
            // own flag; the other beans keep the flag the mode gave them.
            isAllSelect = 0;
            // The bean takes the negation of the view's current state before the view is toggled,
            // so both end with the same new value.
            dataBean.setSelect(!view.isSelected());
            view.setSelected(!view.isSelected());
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argInt = position;
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.SHOPPINGCAR_SETSELECT, baseArgument));
        });
        // A new watcher is made on each bind and captures this bean and position.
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
                    // An empty field or non-digit text throws NumberFormatException, which is
                    // swallowed, so nothing changes and nothing is posted; typing 0 stores 1 in
                    // the bean and warns, leaving the typed text as is.
                    int cumNum = Integer.valueOf(s.toString());
                    if (cumNum < 1) {
                        dataBean.setNum(1);
                        CustomToast.showWarnToast(mContext, "不能再少了");
                    } else {
                        dataBean.setNum(cumNum);
                    }
                    // SETNUM is posted for every parsed value, the clamped case included.
                    BaseArgument baseArgument = new BaseArgument();
                    baseArgument.argInt = position;
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.SHOPPINGCAR_SETNUM, baseArgument));
                } catch (NumberFormatException ignored) {
                }
            }
        };
        ed_num.addTextChangedListener(watcher);
        // The tag holds the watcher so the next bind of this view can remove it.
        ed_num.setTag(watcher);
    }

    @Override
    protected void convertEmptyView(ViewHolder holder) {
        // The empty view has no position, so BACK_HOME is posted without a BaseArgument.
        holder.setOnClickListener(R.id.bt_goShopping, v -> {
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.BACK_HOME));
        });
    }
}
