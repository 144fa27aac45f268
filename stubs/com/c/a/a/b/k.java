// Stand-in for the social sign-in wrapper's photo (com.c.a.a.b.k), which is not served here.
// Built by com.c.a.a.b.n; keeps the image and its name, for the record of what is published.
package com.c.a.a.b;

import android.graphics.Bitmap;

public class k {

	public final Bitmap image;
	public final String name;

	k(n builder) {
		image = builder.image;
		name = builder.name;
	}
}
