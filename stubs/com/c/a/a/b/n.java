// Stand-in for the social sign-in wrapper's photo builder (com.c.a.a.b.n), which is not served here.
// Written from its caller (TurnCardGame's ScreenshotTask): a(image), a(name), then a() builds the
// photo (com.c.a.a.b.k).
package com.c.a.a.b;

import android.graphics.Bitmap;

public class n {

	Bitmap image;
	String name;

	public n a(Bitmap image) {
		this.image = image;
		return this;
	}

	public n a(String name) {
		this.name = name;
		return this;
	}

	public k a() {
		return new k(this);
	}
}
