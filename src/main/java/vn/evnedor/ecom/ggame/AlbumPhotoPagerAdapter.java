/*
 * Supplies the pages of a ViewPager with one PhotoDetailFragment per photo entry. getItem builds
 * each fragment with arguments taken from the activity's current album and from the ItemRef at
 * that position. It also registers the activity as the fragment's toggle listener.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import vn.evnedor.ecom.ggame.fragments.PhotoDetailFragment;
import vn.evnedor.ecom.ggame.instances.ItemRef;

/**
 * ViewPager adapter which attach photo data onto the screen
 */
class AlbumPhotoPagerAdapter extends FragmentPagerAdapter {
    final AlbumDetailActivity activity;
    /**
     * This is a raw list. getItem casts each element to ItemRef, so an element of any other type
     * throws a ClassCastException when its page is built.
     */
    final List photos;

    AlbumPhotoPagerAdapter(final AlbumDetailActivity activity, final FragmentManager mgr, final List detail) {
        super(mgr);
        this.activity = activity;
        this.photos = detail;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its position, so
        // notifyDataSetChanged destroys and re-instantiates every page.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(final int position) {
        // get the right album (parent) and an child ItemRef will be displayed
        final PhotoDetailFragment detailFragment = new PhotoDetailFragment();
        detailFragment.setToggleListener(activity);
        final Bundle arguments = new Bundle();
        arguments.putBundle("arg_current_album", activity.album.toBundle());
        // The url and the note are read from the same position, so each page's image and caption
        // stay paired.
        arguments.putString("arg_photo_detail",
                ((ItemRef) photos.get(position)).getUrl());
        arguments.putString("arg_album_name", activity.album.getName());
        arguments.putString("arg_detail_name",
                ((ItemRef) photos.get(position)).getNote());
        arguments.putString("arg_album_alias", activity.album.getAlias());
        arguments.putInt("arg_album_id", activity.album.getId());
        arguments.putBundle("arg_current_album",
                activity.album.toBundle());
        detailFragment.setArguments(arguments);
        return detailFragment;
    }

    @Override
    public int getCount() {
        // One page per photo loaded.
        return photos.size();
    }
}
