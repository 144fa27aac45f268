/*
 * Saves the switch's checked state as the notification-enabled preference each time it changes.
 * UpdateCheckRunnable reads this flag before it shows a notification.
 */
package vn.evnedor.ecom.ggame;

import android.widget.CompoundButton;

import vn.evnedor.ecom.ggame.instances.AppPreferences;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationDrawerFragment fragment;

    NotificationToggleListener(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        new AppPreferences(fragment.getActivity()).setNotifyEnabled(isChecked);
    }
}
