/*
 * Receives the package of a tapped installed-app row and its more icon.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.pm.PackageInfo;
import android.view.View;

public interface AppMoreListener {
	void onMoreClick(PackageInfo app, View moreView);
}
