// Stand-in for the social sign-in wrapper's feed entry (com.c.a.a.b.f), which is not served here.
// Built by com.c.a.a.b.h; keeps what was set, for the record of what is published.
package com.c.a.a.b;

public class f {

	public final String name, message, link, picture, caption, description;

	f(h builder) {
		name = builder.name;
		message = builder.message;
		link = builder.link;
		picture = builder.picture;
		caption = builder.caption;
		description = builder.description;
	}
}
