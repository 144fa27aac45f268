// Stand-in for the social sign-in wrapper's profile (com.c.a.a.b.s), which is not served here.
// Written from this app's callers: a() id, b() name, c() location, d() email.
package com.c.a.a.b;

public class s {

	private final String id, name, location, email;

	public s(String id, String name, String location, String email) {
		this.id = id;
		this.name = name;
		this.location = location;
		this.email = email;
	}

	public String a() {
		return id;
	}

	public String b() {
		return name;
	}

	public String c() {
		return location;
	}

	public String d() {
		return email;
	}
}
