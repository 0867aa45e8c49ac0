/*
 * Describes a spot with an id, a name, an image link and a sumb string, plus two separate float
 * coordinate pairs. It can be built empty and filled by setters, or built whole by the
 * eight-argument constructor.
 */
package cn.selnovia.domain;

public class LPoint {
	private String spId;
	private String spName;
	private String imageUrl;
	private String sumb;
	/**
	 * Coordinates default to 0.0f when the no-argument constructor is used, so an unset point
	 * reads as the origin.
	 */
	private float xCoord;
	private float yCoord;
	private float xCoord1;
	private float yCoord1;
	public LPoint() {
		super();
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
	public String getSumb() {
		return sumb;
	}
	public void setSumb(String sumb) {
		this.sumb = sumb;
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
	/**
	 * Arguments are assigned in the order xCoord, yCoord, xCoord1, yCoord1; the four floats share
	 * a type, so a swapped argument compiles and goes unnoticed.
	 */
	public LPoint(String spId, String spName, String imageUrl, String sumb,
			float xCoord, float yCoord,float xCoord1, float yCoord1) {
		super();
		this.spId = spId;
		this.spName = spName;
		this.imageUrl = imageUrl;
		this.sumb = sumb;
		this.xCoord = xCoord;
		this.yCoord = yCoord;
		this.xCoord1 = xCoord1;
		this.yCoord1 = yCoord1;
	}
	
	
	
}
