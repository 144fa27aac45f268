// Stand-in for MaterialTabs' tab listener (it.neokree.materialtabs; the app calls it c_2), which is
// not served here. Written from this app's callers: a = tab selected, b = selected again,
// c = unselected (declared for the callers' overrides; MaterialTabHost here never calls it).
package it.neokree.materialtabs;

public interface c_2 {
	void a(a_2 tab);

	void b(a_2 tab);

	void c(a_2 tab);
}
