/*
 * Fetches nearby hotels for the coordinates held in Config on a background thread, parses the JSON
 * with Gson and shows the entries in a ListView. The worker thread stores the parsed Aroundlist in
 * a field and signals the UI-thread Handler: message 1 for a non-empty list, 0 for an empty list
 * or any failure. Only message 1 sets the row count, adapter and click listener. Each row shows
 * name, distance and address with an image loaded in the background or a random placeholder, and a
 * tap hands the chosen entry to HotelContentActivity through Config.
 */
package cn.selnovia.around;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyImageView;
import cn.calrevia.view.MyProgressDialog;
import cn.selnovia.R;
import cn.selnovia.domain.AroundListresult;
import cn.selnovia.domain.Aroundlist;
import cn.selnovia.interfaces.ImageCallback;
import cn.selnovia.util.AsyncImageLoader;
import cn.selnovia.util.BitmapUtils;
import cn.selnovia.util.GetRequest;
import cn.selnovia.util.ParseGetRequest;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class PeripheryActivity extends Activity {

	private ListView sunperipherylist;
	private Handler handler;
	/**
	 * Row count reported by the adapter; it stays 0 until message 1 copies in the size of the
	 * parsed result.
	 */
	private int num=0;
	private String path;
	private File Pictures_DIR;
	private File f;
	/**
	 * Written by the worker thread in getData and read on the UI thread only after the handler
	 * receives message 1, so that message is the hand-off point.
	 */
	private Aroundlist aroundlist;
	private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sunperiphery);
		// The handler must exist before getData starts the worker thread, because that thread
		// posts its result to it. It is created here on the main thread, so handleMessage runs on
		// the UI thread.
		this.getHandler();
		findViewById();
		progressDialog=MyProgressDialog.GetDialog(this);
		getData();
	}
	public void back(View view){
		finish();
	}
	public void findViewById(){
		sunperipherylist=(ListView) this.findViewById(R.id.sunperipherylist);
	}
	/**
	 * Reads the whole file as UTF-8; any failure is printed and yields the empty string.
	 */
	public String readFileText(File f){
		String s="";
		try {
			byte[] bytes=getBytesFromFile(f);
			s= EncodingUtils.getString(bytes, "UTF-8");
		} catch (Exception e) {e.printStackTrace();}
		
		return s;
	}
	/**
	 * Sizes one array from file.length(); files over Integer.MAX_VALUE bytes are rejected first
	 * because the cast to int would overflow.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
	    InputStream is = new FileInputStream(file);
	    long length = file.length();
	    if (length > Integer.MAX_VALUE) {
	        throw new IOException("File is to large "+file.getName());
	    }
	    byte[] bytes = new byte[(int)length];
	    int offset = 0;
	    int numRead = 0;
	    // read may return fewer bytes than asked, so the loop keeps reading at the advanced offset
	    // until the array is full or read returns -1 at end of stream.
	    while (offset < bytes.length
	           && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
	        offset += numRead;
	    }
	    // Hitting end of stream before the array is full is reported as an error rather than
	    // returning an array with unfilled bytes.
	    if (offset < bytes.length) {
	        throw new IOException("Could not completely read file "+file.getName());
	    }
	    is.close();
	    return bytes;
	}
	private void getHandler(){
		handler = new Handler(){
		 	@Override
		 	public void handleMessage(Message msg) {
		 		super.handleMessage(msg);
		 		// Message 0 means the request failed or returned no entries; message 1 means
		 		// aroundlist holds at least one entry.
		 		switch(msg.what){
		 		case 0:
		 			Toast.makeText(PeripheryActivity.this, R.string.neterror, Toast.LENGTH_LONG).show();
		 			if (progressDialog!=null) progressDialog.dismiss();
		 			break;
		 		case 1:
		 			// Must be set before the adapter is attached, since getCount returns this
		 			// field rather than the list size.
		 			num = aroundlist.getResult().size();
					sunperipherylist.setAdapter(new MyAdapteryilong(PeripheryActivity.this,aroundlist));
					sunperipherylist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> adapter, View view,
								int position, long id) {
							Intent intent = new Intent(PeripheryActivity.this,HotelContentActivity.class);
							// The selected entry goes to the next screen through this shared
							// Config field, not an Intent extra; tapping the third row stores
							// getResult().get(2).
							Config.AROUNDLISTRESULT=aroundlist.getResult().get(position);
							startActivity(intent);
						}
					});
					if (progressDialog!=null) progressDialog.dismiss();
		 			break;
		 		}
		 			
		 	}
		 };
	
	}
	public void getData(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				// Coordinates are read from Config when the thread runs, not when getData is
				// called.
				path="http://android.fengjing.com/201308/json/hotelList.aspx?lon="+Config.lng+"&lat="+Config.lat;
				Gson gs = new Gson();
				if (aroundlist==null)
					aroundlist = new Aroundlist();
				aroundlist.getResult().clear();
				try {

					// The response is read fully, turned into a String with the platform default
					// charset, and mapped onto Aroundlist by Gson; this replaces the object
					// cleared above.
					aroundlist = gs.fromJson(
							new String(ParseGetRequest.readFile(GetRequest
									.getInStream(path))),
							Aroundlist.class);
					if (aroundlist.getResult().size()>0){
						handler.sendEmptyMessage(1);
					}					
					else {
						handler.sendEmptyMessage(0);
					}
				} catch (Throwable e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}										
			}
		}).start();
		
	}
	public class MyAdapteryilong extends BaseAdapter{
		Aroundlist aroundlist=new Aroundlist();
		Context context;
		MyAdapteryilong(Context context,Aroundlist aroundlist){
			this.context=context;
			this.aroundlist=aroundlist;
		}
		@Override
		public int getCount() {
			
			return num;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the entry; the click listener reads aroundlist.getResult()
			// directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			// A new row is inflated on every call and convertView is ignored, so nothing carries
			// over between positions.
			ViewHolder holder = new ViewHolder();
			LinearLayout row = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.peripherylist, null);
			holder.image = (MyImageView)row.findViewById(R.id.peripherylist_iv);
			// A blank or whitespace-only URL selects a random placeholder; otherwise the trimmed
			// URL is loaded in the background.
			if(aroundlist.getResult().get(position).getImgUrl().trim().equals("")){
				holder.image.setImageResource(placeholderImageId("旅馆"));
			}else{
				AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
				asyncImageLoader.loadDrawable(
					aroundlist.getResult().get(position).getImgUrl().trim(),holder.image,
					 new ImageCallback() {
						@Override
						public void loadDrawable(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
							// A loaded drawable becomes a bitmap with corners rounded by radius 5;
							// a failed load sets the icon as background instead.
							if (imageDrawable != null) {
								Bitmap bmp = BitmapUtils.drawableToBitmap(imageDrawable);
								bmp = BitmapUtils.toRoundCorner(bmp, 5);
								imageView.setImageBitmap(bmp);
								imageView.setVisibility(View.VISIBLE);
							}
							else 
								imageView.setBackgroundResource(R.drawable.icon);
						}
				});
			}
			holder.name=(TextView) row.findViewById(R.id.peripherylistbiaoti);
			holder.name.setText(aroundlist.getResult().get(position).getName());
			
			holder.juli=(TextView) row.findViewById(R.id.peripherylistjuli);
			holder.juli.setText(aroundlist.getResult().get(position).getDist());
			
			holder.dizhi=(TextView) row.findViewById(R.id.peripherylistdizhi);
			holder.dizhi.setText(aroundlist.getResult().get(position).getAddress());
					
			return row;
		
		}
		private class ViewHolder{
			private MyImageView image;
			private TextView name;
			private TextView juli;
			private TextView dizhi;
		}
		}
	/**
	 * Returns one of three drawables for the matching literal, the icon otherwise.
	 * Math.random()*10 truncates to 0..9, and modulo 3 sends 0,3,6,9 to the first image (four
	 * chances in ten), 1,4,7 to the second and 2,5,8 to the third.
	 */
	public int placeholderImageId(String s){

		int imageid=R.drawable.icon;
		if(s.equals("旅馆")){
			Integer suiji = (int) (Math.random()*10);
			if(suiji%3==0){
				imageid=R.drawable.zhusu01;
			}else if(suiji%3==1){
				imageid=R.drawable.zhusu02;
			}else{
				imageid=R.drawable.zhusu03;
			}
		}
		return imageid;
	}
}
