/*
 * Holds one entry of three strings, an id, a name and a path, filled through either constructor or
 * the setters.
 */
package cn.selnovia.domain;

public class Voice {
    private String spId; // 信息ID
    private String spName; // 名称
    private String path;

    public Voice() {
        super();
    }

    /**
     * Accessor names differ from the fields: spotId goes to spId, spotName to spName and imageUrl
     * to path.
     */
    public Voice(String spotId, String spotName, String imageUrl) {
        super();
        this.spId = spotId;
        this.spName = spotName;
        this.path = imageUrl;
    }

    public String getSpotName() {
        return spName;
    }

    public void setSpotName(String spotName) {
        this.spName = spotName;
    }

    public String getImageUrl() {
        return path;
    }

    public void setImageUrl(String imageUrl) {
        this.path = imageUrl;
    }

    public String getSpotId() {
        return spId;
    }

    public void setSpotId(String spotId) {
        this.spId = spotId;
    }
}
