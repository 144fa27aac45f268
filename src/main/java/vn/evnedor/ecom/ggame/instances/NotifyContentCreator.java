/*
 * Rebuilds NotifyContent objects from a Parcel and creates typed arrays of them, serving as
 * NotifyContent.CREATOR.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Parcel;
import android.os.Parcelable;

final class NotifyContentCreator implements Parcelable.Creator<NotifyContent> {
    public NotifyContent fromParcel(Parcel in) {
        return new NotifyContent(in);
    }

    public NotifyContent[] createArray(int size) {
        return new NotifyContent[size];
    }

    @Override
    public NotifyContent createFromParcel(Parcel in) {
        // Delegates to fromParcel, which calls NotifyContent's Parcel constructor.
        return fromParcel(in);
    }

    @Override
    public NotifyContent[] newArray(int size) {
        return createArray(size);
    }
}
