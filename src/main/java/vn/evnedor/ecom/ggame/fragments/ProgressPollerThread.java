package vn.evnedor.ecom.ggame.fragments;

/**
 * Calls updateDownloadProgress every half second until setRunning(false). downloadId is re-read on
 * each pass.
 */
class ProgressPollerThread extends Thread {
  final GameInfoFragment owner;
  private volatile boolean running = true;

  ProgressPollerThread(GameInfoFragment owner) {
    super();
    this.owner = owner;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public boolean getRunning() {
    return running;
  }

  public void run() {
    // Keep polling the download status until stopped
    while (running == true) {
      owner.updateDownloadProgress(owner.downloadId);
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
