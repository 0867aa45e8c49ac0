/*
 * Holds public references to four text views and one image view, null until assigned.
 */
package cn.selnovia.domain;

import android.widget.ImageView;
import android.widget.TextView;

public class Hoder {
 public TextView name;
 public TextView grade;
 public TextView info;
	
 public TextView id;
 public ImageView image;
}
