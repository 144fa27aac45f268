/*
 * Keeps the number of ratings at each star level from one to five and derives the total, the
 * largest single count and the average.
 */
package vn.evnedor.ecom.ggame.instances;

public class RatingStats {

    private int oneStarCount;
    private int twoStarCount;
    private int threeStarCount;
    private int fourStarCount;
    private int fiveStarCount;

    public int getMaxCount() {
	int max = 0;
	// max starts at 0, so when every count is zero the result is 0.
	for (int count : new int[] {getOneStarCount(),getTwoStarCount(),getThreeStarCount(),getFourStarCount(),getFiveStarCount()}) {
	    max = count > max ? count : max;
	}
	return max;
    }

    public void setOneStarCount(int oneStarCount) {
	this.oneStarCount = oneStarCount;
    }

    public int getTotalCount() {
	return getFiveStarCount() + getFourStarCount() + getThreeStarCount() + getTwoStarCount() + getOneStarCount();
    }

    public void setTwoStarCount(int twoStarCount) {
	this.twoStarCount = twoStarCount;
    }

    public float getAverageRating() {
	// Computes the weighted mean of the star values, returning 0 when there are no ratings instead
	// of dividing by zero. The 1f factor makes the division floating-point. Example: two five-star
	// ratings and one three-star rating give (10 + 3) / 3 = 4.33.
	return getTotalCount() == 0 ? 0f  : (1f * (5 * getFiveStarCount() + 4 * getFourStarCount() + 3 * getThreeStarCount() + 2 * getTwoStarCount() + 1 * getOneStarCount()) / getTotalCount());
    }

    public void setThreeStarCount(int threeStarCount) {
	this.threeStarCount = threeStarCount;
    }

    public int getOneStarCount() {
	return oneStarCount;
    }

    public void setFourStarCount(int fourStarCount) {
	this.fourStarCount = fourStarCount;
    }

    public int getTwoStarCount() {
	return twoStarCount;
    }

    public void setFiveStarCount(int fiveStarCount) {
	this.fiveStarCount = fiveStarCount;
    }

    public int getThreeStarCount() {
	return threeStarCount;
    }

    public int getFourStarCount() {
	return fourStarCount;
    }

    public int getFiveStarCount() {
	return fiveStarCount;
    }
}
