/*
 * Computes the Euclidean distance between two Points; for example, (0,0) to (3,4) gives 5.0.
 */
package cn.selnovia.util;

import android.graphics.Point;

public class CommonsUtil {    
	 
	/** 
     * 两点之间的距离 
     */  	  
    public static double getDistanceOfTwoPoint(Point pointFrom, Point pointTo) {  
        return Math.sqrt(Math.pow(pointFrom.x - pointTo.x, 2) + Math.pow(pointFrom.y - pointTo.y, 2));  
    }  
	
}
