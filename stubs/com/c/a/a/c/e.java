// Stand-in for the social sign-in wrapper's profile listener (com.c.a.a.c.e), which is not served
// here. Written from this app's subclasses: a(profile) got it; a() working; a(message) failed;
// a(error) error. Each does nothing unless overridden.
package com.c.a.a.c;

public abstract class e {
	public void a() {
	}

	public void a(com.c.a.a.b.s profile) {
	}

	public void a(String message) {
	}

	public void a(Throwable error) {
	}
}
