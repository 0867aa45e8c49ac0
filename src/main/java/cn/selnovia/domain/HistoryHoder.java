/*
 * Groups public references to one entry's face image and six text views; each stays null until
 * assigned.
 */
package cn.selnovia.domain;

import android.widget.ImageView;
import android.widget.TextView;

public class HistoryHoder {
public ImageView imageUserFace;
public TextView textCommentNum;
public TextView textNickNmae;
public TextView textContent;
public TextView textImageNum;
public TextView textSignTime;
public TextView textSignPlace;
}
