/*
 * Pager page that shows one image, loaded with Picasso from a URL passed in its arguments. The
 * layout is inflated only on the first onCreateView of a fragment instance and the same view is
 * returned afterwards.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import vn.ggame.R;

public class ImageFragment extends Fragment {

    /**
     * Cached across onCreateView calls; null means the layout has not been inflated yet.
     */
    private View rootView = null;
    private ImageView imageView;

    /**
     * Use this factory rather than the constructor: onCreateView reads the URL back from the
     * arguments under this same key.
     */
    public static ImageFragment newInstance(String imageUrl) {
        ImageFragment fragmentFirst = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("TAG_IMAGE_URL", imageUrl);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the cached view may still belong to its old container, so it is detached
        // first; a view can have only one parent, and adding an attached view to the new container
        // would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.imageview_snapshot, container, false);
            imageView = (ImageView) rootView.findViewById(R.id.image);
            String imageUrl = getArguments().getString("TAG_IMAGE_URL");
            com.squareup.picasso.Picasso.with(getActivity()).load(imageUrl).into(imageView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

}
