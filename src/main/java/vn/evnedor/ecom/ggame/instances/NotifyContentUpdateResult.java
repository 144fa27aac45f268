/*
 * Wraps a list of NotifyContent items and makes the whole list Parcelable. Items are appended with
 * addNotifyContent, written with writeList and read back with readArrayList.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NotifyContentUpdateResult implements Parcelable {

	private List<NotifyContent> notifyContents;

	public NotifyContentUpdateResult() {
		notifyContents = new ArrayList<NotifyContent>();
	}

	public NotifyContentUpdateResult(Parcel in) {
		// The list is read using this class's loader, which can also load NotifyContent from the
		// same package. This read must match the writeList call in writeToParcel.
		notifyContents = in.readArrayList(NotifyContentUpdateResult.class.getClassLoader());
	}

	public List<NotifyContent> getNotifyContents() {
		// Returns the live list, so any changes the caller makes also change this result.
		return notifyContents;
	}

	public void addNotifyContent(NotifyContent notifyContent) {
		this.notifyContents.add(notifyContent);
	}

	public static final Creator<NotifyContentUpdateResult> CREATOR = new NotifyContentUpdateResultCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(notifyContents);
	}
}
