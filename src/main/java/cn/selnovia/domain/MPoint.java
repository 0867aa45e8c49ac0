/*
 * Mutable point record with six string fields and four float coordinates; it can be built empty
 * and filled through setters, or filled in one step by the ten-argument constructor.
 */
package cn.selnovia.domain;

public class MPoint {
	private String moreContentId;
	private String spId;
	private String spName;
	private String imageUrl;
	/**
	 * The four coordinates are floats that default to 0.0f after the empty constructor, so a zero
	 * here may mean unset rather than a real position.
	 */
	private float xCoord;
	private float yCoord;
	private float xCoord1;
	private float yCoord1;
	private String title;
	private String categoryId;
	/**
	 * Leaves every string null and every float at 0.0f, so callers must set whatever they later
	 * read.
	 */
	public MPoint() {
		super();
	}
	/**
	 * Assigns the arguments in declaration order; because four are floats and six are strings,
	 * swapping two of the same type, such as xCoord and yCoord, compiles without error and stores
	 * wrong values.
	 */
	public MPoint(String moreContentId, String spId, String spName,
			String imageUrl, float xCoord, float yCoord, float xCoord1,
			float yCoord1, String title, String categoryId) {
		super();
		this.moreContentId = moreContentId;
		this.spId = spId;
		this.spName = spName;
		this.imageUrl = imageUrl;
		this.xCoord = xCoord;
		this.yCoord = yCoord;
		this.xCoord1 = xCoord1;
		this.yCoord1 = yCoord1;
		this.title = title;
		this.categoryId = categoryId;
	}
	public String getMoreContentId() {
		return moreContentId;
	}
	public void setMoreContentId(String moreContentId) {
		this.moreContentId = moreContentId;
	}
	public String getSpId() {
		return spId;
	}
	public void setSpId(String spId) {
		this.spId = spId;
	}
	public String getSpName() {
		return spName;
	}
	public void setSpName(String spName) {
		this.spName = spName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public float getxCoord() {
		return xCoord;
	}
	public void setxCoord(float xCoord) {
		this.xCoord = xCoord;
	}
	public float getyCoord() {
		return yCoord;
	}
	public void setyCoord(float yCoord) {
		this.yCoord = yCoord;
	}
	public float getxCoord1() {
		return xCoord1;
	}
	public void setxCoord1(float xCoord1) {
		this.xCoord1 = xCoord1;
	}
	public float getyCoord1() {
		return yCoord1;
	}
	public void setyCoord1(float yCoord1) {
		this.yCoord1 = yCoord1;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
