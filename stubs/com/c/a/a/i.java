// Stand-in for the social sign-in wrapper's configuration builder (com.c.a.a.i), which is not served
// here. Written from its caller (MainApplication): a(app id), b(namespace), a(permissions), then a()
// gives the configuration for f.a(configuration); this object itself holds it.
package com.c.a.a;

public class i {

	String appId;
	String namespace;
	a_2[] permissions;

	public i a(String appId) {
		this.appId = appId;
		return this;
	}

	public i b(String namespace) {
		this.namespace = namespace;
		return this;
	}

	public i a(a_2[] permissions) {
		this.permissions = permissions;
		return this;
	}

	public i a() {
		return this;
	}
}
