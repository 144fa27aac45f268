// Stand-in for the social sign-in wrapper's login listener (com.c.a.a.c.c_2), which is not served
// here. Written from this app's implementers: b() signed in; a() working; a(message) failed;
// a(error) error; a(type) permissions refused.
package com.c.a.a.c;

public interface c_2 {
	void a();

	void a(com.c.a.a.b_2 type);

	void a(String message);

	void a(Throwable error);

	void b();
}
