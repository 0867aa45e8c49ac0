/*
 * Plain data holder for one track point: time, position, names of the point and its area, detail
 * text, picture and two load markers, all kept as strings apart from the boolean result flag.
 * Callers either fill every field but the time through the eleven-argument constructor or start
 * empty and use setters. Nothing is validated or computed.
 */
package cn.selnovia.domain;

/**
 * 轨迹信息
 */
public class TrackInfo {
    /**
     * Exposed through getTime/setTime rather than getTrackTime, so under JavaBean naming its
     * property is "time". The full constructor never sets it, so it stays null until setTime is
     * called.
     */
    private String TrackTime;  //当前时间
    /**
     * Defaults to false when the no-argument constructor is used.
     */
    private boolean result;   //true表示大于设定的距离,false表示小于
    private String TrackId;  //轨迹点ID
    private String TrackName; //轨迹点名称
    private String AreaTrackId;  //轨迹片区ID
    private String AreaTrackName; //轨迹片区名称
    /**
     * Coordinates are kept as text, so callers must parse them before any distance arithmetic, and
     * nothing here checks their format.
     */
    private String Longitude; //当前经度
    private String Latitude;  //当前纬度
    private String Mes;      //轨迹详情
    private String Pic;      //图片
    private String num;      //往前加载的zid
    private String LastNum; //触发加载的zid

    public String getTime() {
        return TrackTime;
    }

    public void setTime(String Track_Time) {
        this.TrackTime = Track_Time;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getTrackId() {
        return TrackId;
    }

    public void setTrackId(String trackId) {
        this.TrackId = trackId;
    }

    public String getTrackName() {
        return TrackName;
    }

    public void setTrackName(String trackName) {
        this.TrackName = trackName;
    }

    public String getAreaTrackId() {
        return AreaTrackId;
    }

    public void setAreaTrackId(String areaTrackId) {
        this.AreaTrackId = areaTrackId;
    }

    public String getAreaTrackName() {
        return AreaTrackName;
    }

    public void setAreaTrackName(String areaTrackName) {
        this.AreaTrackName = areaTrackName;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getMes() {
        return Mes;
    }

    public void setMes(String mes) {
        this.Mes = mes;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        this.Pic = pic;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLastNum() {
        return LastNum;
    }

    public void setLastNum(String lastNum) {
        this.LastNum = lastNum;
    }

    /**
     * Parameters map to fields in order, and lastnum fills LastNum. Each argument is stored as
     * passed, including null.
     */
    public TrackInfo(boolean result, String trackId, String trackName,
                     String areaTrackId, String areaTrackName, String longitude,
                     String latitude, String mes, String pic, String num, String lastnum) {
        super();
        this.result = result;
        this.TrackId = trackId;
        this.TrackName = trackName;
        this.AreaTrackId = areaTrackId;
        this.AreaTrackName = areaTrackName;
        this.Longitude = longitude;
        this.Latitude = latitude;
        this.Mes = mes;
        this.Pic = pic;
        this.num = num;
        this.LastNum = lastnum;
    }

    /**
     * Leaves every string null and result false.
     */
    public TrackInfo() {
    }
}
