/*
 * Parcelable.Creator behind NotifyContentUpdateResult.CREATOR. createFromParcel passes the Parcel
 * to the class's Parcel constructor, and newArray allocates an array of the requested size.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Parcel;
import android.os.Parcelable;

final class NotifyContentUpdateResultCreator implements Parcelable.Creator<NotifyContentUpdateResult> {

	public NotifyContentUpdateResult fromParcel(Parcel in) {
		return new NotifyContentUpdateResult(in);
	}

	public NotifyContentUpdateResult[] createArray(int size) {
		return new NotifyContentUpdateResult[size];
	}

	@Override
	public NotifyContentUpdateResult createFromParcel(Parcel in) {
		return fromParcel(in);
	}

	@Override
	public NotifyContentUpdateResult[] newArray(int size) {
		// The new array's elements start as null, and the caller fills them.
		return createArray(size);
	}
}
