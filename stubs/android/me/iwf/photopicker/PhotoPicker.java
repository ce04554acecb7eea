/*
 * Stand-in for the PhotoPicker library: the builder that starts PhotoPickerActivity for a result.
 * The picked paths come back under KEY_SELECTED_PHOTOS (request code REQUEST_CODE). With crop on,
 * the request code is 101 and the picked file's path also comes back, uncropped, under
 * "CAMEAR_PATH".
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final int CROP_CODE = 101;
    static final String KEY_CAMEAR_PATH = "CAMEAR_PATH";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_CROP = "CROP";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final Bundle options = new Bundle();

        public Builder setPhotoCount(int photoCount) {
            options.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /** The stand-in's picker always has the camera tile; every caller asks for it. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** The stand-in's picker has no preview; every caller turns it off. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            options.putStringArrayList(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public Builder setCrop(boolean crop) {
            options.putBoolean(EXTRA_CROP, crop);
            return this;
        }

        /** The stand-in does not crop (the picked file is returned as it is), so the ratio is unused. */
        public Builder setCropXY(int aspectRatioX, int aspectRatioY) {
            return this;
        }

        /** The stand-in keeps its own dark title bar, so the crop screen's colours are unused. */
        public Builder setCropColors(int toolbarColor, int statusBarColor) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(options);
            activity.startActivityForResult(intent, options.getBoolean(EXTRA_CROP) ? CROP_CODE : REQUEST_CODE);
        }
    }
}
