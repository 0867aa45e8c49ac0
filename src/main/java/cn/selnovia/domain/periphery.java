/*
 * Groups five lists of peripherylist entries under the keys chi, zhu, you, xing and yu, each with
 * its own getter and setter.
 */
package cn.selnovia.domain;

import java.util.ArrayList;
import java.util.List;

public class periphery {
    /**
     * Each list starts empty rather than null, so the getters of a new instance can be iterated at
     * once. A setter swaps in the given list, which may be null.
     */
    List<peripherylist> chi=new ArrayList<peripherylist>();
    List<peripherylist> zhu=new ArrayList<peripherylist>();
    List<peripherylist> you=new ArrayList<peripherylist>();
    List<peripherylist> xing=new ArrayList<peripherylist>();
    List<peripherylist> yu=new ArrayList<peripherylist>();

    public List<peripherylist> getXing() {
        return xing;
    }

    public void setXing(List<peripherylist> xing) {
        this.xing = xing;
    }

    public List<peripherylist> getYu() {
        return yu;
    }

    public void setYu(List<peripherylist> yu) {
        this.yu = yu;
    }

    public List<peripherylist> getChi() {
        return chi;
    }
    public void setChi(List<peripherylist> chi) {
        this.chi = chi;
    }
    public List<peripherylist> getZhu() {
        return zhu;
    }
    public void setZhu(List<peripherylist> zhu) {
        this.zhu = zhu;
    }
    public List<peripherylist> getYou() {
        return you;
    }
    public void setYou(List<peripherylist> you) {
        this.you = you;
    }

}
