/*
 * Holds two strings, scenicId and scenicName, each null until set and read back unchanged.
 */
package cn.selnovia.domain;

public class VoiceHontViewPoint {
	private String scenicId;
	private String scenicName;
	public String getScenicId() {
		return scenicId;
	}
	public void setScenicId(String scenicId) {
		this.scenicId = scenicId;
	}
	public String getScenicName() {
		return scenicName;
	}
	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}
}
