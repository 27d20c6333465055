// Stand-in for the PDF SDK's empty image picker listener.
package com.pspdfkit.document.image;

import android.net.Uri;

public class SimpleOnImagePickedListener implements ImagePicker.OnImagePickedListener {
    @Override public void onImagePicked(Uri imageUri) {}

    @Override public void onImagePickerCancelled() {}

    @Override public void onImagePickerUnknownError() {}
}
