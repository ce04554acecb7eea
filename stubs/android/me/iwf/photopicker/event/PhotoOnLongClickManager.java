/*
 * Stand-in for the PhotoPicker library: holds the one process-wide listener that the photo
 * preview calls when an entry of its long-press menu is chosen.
 */
package me.iwf.photopicker.event;

public class PhotoOnLongClickManager {

    /** {@code position} is the index of the chosen menu entry, {@code path} the photo shown. */
    public interface OnPhotoLongClickListener {
        void onLongClick(int position, String path);
    }

    private static final PhotoOnLongClickManager INSTANCE = new PhotoOnLongClickManager();

    private OnPhotoLongClickListener listener;

    public static PhotoOnLongClickManager getInstance() {
        return INSTANCE;
    }

    public void setOnLongClickListener(OnPhotoLongClickListener listener) {
        this.listener = listener;
    }

    public OnPhotoLongClickListener getOnLongClickListener() {
        return listener;
    }
}
