/*
 * Sets a Bitmap on an ImageView. The Bitmap is passed as the first execute argument, returned
 * unchanged from doInBackground and applied in onPostExecute on the UI thread.
 */
package com.dalrera.haha.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class ImageAsyncTask extends AsyncTask {

    private ImageView mImageView;

    public ImageAsyncTask(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Object[] objects) {
        // No work happens off the main thread beyond this cast; execute needs at least one
        // argument, and it must be a Bitmap.
        return (Bitmap) objects[0];
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        mImageView.setImageBitmap((Bitmap) object);
    }
}
