// Stand-in for the satellite menu's item (android.view.ext; the app calls it p), which is not
// served here. Written from this app's callers: an id and a drawable resource.
package android.view.ext;

public class p {

	final int id;
	final int drawable;

	public p(int id, int drawable) {
		this.id = id;
		this.drawable = drawable;
	}
}
