/*
 * Handles a tap on a row's resume icon: swaps it for the pause icon at once, then asks the
 * adapter's listener to resume the download at the holder's position.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final DownloadItemHolder holder;

    ResumeClickListener(DownloadAdapter downloadAdapter, DownloadItemHolder gridHolder) {
        super();
        this.adapter = downloadAdapter;
        this.holder = gridHolder;
    }

    @Override
    public void onClick(View view) {
        // With no listener nothing changes, not even the icons.
        if (this.adapter.listener != null) {
            this.holder.resumeView.setVisibility(View.GONE);
            this.holder.pauseView.setVisibility(View.VISIBLE);
            this.adapter.listener.resumeDownload(
                    this.adapter.games[this.holder.position]
                            .getDownloadId());
        }
    }
}
