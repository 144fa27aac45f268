/*
 * Forwards a tap on a download row's cancel icon to the adapter's listener, passing that row's
 * download id and file name, both looked up through the position stored in the holder.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final DownloadItemHolder holder;

    CancelClickListener(DownloadAdapter downloadAdapter, DownloadItemHolder gridHolder) {
        super();
        this.adapter = downloadAdapter;
        this.holder = gridHolder;
    }

    @Override
    public void onClick(View view) {
        // Without a listener the tap is ignored.
        if (this.adapter.listener != null) {
            this.adapter.listener
                    .cancelDownload(this.adapter.games[this.holder.position].getDownloadId(),
                            this.adapter.games[this.holder.position].getFileName());
        }
    }
}
