/*
 * Binds each address to an item_address row and turns its three action taps into EventBus events
 * rather than handling them here. Delete, edit and set-default each post a BaseMessageEvent tagged
 * from MessageEventTag, carrying the row position in BaseArgument.argInt, so whatever subscribes
 * to the default bus decides what to do with that index.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.AddressBean;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    public AddressAdapter(Context context) {
        super(context, R.layout.item_address);
    }

    @Override
    protected void convert(ViewHolder holder, AddressBean dataBean, int position) {
        holder.setText(R.id.tv_name, dataBean.getName());
        holder.setText(R.id.tv_phone, dataBean.getTel());
        holder.setText(R.id.tv_provinceCityArea, dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getArea());
        holder.setText(R.id.tv_addressInfo, dataBean.getAddress());
        // The default tag is drawn as selected only when status is exactly 1; any other value,
        // including 0, leaves it unselected.
        holder.itemView.findViewById(R.id.tv_isDefault).setSelected(dataBean.getStatus() == 1);

        // The position is captured when the row is bound, so each event carries the index this row
        // had at its last bind.
        holder.setOnClickListener(R.id.tv_delete, v -> {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argInt = position;
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.ADDRESS_DELETE, baseArgument));
        });
        holder.setOnClickListener(R.id.tv_edit, v -> {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argInt = position;
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.ADDRESS_EDIT, baseArgument));
        });
        holder.setOnClickListener(R.id.tv_isDefault, v -> {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argInt = position;
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.ADDRESS_SET_DEFAULT, baseArgument));
        });
    }
}
