package vn.evnedor.ecom.ggame.instances;

/**
 * One screenshot of a game: image is the thumbnail, imageUrl the full-size original.
 */
public class CaptureItem {
	private String image;
	private String imageUrl;

	public CaptureItem(String thumb, String original) {
		this.image = thumb;
		this.imageUrl = original;
	}

	public String getImage() {
		return image;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
