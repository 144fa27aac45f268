/*
 * Callback holding the video activity: b() calls activity.shareVideo(), and the four other
 * overrides have empty bodies, so errors and messages passed to them are dropped.
 */
package vn.evnedor.ecom.ggame;

class VideoPlaybackListener implements com.c.a.a.c.c_2 {
    final VideoPlayActivity activity;

    VideoPlaybackListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Throwable throwable) {

    }

    @Override
    public void b() {
        activity.shareVideo();
    }

    @Override
    public void a(com.c.a.a.b_2 type) {
        // not used
    }

    @Override
    public void a() {
        // not used
    }

    @Override
    public void a(String errorMessage) {
        // not used
    }
}
