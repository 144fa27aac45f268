/*
 * Service listener that asks the main activity to check for notifiable content on each content
 * update.
 */
package vn.evnedor.ecom.ggame;

import vn.evnedor.ecom.ggame.service.ContentListenerStub;

class MainServiceCallback extends ContentListenerStub {
    final MainActivity activity;

    MainServiceCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentUpdated() {
        activity.checkNotifyContent();
    }
}
