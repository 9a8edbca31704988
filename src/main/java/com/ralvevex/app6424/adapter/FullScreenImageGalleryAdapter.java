/*
 * Serves one fullscreen pager page per GeekFile in the given list, picking a video, hosted-video
 * or image fragment from each file's type.
 */
package com.ralvevex.app6424.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvevex.app6424.fragment.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app6424.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app6424.fragment.gallery.FullscreenGalleryVideoHostingFragment;
import com.ralvevex.app6424.model.file.ServerAttachmentType;
import com.ralvevex.app6424.model.file.geekFile.GeekFile;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {

    private final List<GeekFile> mFiles;
    
    public FullScreenImageGalleryAdapter(FragmentManager fragmentManager, List<GeekFile> files) {
        super(fragmentManager);
        mFiles = files;
    }
    
    @Override
    public Fragment getItem(int position) {
        // Video files get their own fragment, and YOUTUBE and YOUKU share a hosting fragment that
        // gets the URL and type. Every other type is shown as an image by name.
        GeekFile file = mFiles.get(position);
        switch (file.getType()) {
            case ServerAttachmentType.VIDEO:
                return FullscreenGalleryVideoFragment.newInstance(file);
            case ServerAttachmentType.YOUTUBE:
            case ServerAttachmentType.YOUKU:
                return FullscreenGalleryVideoHostingFragment.newInstance(file.getUrl(), file.getType());
            default:
                return FullscreenGalleryImageFragment.newInstance(file.getImageName());
        }
    }
    
    @Override
    public int getCount() {
        return mFiles.size();
    }
}
