// Stand-in for the file-name helper c.a.a.a.a_2, which is not served here. Written from this app's
// callers: c(path or URL) = the file name after the last '/' or '\'; d(name) = the extension after
// the name's last '.', "" when there is none.
package c.a.a.a;

public class a_2 {

	public static String c(String path) {
		if (path == null) return null;
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	public static String d(String path) {
		if (path == null) return null;
		String name = c(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
