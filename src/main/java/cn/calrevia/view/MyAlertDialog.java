/*
 * Builds and shows Android dialogs from layout resources, attaches the caller's click listeners to
 * their buttons, and returns the dialog so the caller can close it. Every method calls show before
 * setContentView, so the custom layout replaces the content that show puts in, and views are
 * looked up only after that. The login dialog and the order-cancel dialog also read and write
 * Config.PREFERENCESLOGIN: the auto-login flag, the last username, and the chosen cancel reason
 * under "groupID". The class keeps no state between calls.
 */
package cn.calrevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.selnovia.R;

public class MyAlertDialog {

	/**
	 * Neither button closes the dialog on its own, so each listener must dismiss the returned
	 * dialog itself when that is wanted.
	 */
	public static Dialog getOkAndCancelDialog(Context context,
			CharSequence showMsg, View.OnClickListener cancelBtnClicked,
			View.OnClickListener okClicked) {

		AlertDialog dlg = new AlertDialog.Builder(context).create();

		dlg.show();

		dlg.setContentView(R.layout.ok_cancel_dialog);

		// These lookups only work after setContentView above, because the ids belong to
		// ok_cancel_dialog.
		Button cancal_button = (Button) dlg.findViewById(R.id.dialog_cancel);
		Button ok_button = (Button) dlg.findViewById(R.id.dialog_ok);

		cancal_button.setOnClickListener(cancelBtnClicked);

		ok_button.setOnClickListener(okClicked);

		TextView msg = (TextView) dlg.findViewById(R.id.dialog_msg);

		msg.setText(showMsg);

		return dlg;
	}
	public static Dialog getLoginDialog(final Activity context,
			View.OnClickListener backBtnClicked,
			View.OnClickListener LonginBtnClicked,
			View.OnClickListener RegistBtnClicked,boolean isMustLogin) {

		// The MyDialog style is applied here, unlike the other builders, which use the default
		// AlertDialog theme.
		final Dialog dlg = new Dialog(context,R.style.MyDialog);
		// When login is required, the Back key finishes the whole hosting Activity instead of just
		// closing the dialog, and returning true consumes the key. Other keys return false and are
		// handled as usual.
		if(isMustLogin)
		{
			dlg.setOnKeyListener(new Dialog.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean click=false;
					if(keyCode==KeyEvent.KEYCODE_BACK){
						click = true;
						context.finish();
					}
					return click;
				}
			});
		}
		// The x offset is 0 and the y offset is -50, written straight into the window's attribute
		// object before show.
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
	    lp.x = 0;
	    lp.y = -50;
	    
		dlg.show();

		dlg.setContentView(R.layout.login_layout);

		Button login_back = (Button) dlg.findViewById(R.id.back_login);
		Button login_button = (Button) dlg.findViewById(R.id.login_but);
		Button register_button =(Button)dlg.findViewById(R.id.register_but);
		
		login_back.setOnClickListener(backBtnClicked);

		login_button.setOnClickListener(LonginBtnClicked);
		
		register_button.setOnClickListener(RegistBtnClicked);

		final ImageView autoLoginIv = (ImageView)dlg.findViewById(R.id.autologin_but);
		
		// The icon is set only in this click handler and is never set from the stored flag when
		// the dialog opens.
		autoLoginIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String isAutoLogin = Config.PREFERENCESLOGIN.read("isAutoLogin");
				
				// A missing value counts as off. For example, null or "false" switches the icon to
				// login_on and saves "true". Any other stored string switches it to login_off and
				// saves "false".
				if("false".equals(isAutoLogin)||isAutoLogin==null)
				{
					autoLoginIv.setImageResource(R.drawable.login_on);
					Config.PREFERENCESLOGIN.save("isAutoLogin", "true");
				}else
				{
					autoLoginIv.setImageResource(R.drawable.login_off);
					Config.PREFERENCESLOGIN.save("isAutoLogin", "false");
				}
			}
		});

		final EditText login_phone_num=(EditText)dlg.findViewById(R.id.phonenum_et);
		// Prefills the phone field with the last saved username. If nothing is saved, the field
		// keeps its layout default.
		String userName = Config.PREFERENCESLOGIN.read("loginUsername");
		if(userName!=null)
		{
			login_phone_num.setText(userName);
		}

		return dlg;
	}

	/**
	 * Tapping outside closes this dialog. The OK button does not, unless okClicked dismisses it.
	 */
	public static Dialog getOkDialog(Context context,
			CharSequence showMsg, View.OnClickListener okClicked) {

		AlertDialog dlg = new AlertDialog.Builder(context).create();
        
		dlg.setCanceledOnTouchOutside(true);
        
		dlg.show();

		dlg.setContentView(R.layout.ok_dialog);

		Button ok_button = (Button) dlg.findViewById(R.id.dialog_ok);

		ok_button.setOnClickListener(okClicked);

		TextView msg = (TextView) dlg.findViewById(R.id.dialog_msg);

		msg.setText(showMsg);

		return dlg;
	}

	/**
	 * The offsets are set to 0, and the changed attributes are pushed through
	 * onWindowAttributesChanged before show. The next three builders follow the same pattern.
	 */
	public static AlertDialog popCancelOK(Context context,View.OnClickListener onBtnClicked) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
	    lp.x = 0;
	    lp.y = 0;
	    dlg.onWindowAttributesChanged(lp);
		dlg.show();
		dlg.setContentView(R.layout.cancleok);
		Button btnYes=(Button)dlg.findViewById(R.id.cancelorderok);
		btnYes.setOnClickListener(onBtnClicked);
		return dlg;
	}
	
	/**
	 * 用户协议
	 */
	public static AlertDialog popAgreeMent(Context context,View.OnClickListener onBtnClicked) {
		// Same layout-and-single-button pattern as popCancelOK, using blank_layout and its
		// back_blank button.
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
	    lp.x = 0;
	    lp.y = 0;
	    dlg.onWindowAttributesChanged(lp);
		dlg.show();
		dlg.setContentView(R.layout.blank_layout);
		Button btnYes=(Button)dlg.findViewById(R.id.back_blank);
		btnYes.setOnClickListener(onBtnClicked);
		return dlg;
	}

	/**
	 * 关于
	 */
	public static AlertDialog popAbout(Context context,View.OnClickListener onBtnClicked) {
		// Same pattern, using about_layout and its back_about button.
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
	    lp.x = 0;
	    lp.y = 0;
	    dlg.onWindowAttributesChanged(lp);
		dlg.show();
		dlg.setContentView(R.layout.about_layout);
		Button btnYes=(Button)dlg.findViewById(R.id.back_about);
		btnYes.setOnClickListener(onBtnClicked);
		return dlg;
	}
	
	/**
	 * 订单
	 */
	public static AlertDialog popCancelDialogdian(Context context,View.OnClickListener onBtnClicked) {
		// dlg is final so that the No button's anonymous listener can capture it and dismiss it.
		// Only the Yes button goes to the caller.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
	    lp.x = 0;
	    lp.y = 0;
	    dlg.onWindowAttributesChanged(lp);
		dlg.show();
		dlg.setContentView(R.layout.cancleddian);

		Button btnYes=(Button)dlg.findViewById(R.id.cancelbtnok);
		Button btnNo=(Button)dlg.findViewById(R.id.cancelbtnno);
		btnYes.setOnClickListener(onBtnClicked);
		btnNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		return dlg;
	}
	
	
	/**
	 * 取消订单
	 */
	public static AlertDialog popCancelDialog(String customerTel,Context context,View.OnClickListener onBtnClicked) {
		// Same Yes/No wiring as popCancelDialogdian, plus a phone number shown in dialog_msg3 and
		// a radio group that stores the cancel reason.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
	    lp.x = 0;
	    lp.y = 0;
	    dlg.onWindowAttributesChanged(lp);
		dlg.show();
		dlg.setContentView(R.layout.cancledialog);

		Button btnYes=(Button)dlg.findViewById(R.id.cancelbtnok);
		Button btnNo=(Button)dlg.findViewById(R.id.cancelbtnno);
		TextView dialog_msg3=(TextView)dlg.findViewById(R.id.dialog_msg3);
		dialog_msg3.setText(customerTel);
		btnYes.setOnClickListener(onBtnClicked);
		btnNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		// The reason is saved the moment the selection changes, so it is already stored before Yes
		// is pressed.
		RadioGroup group  = (RadioGroup) dlg.findViewById(R.id.ticketcancelgroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Remember the chosen cancel reason as "groupID"
				switch (group.getId()) {
		        // The listener is attached only to ticketcancelgroup, so this case matches every
		        // callback it receives.
		        case R.id.ticketcancelgroup:
		            	
		            	// Each of the seven radio ids maps to a string from "1" to "7". For
		            	// example, checking ticketradiobutton3 saves "3". A checkedId that matches
		            	// none of them, such as -1 when the selection is cleared, saves nothing
		            	// and leaves the earlier value in place.
		            	if(checkedId==R.id.ticketradiobutton1)
		            	{
		            		Config.PREFERENCESLOGIN.save("groupID",  "1");
		            	}
		            	if(checkedId==R.id.ticketradiobutton2)
		            	{
		            		Config.PREFERENCESLOGIN.save("groupID",  "2");
		            	}
		            	if(checkedId==R.id.ticketradiobutton3)
		            	{
		            		Config.PREFERENCESLOGIN.save("groupID",  "3");
		            	}
		            	if(checkedId==R.id.ticketradiobutton4)
		            	{
		            		Config.PREFERENCESLOGIN.save("groupID",  "4");
		            	}
		            	if(checkedId==R.id.ticketradiobutton5)
		            	{
		            		Config.PREFERENCESLOGIN.save("groupID",  "5");
		            	}
		            	if(checkedId==R.id.ticketradiobutton6)
		            	{
		            		Config.PREFERENCESLOGIN.save("groupID",  "6");
		            	}
		            	if(checkedId==R.id.ticketradiobutton7)
		            	{
		            		Config.PREFERENCESLOGIN.save("groupID",  "7");
		            	}
		            break;

		        }
				
			}
		});
		
		return dlg;
	}
}
