package com.lordedor.mxegg.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.module.base.util.GlideHelper;

/**
 * One banner page: an image that fills the banner, loaded from the page's URL.
 */
public class HomeBannerHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String data) {
        GlideHelper.with(context, data).into(imageView);
    }
}
