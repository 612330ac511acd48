/*
 * Loads a URL into an ImageView through Glide with fixed request options. loadImage is for general
 * pictures: it rounds the corners and caches on disk. loadHeadImage is for avatars: it skips the
 * disk cache and shows the default head picture both while loading and on failure. Both start a
 * new request tied to the given context.
 */
package com.hh.scan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hh.scan.shibie.R;

public class GlideImageUtils {


    /**
     * radius goes straight to RoundedCornersTransformation; a color resource is shown as the
     * placeholder until the load completes or fails.
     */
    public static void loadImage(Context context, int radius, String url, ImageView imageView) {

        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.load_img_bg)
                .error(R.drawable.ic_load_image_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transforms(new RoundedCornersTransformation(radius));

        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView) {

        // With DiskCacheStrategy.NONE nothing is read from or written to the disk cache, so an
        // avatar replaced at the same URL is fetched again rather than served from disk.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.pic_head_default)
                .error(R.drawable.pic_head_default)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transforms(new ImageDefaultTransform());

        Glide.with(context)
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }

}
