// Stand-in for the satellite menu's item click listener (android.view.ext; the app calls it l),
// which is not served here. Written from this app's callers: a(id) gets the clicked item's id.
package android.view.ext;

public interface l {
	void a(int id);
}
