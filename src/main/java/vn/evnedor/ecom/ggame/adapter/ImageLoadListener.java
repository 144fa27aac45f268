package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

// Hides the progress bar once the image load finishes, whether it succeeded or failed
class ImageLoadListener implements com.squareup.picasso.Callback {
    final AlbumAdapter owner;
    final GalleryItemHolder holder;

    ImageLoadListener(AlbumAdapter owner, GalleryItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * Both callbacks hide the bar, so it never stays visible once either one fires.
     */
    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        holder.progressBar.setVisibility(View.GONE);
    }
}
