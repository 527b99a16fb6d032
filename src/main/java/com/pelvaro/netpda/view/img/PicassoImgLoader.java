/*
 * Implements the image dialog's loader by having Picasso load the parsed URI string into the given
 * view, tagging each request.
 */
package com.pelvaro.netpda.view.img;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoImgLoader implements ImageDialog.ImageLoader {


    @Override
    public void displayImage(ImageView iv, String uri) {
        Picasso.with(iv.getContext())
                .load(Uri.parse(uri))
                .tag("ANE")
                .into(iv);
    }
}
