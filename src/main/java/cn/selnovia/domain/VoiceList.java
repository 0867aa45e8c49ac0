/*
 * Pairs a Voice list with a count string, and both are null until set.
 */
package cn.selnovia.domain;

import java.util.List;

public class VoiceList {

    private List<Voice> result;
    /**
     * 如果为0,那么不是景区
     * 否则标示找到了景区
     */
    private String spCount;


    /**
     * Because the count is text, it must be compared with "0" as a string, not as a number.
     */
    public String getSpCount() {
        return spCount;
    }

    public void setSpCount(String spCount) {
        this.spCount = spCount;
    }

    public List<Voice> getResult() {
        return result;
    }

    public void setResult(List<Voice> result) {
        this.result = result;
    }

}
