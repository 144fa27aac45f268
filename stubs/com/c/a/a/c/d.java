// Stand-in for the social sign-in wrapper's logout listener (com.c.a.a.c.d), which is not served
// here. Written from this app's implementers: b() signed out; a() working; a(message) failed;
// a(error) error.
package com.c.a.a.c;

public interface d {
	void a();

	void a(String message);

	void a(Throwable error);

	void b();
}
