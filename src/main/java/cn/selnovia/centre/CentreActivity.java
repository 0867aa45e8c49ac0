/*
 * Runs the user-centre screen. On each onStart it switches, by the stored login flag, between a
 * logged-in view (nickname plus avatar) and a logged-out panel with login and register buttons.
 * The avatar loads on a worker thread, from the server when a network is present or from the
 * cached file otherwise, and reaches the UI through the handler as message 3. Tapping the avatar
 * opens a bottom sheet that starts the camera or the gallery. onActivityResult saves the returned
 * bitmap to the shared photo file and uploads it, reporting back as message 4, while the isPicking
 * flag keeps onStart from overwriting the new picture.
 */
package cn.selnovia.centre;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyAlertDialog;
import cn.calrevia.view.MyProgressDialog;
import cn.selnovia.R;
import cn.selnovia.act.HomeActivity;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CentreActivity extends Activity implements OnClickListener {

	private ImageView backhome_but;
	private ImageView zhuxiao_but;
	private Button changepassword_but;
	private Button about_but;

	private Button tuijianyingyong_but;
	private Button changepassword_denglu;
	private Button changepassword_zhuce;

	private Handler handler;
	private Dialog ad;

	private ImageView touxiang_im;

	private ProgressDialog downDialog;
	private Bitmap bitmap;
	private String nick;

	private TextView username_tv;
	private Dialog dialog;
	private AlertDialog popAbout;
	private Intent intent;

	private ProgressDialog progressDialog;
	private String result;
	/**
	 * Stays null when Config.SDFLAG is false; mCurrentPhotoFile is then built from the bare file
	 * name, a path relative to the working directory.
	 */
	private File PHOTO_DIR;
	/**
	 * Shared by worker threads and the handler: workers assign it, and messages 3 and 4 display it
	 * and then set it back to null.
	 */
	Bitmap userBitmap;
	/**
	 * The one file that downloads and picked photos are written to, and the file that gets
	 * uploaded.
	 */
	private File mCurrentPhotoFile;
	private String filename;
	private String path;
	private ProgressDialog updateDialog;
	LinearLayout centre_layout;
	private boolean isLogin;
	private boolean hasNetConnection;
	private boolean isPicking;// 正在拍照或选图：返回时不重新下载头像，免得盖掉新选的

	private String[] webContent;
	private String loadPath;
	private Dialog ad1;
	private Dialog ad2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycentre_layout);

		if (Config.SDFLAG) {
			PHOTO_DIR = new File(Config.SD_PATH + "/UseCamera/");
			PHOTO_DIR.mkdirs();
		}
		// Config.USERPHOTO points at this file, so the offline branch of getUserFaceData reads
		// back what the last download saved.
		mCurrentPhotoFile = new File(PHOTO_DIR, "users.jpg");
		Config.USERPHOTO = mCurrentPhotoFile.getAbsolutePath();
		Config.USERID = Config.PREFERENCESLOGIN.read("userid");

		// The handler is created before the views and listeners, so any worker started from them
		// or from onStart has somewhere to post.
		getHandler();
		findView();
		setListener();
	}

	private void getHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				// Message 2 drops the cached photo and starts a fresh download.
				case 2:
					Config.clearUserPhotoImg();
					getUserFaceData();

					break;
				// getUserFaceData sends message 3 from both its success and failure paths, so its
				// progress dialog is closed here in either case.
				case 3:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					touxiang_im.setImageBitmap(userBitmap);

					Config.USERPHOTO = mCurrentPhotoFile.getAbsolutePath();
					Config.saveUserPhotoImg(mCurrentPhotoFile.getAbsolutePath());
					// Clearing the bitmap lets the next load's null checks detect a failure
					// instead of keeping this image.
					userBitmap = null;
					break;
				// Message 4 follows an upload; result holds the reply string that setupPicture got
				// from PostRequest.useimage.
				case 4:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					touxiang_im.setImageBitmap(userBitmap);
					Config.saveUserPhotoImg(mCurrentPhotoFile.getAbsolutePath());
					userBitmap = null;
					Toast.makeText(CentreActivity.this, result, Toast.LENGTH_LONG).show();
					break;
				case -1:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(CentreActivity.this, R.string.neterror, Toast.LENGTH_LONG).show();
					break;
				// Message 11 only warns when hasNetConnection is false; otherwise it does nothing.
				case 11:
					if (!hasNetConnection) {
						Toast.makeText(CentreActivity.this, "提示\n亲，您的网络有问题，请重试！", Toast.LENGTH_LONG).show();
					}

					break;

				default:
					break;
				}
			}

		};
	}

	private void setListener() {
		backhome_but.setOnClickListener(this);
		zhuxiao_but.setOnClickListener(this);
		changepassword_but.setOnClickListener(this);
		about_but.setOnClickListener(this);
		touxiang_im.setOnClickListener(this);
		username_tv.setOnClickListener(this);

	}

	private void findView() {
		backhome_but = (ImageView) findViewById(R.id.backhome_but);
		zhuxiao_but = (ImageView) findViewById(R.id.zhuxiao_but);
		changepassword_but = (Button) findViewById(R.id.changepassword_but);
		about_but = (Button) findViewById(R.id.about_but);
		tuijianyingyong_but = (Button) findViewById(R.id.tuijianyingyong_but);

		changepassword_denglu = (Button) findViewById(R.id.changepassword_denglu);
		changepassword_zhuce = (Button) findViewById(R.id.changepassword_zhuce);

		// The login and register buttons sit in the logged-out panel that onStart shows when there
		// is no successful login.
		changepassword_denglu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CentreActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});

		changepassword_zhuce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CentreActivity.this, RegisterActivity.class);
				startActivity(intent);

			}
		});

		touxiang_im = (ImageView) findViewById(R.id.touxiang_im);
		username_tv = (TextView) findViewById(R.id.username_tv);
		// nick has not been read yet at this point; onStart sets the real nickname each time the
		// screen starts.
		username_tv.setText(nick);
		centre_layout = (LinearLayout) findViewById(R.id.centre_layout);

	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Any flag other than "success" counts as logged out. An exception from the read or
			// from the calls below also lands in the same logged-out view through the catch.
			if (Config.PREFERENCESLOGIN.read("dengluflag").equals("success")) {
				centre_layout.setVisibility(View.GONE);
				username_tv.setVisibility(View.VISIBLE);
				nick = Config.PREFERENCESLOGIN.read("usernick");
				username_tv.setText(nick);
				// Skips the download while a camera or gallery pick is under way, so the picked
				// image is not replaced.
				if (!isPicking) {
					getUserFaceData();
				}

			} else {
				username_tv.setVisibility(View.GONE);
				centre_layout.setVisibility(View.VISIBLE);

				touxiang_im.setBackgroundResource(R.drawable.beforelogin);
			}
		} catch (Exception e) {
			username_tv.setVisibility(View.GONE);
			centre_layout.setVisibility(View.VISIBLE);

			touxiang_im.setBackgroundResource(R.drawable.beforelogin);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.changepassword_but:
			// Calling equals on the literal makes a null stored flag count as not logged in rather
			// than throwing.
			if ("success".equals(Config.PREFERENCESLOGIN.read("dengluflag"))) {
				Intent intent = new Intent(this, ChangePasswordActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "您还没有登录", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.zhuxiao_but:

			confirmZhuxiao();

			break;

		case R.id.backhome_but:
			// Finishing after the start takes this screen off the back stack.
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.touxiang_im:
			getUserIcon();
			break;
		case R.id.myorder_but:
			startActivity(new Intent(this, MyOrderListActivity.class));
			break;
		case R.id.about_but:
			// The dismiss listener reads popAbout when it is clicked, which is after this
			// assignment has completed.
			popAbout = MyAlertDialog.popAbout(this, new OnClickListener() {

				@Override
				public void onClick(View v) {
					popAbout.dismiss();

				}
			});

			break;
		default:
			break;

		}
	}

	/**
	 * Only a logged-in user gets the confirmation dialog. Its second listener clears the login
	 * state, dismisses, toasts and finishes this activity.
	 */
	private void confirmZhuxiao() {
		if ("success".equals(Config.PREFERENCESLOGIN.read("dengluflag"))) {
			ad = MyAlertDialog.getOkAndCancelDialog(CentreActivity.this, "用户退出", new OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {
					zhuxiao();
					ad.dismiss();
					Toast.makeText(CentreActivity.this, "用户已成功退出", Toast.LENGTH_LONG).show();
					CentreActivity.this.finish();
				}
			});
		} else {
			Toast.makeText(this, "您还没有登录", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Marks the user logged out in memory (Config.LOADINFSUSSES, Config.USERID) and in
	 * preferences. It then blanks the stored credential and profile entries listed below and the
	 * cached avatar, so later screens read an empty user.
	 */
	private void zhuxiao() {
		this.isLogin = false;
		Config.LOADINFSUSSES = isLogin;
		Config.PREFERENCESLOGIN.save("dengluflag", "false");
		// isAutoLogin is only rewritten when it currently holds "true".
		if ("true".equals(Config.PREFERENCESLOGIN.read("isAutoLogin"))) {
			Config.PREFERENCESLOGIN.save("isAutoLogin", "false");

		}
		Config.PREFERENCESLOGIN.save("keepLoginState", "false");
		Config.USERID = "";
		Config.clearUserPhotoImg();
		Config.PREFERENCESLOGIN.save("username", "");
		Config.PREFERENCESLOGIN.save("password", "");
		Config.PREFERENCESLOGIN.save("userface", "");
		Config.PREFERENCESLOGIN.save("usernick", "");
		Config.PREFERENCESLOGIN.save("usersex", "");
		Config.PREFERENCESLOGIN.save("userphone", "");
		Config.PREFERENCESLOGIN.save("useremail", "");
		Config.PREFERENCESLOGIN.save("userid", "");
		Config.PREFERENCESLOGIN.save("usertoken", "");
		Config.PREFERENCESLOGIN.save("TrueName", "");
		Config.PREFERENCESLOGIN.save("IDNumber", "");
		Config.PREFERENCESLOGIN.save("AgeGroup", "");
		Config.PREFERENCESLOGIN.save("isCheckPhone", "");
		Config.PREFERENCESLOGIN.save("isCheckEmail", "");

	}

	// 头像
	private void getUserIcon() {
		// The public setuptouxiang* methods below each dismiss this dialog field, so they rely on
		// this method having shown it first.
		dialog = new Dialog(this, R.style.Mdialog);
		View dialogView = getLayoutInflater().inflate(R.layout.setuptouxiang, null);
		dialog.setContentView(dialogView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	public void setuptouxiangpaizhao(View view) {
		// The flag is set before the camera starts, so the onStart that runs on return does not
		// download the old avatar.
		isPicking = true;
		doTakePhoto();
		dialog.dismiss();

	}

	public void setuptouxiangquxiao(View view) {
		dialog.dismiss();
	}

	public void setuptouxiangxiangce(View view) {
		Intent myIntent = getPhotoPickIntent();
		isPicking = true;
		startActivityForResult(myIntent, 20);
		dialog.dismiss();
	}

	/**
	 * Asks for a 1:1 crop scaled to 80x80, with return-data set so the bitmap comes back in the
	 * result's "data" extra rather than as a file.
	 */
	public Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	protected void doTakePhoto() {
		// With no output extra given, the camera returns only a small bitmap in the "data" extra,
		// which onActivityResult case 10 reads.
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		startActivityForResult(getImageByCamera, 10);

	}

	/**
	 * Wraps runtime failures in IOException so callers need one catch. For example, a null bitmap
	 * throws NullPointerException at compress, and onActivityResult turns that into message -1.
	 * PNG is lossless, so the quality value 70 does not change the output.
	 */
	protected void saveBitmap(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 70, out)) {
				throw new IOException("compress failed");
			}
			out.flush();
		} catch (RuntimeException e) {
			throw new IOException(e);
		} finally {
			// The stream is closed even when compress fails or throws.
			if (out != null) {
				out.close();
			}
		}
	}

	// 获取用户头像
	private void getUserFaceData() {
		// Shown before the worker starts; message 3 dismisses it.
		progressDialog = MyProgressDialog.GetDialog(CentreActivity.this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The URL carries Config.USERID, which onCreate read from the stored "userid"
					// entry.
					path = "http://app.scenic-service.example/voice/getUserFace.aspx?uid=" + Config.USERID;
					Boolean hasNetWork = GetNetworkInfo.getNetwork(CentreActivity.this);
					if (hasNetWork) {
						InputStream stream = new URL(path).openStream();
						userBitmap = BitmapFactory.decodeStream(stream);
						// Saving the download lets a later offline start read it from
						// Config.USERPHOTO.
						saveBitmap(userBitmap, mCurrentPhotoFile);
					} else {
						InputStream fileStream = new FileInputStream(Config.USERPHOTO);
						userBitmap = BitmapFactory.decodeStream(fileStream);
					}

					// decodeStream returns null for data it cannot decode, so the bundled default
					// avatar is used instead.
					if (userBitmap == null) {// 加载错误

						userBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.afterlogin);
					}
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					// If the failure came after decoding, for example when the save threw, the
					// downloaded bitmap is kept; otherwise the default avatar is used.
					if (userBitmap == null) {// 加载错误
						userBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.afterlogin);
					}
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reset before the result check, so a cancelled pick also lets the next onStart reload the
		// avatar.
		isPicking = false;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				try {
					super.onActivityResult(requestCode, resultCode, data);
					// A missing data intent or extras throws here and is swallowed. userBitmap
					// then keeps its earlier value, possibly null, and a null makes saveBitmap
					// fail so message -1 is shown.
					Bundle extras = data.getExtras();
					userBitmap = (Bitmap) extras.get("data");
				} catch (Exception e) {
				}
				break;
			case 20:
				// The gallery crop delivers its bitmap in the same "data" extra because of the
				// return-data flag set in getPhotoPickIntent.
				userBitmap = data.getParcelableExtra("data");

				break;
			default:
				break;
			}
			try {
				// The picture is written to mCurrentPhotoFile first, because setupPicture uploads
				// that file, not the bitmap.
				saveBitmap(userBitmap, mCurrentPhotoFile);
				setupPicture();
			} catch (IOException e) {
				handler.sendEmptyMessage(-1);
			}
		}
	}

	/**
	 * filename and result are written on the worker and read by the handler when message 4
	 * arrives, after the upload call has returned.
	 */
	public void setupPicture() {
		if (mCurrentPhotoFile != null) {
			new Thread(new Runnable() {
				public void run() {
					filename = mCurrentPhotoFile.getAbsolutePath();
					result = PostRequest.useimage(CentreActivity.this, filename, Config.USERID);
					handler.sendEmptyMessage(4);

				}
			}).start();
		}
	}
}
