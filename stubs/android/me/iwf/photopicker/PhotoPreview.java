/*
 * Stand-in for the PhotoPicker library: the builder that starts PhotoPagerActivity, a full-screen
 * preview of the given photos, for a result (request code REQUEST_CODE; the photos come back under
 * PhotoPicker.KEY_SELECTED_PHOTOS).
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    static final String EXTRA_LONG_CLICK_DATA = "LONG_CLICK_DATA";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final Bundle options = new Bundle();

        public Builder setPhotos(ArrayList<String> photos) {
            options.putStringArrayList(EXTRA_PHOTOS, photos);
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            options.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        /** The stand-in's preview has no delete button; every caller turns it off. */
        public Builder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        /** Entries of the menu shown on a long press; a chosen entry goes to PhotoOnLongClickManager's listener. */
        public Builder setOnLongClickListData(ArrayList<String> longClickData) {
            options.putStringArrayList(EXTRA_LONG_CLICK_DATA, longClickData);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putExtras(options);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
