/*
 * A bottom share sheet with two share targets in a four-column grid. Each target sends a fixed
 * title, a description and a link through WXApiHelper. The uid and an optional link come from the
 * fragment arguments. When no link was given, one is built from the uid before the item listener
 * captures it. Choosing a target or pressing cancel dismisses the sheet, and outside touches do
 * not.
 */
package com.lordedor.mxegg.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.ShareAdapter;
import com.lordedor.mxegg.model.ShareItemBean;
import com.lordedor.mxegg.wxapi.WXApiHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends DialogFragment {

    String uid, shareUrl;

    /**
     * This overload leaves shareUrl out of the arguments. onCreateDialog then reads it as empty
     * and builds the default link from uid.
     */
    public static ShareDialog newInstance(String uid) {

        Bundle args = new Bundle();
        args.putSerializable("uid", uid);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareDialog newInstance(String uid, String shareUrl) {

        Bundle args = new Bundle();
        // Strings are stored with putSerializable but read with getString. Both use the same
        // Bundle map, so the values come back as strings.
        args.putSerializable("uid", uid);
        args.putSerializable("shareUrl", shareUrl);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty-string default covers an absent key, so uid is never null here. A missing uid
        // still produces a link, with an empty value after uid=.
        uid = getArguments().getString("uid", "");
        shareUrl = getArguments().getString("shareUrl", "");
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share, null);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = dialogView.findViewById(R.id.share_recyclerView);
        List<ShareItemBean> shareItemBeans = new ArrayList<>();
        shareItemBeans.add(new ShareItemBean(R.mipmap.share_wechat, "微信好友"));
        shareItemBeans.add(new ShareItemBean(R.mipmap.share_moments, "微信朋友圈"));
        ShareAdapter shareAdapter = new ShareAdapter(getActivity(), shareItemBeans);
        // Example: newInstance with only uid 42 leaves shareUrl empty, so the link becomes the
        // fixed address with uid=42 appended.
        if(TextUtils.isEmpty(shareUrl))
        {
            shareUrl = "https://www.share-site.example?uid=" + uid;
        }
        shareAdapter.setOnItemClickListener((view, holder, position) -> {
            // Positions follow the order the items were added: 0 shares to a chat session and 1 to
            // the timeline. Any other position shares nothing but still dismisses.
            switch (position) {
                case 0:
                    WXApiHelper.shareToWXSceneSession(getActivity(), "美心土鸡蛋", "民以食为天，每个人最朴素，简单的愿望就是吃到健康无添加的食物。", shareUrl);
                    break;
                case 1:
                    WXApiHelper.shareToWXSceneTimeline(getActivity(), "美心土鸡蛋", "民以食为天，每个人最朴素，简单的愿望就是吃到健康无添加的食物。", shareUrl);
                    break;
            }
            dismiss();
        });
        // Four columns holding two items leave the last two cells of the single row empty.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),4,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(shareAdapter);
        //自定义布局
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }
}
