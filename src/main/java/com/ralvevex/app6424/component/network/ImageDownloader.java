/*
 * Declares ways to load an image into an ImageView, from a URL or a local File. Variants can add a
 * placeholder resource, a target width and height, resizing or center cropping. A separate
 * prefetch call takes only a URL and no view.
 */
package com.ralvevex.app6424.component.network;

import android.widget.ImageView;

import java.io.File;

public interface ImageDownloader {

    public void downloadArtyGeekImage(String url, ImageView imageView);

    public void downloadArtyGeekImage(String url, int placeholderResId, ImageView imageView);

    public void downloadArtyGeekImage(File file, int placeholderResId, ImageView imageView);

    public void downloadArtyGeekImage(String url, int width, int height, ImageView imageView);

    public void downloadResizedArtyGeekImage(String url, int width, int height, ImageView imageView);

    public void downloadResizedArtyGeekImage(String url, int width, int height, int placeholderResId, ImageView imageView);

    public void downloadArtyGeekCenterCropImage(String url, int placeholderResId, ImageView imageView);

    public void downloadSimpleImage(String url, int placeholderResId, ImageView imageView);

    public void prefetchArtyGeekImage(String url);

}
