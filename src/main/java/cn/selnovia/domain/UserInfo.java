/*
 * Holds one user's login record as fifteen string fields, covering identifiers and token, contact
 * details, profile data and two check flags. Every field starts as an empty string, so an instance
 * built with the no-argument constructor returns "" rather than null from each getter. The
 * thirteen-argument constructor fills all fields except the two check flags, which keep their
 * empty default. Setters then replace values one at a time without any checks.
 */
package cn.selnovia.domain;

/**
 * 用户登陆信息
 */
public class UserInfo extends Data{
    /**
     * Field initialisers run before any constructor body, so even the full constructor starts from
     * these empty strings before overwriting them. A null argument there does replace the empty
     * default with null.
     */
    private String result="";
    private String uid="";
    private String username="";
    private String email="";
    private String userface="";
    private String lastlogintime="";
    private String UserToken="";
    private String usersex="";
    private String usernick="";
    private String userphone="";
    private String trueName="";
    private String IDNumber="";
    private String ageGroup="";
    /**
     * These two flags are absent from the full constructor's parameters and can only change
     * through their setters.
     */
    private String isCheckPhone="";
    private String isCheckEmail="";

    public UserInfo() {
    }

    public UserInfo(String result, String uid, String username, String email,
                    String userface, String lastlogintime, String userToken,
                    String usersex, String usernick, String userphone,
                    String trueName, String iDNumber, String ageGroup) {
        // Runs Data's no-argument constructor before any field here is assigned.
        super();
        this.result = result;
        this.uid = uid;
        this.username = username;
        this.email = email;
        this.userface = userface;
        this.lastlogintime = lastlogintime;
        // No this. prefix is needed because the parameter userToken and the field UserToken differ
        // by case. The same holds for IDNumber below.
        UserToken = userToken;
        this.usersex = usersex;
        this.usernick = usernick;
        this.userphone = userphone;
        this.trueName = trueName;
        IDNumber = iDNumber;
        this.ageGroup = ageGroup;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public String getUsersex() {
        return usersex;
    }

    public void setUsersex(String usersex) {
        this.usersex = usersex;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    /**
     * Under JavaBean naming the property for this pair stays "IDNumber", because its first two
     * letters are uppercase.
     */
    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String iDNumber) {
        IDNumber = iDNumber;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getIsCheckPhone() {
        return isCheckPhone;
    }

    public void setIsCheckPhone(String isCheckPhone) {
        this.isCheckPhone = isCheckPhone;
    }

    public String getIsCheckEmail() {
        return isCheckEmail;
    }

    public void setIsCheckEmail(String isCheckEmail) {
        this.isCheckEmail = isCheckEmail;
    }
}
