// Stand-in for the social sign-in wrapper's publish listener (com.c.a.a.c.f), which is not served
// here. Written from this app's subclasses, which override and call super: a(Object) published (the
// post id); a() working; a(message) failed; a(error) error. Each does nothing unless overridden.
package com.c.a.a.c;

public abstract class f {
	public void a() {
	}

	public void a(Object postId) {
	}

	public void a(String message) {
	}

	public void a(Throwable error) {
	}
}
