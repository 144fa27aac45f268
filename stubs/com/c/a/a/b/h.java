// Stand-in for the social sign-in wrapper's feed builder (com.c.a.a.b.h), which is not served here.
// Written from this app's callers: a(name), b(message), c(link), d(picture), e(caption),
// f(description), then a() builds the feed entry (com.c.a.a.b.f).
package com.c.a.a.b;

public class h {

	String name, message, link, picture, caption, description;

	public h a(String name) {
		this.name = name;
		return this;
	}

	public h b(String message) {
		this.message = message;
		return this;
	}

	public h c(String link) {
		this.link = link;
		return this;
	}

	public h d(String picture) {
		this.picture = picture;
		return this;
	}

	public h e(String caption) {
		this.caption = caption;
		return this;
	}

	public h f(String description) {
		this.description = description;
		return this;
	}

	public f a() {
		return new f(this);
	}
}
