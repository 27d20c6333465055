// Stand-in for the PDF SDK's image picker: a headless fragment that opens the gallery and reports the picked image.
package com.pspdfkit.document.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;

/**
 * Adds a headless GalleryFragment at once, then starts the gallery from it; on result the fragment
 * removes itself and tells the listener set before the call of a pick, cancel or error. With no
 * gallery app it is removed and error reported.
 */
public class ImagePicker {
    public interface OnImagePickedListener {
        void onImagePicked(Uri imageUri);

        void onImagePickerCancelled();

        void onImagePickerUnknownError();
    }

    private final FragmentManager fragmentManager;
    private final String fragmentTag;
    @Nullable private OnImagePickedListener listener;

    public ImagePicker(FragmentManager fragmentManager, String fragmentTag) {
        this.fragmentManager = fragmentManager;
        this.fragmentTag = fragmentTag;
    }

    public void setOnImagePickedListener(@Nullable OnImagePickedListener listener) {
        this.listener = listener;
    }

    public void startImageGallery() {
        GalleryFragment fragment = new GalleryFragment();
        fragment.listener = listener;
        fragmentManager.beginTransaction().add(fragment, fragmentTag).commitNow();
        try {
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GalleryFragment.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            fragment.finish();
            if (listener != null) listener.onImagePickerUnknownError();
        }
    }

    /** Deletes a picked image that was copied to a local file; content URIs are left alone. */
    public static boolean deleteTemporaryFile(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) && uri.getPath() != null && new File(uri.getPath()).delete();
    }

    public static class GalleryFragment extends Fragment {
        static final int REQUEST_CODE = 3421;
        @Nullable OnImagePickedListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) return;
            finish();
            if (listener == null) return;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                listener.onImagePicked(data.getData());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onImagePickerCancelled();
            } else {
                listener.onImagePickerUnknownError();
            }
        }

        void finish() {
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
    }
}
