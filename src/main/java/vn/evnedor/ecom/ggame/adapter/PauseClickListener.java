/*
 * Handles a tap on a row's pause icon: swaps it for the resume icon at once, then asks the
 * adapter's listener to pause the download at the holder's position.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final DownloadItemHolder holder;

    PauseClickListener(DownloadAdapter downloadAdapter, DownloadItemHolder gridHolder) {
        super();
        this.adapter = downloadAdapter;
        this.holder = gridHolder;
    }

    @Override
    public void onClick(View view) {
        // With no listener nothing changes, not even the icons.
        if (this.adapter.listener != null) {
            this.holder.pauseView.setVisibility(View.GONE);
            this.holder.resumeView.setVisibility(View.VISIBLE);
            this.adapter.listener.pauseDownload(
                    this.adapter.games[this.holder.position]
                            .getDownloadId());
        }
    }
}
