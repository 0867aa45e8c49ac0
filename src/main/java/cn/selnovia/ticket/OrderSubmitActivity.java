/*
 * Shows the details of a submitted ticket order, taken from string extras on the launching Intent,
 * and offers two ways back to the ticket list. onCreate binds every view in getView before getData
 * fills them, so that order must hold or getData writes to null fields. The OK button reopens the
 * ticket list with no extras. The continue-booking handler passes the scenic name and id that the
 * ticket list screen last saved in Config.
 */
package cn.selnovia.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.selnovia.R;

public class OrderSubmitActivity extends Activity {
	private Intent  intent;
    private	 TextView codeText;
	private     TextView  ScenicNameText;
	private      TextView  zhifuText;
	private     TextView youlanText;
	private     TextView qupiaoText;
	private    TextView moneyText;
	private   TextView pingzhengText ;
	private 	   TextView duipiaoText;
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before getView, because findViewById only finds views in the
		// current content view.
		setContentView(R.layout.ordersubmit);
		getView();
		getData();
	}
	/**
	 * Closes this screen, returning to whatever activity is below it in the back stack.
	 */
	public  void fanhui(View view){
		finish();
	}
	/**
	 * 获取数据
	 */
	private void getData(){
	    intent=this.getIntent();
		// Each extra is read as a String, and any key the caller did not put gives null.
		String OID=intent.getStringExtra("OID");
		String ProductName=intent.getStringExtra("ProductName");
		String  Total=intent.getStringExtra("Total");
		String PayType=intent.getStringExtra("PayType");
		// The key is matched exactly as written here, so the sender must use the same spelling.
		String Postion=intent.getStringExtra("Postion");
		String chuyou=intent.getStringExtra("chuyou");
		String pingzheng=intent.getStringExtra("pingzheng");
		String duipiao=intent.getStringExtra("duipiao");
		codeText.setText(OID);
				ScenicNameText.setText(ProductName);
		zhifuText.setText(PayType);
		youlanText.setText(chuyou);
		qupiaoText.setText(Postion);
		// String concatenation turns a null into the text "null": a Total of "120" shows "￥120",
		// and a missing one shows "￥null".
		moneyText.setText("￥"+Total);
		pingzhengText.setText(pingzheng);
				duipiaoText.setText(duipiao);
		// No extras are passed here, so the ticket list falls back to Config.scenicId for its id
		// and leaves its title unset.
		submitBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
              // This local intent hides the field of the same name, which keeps holding the
              // launching Intent.
              Intent  intent=new Intent(OrderSubmitActivity.this,TicketScenicdeTailedActivity.class);
              startActivity(intent);
            }
		});
	}
	/**
	 * 继续预订
	 */
	public void jixuyuding(View view){
		// Reuses the name and id saved by the ticket list, so the same scenic spot opens again.
		Intent intent=new Intent(this,TicketScenicdeTailedActivity.class);
		intent.putExtra("name", Config.scenicticketname);
		intent.putExtra("id", Config.scenicticket);
		startActivity(intent);
	}
	private void getView(){
		codeText=(TextView) findViewById(R.id.ordersubmitcode);
		ScenicNameText=(TextView) findViewById(R.id.ordersubmitscenicname);
		zhifuText=(TextView) findViewById(R.id.ordersubmitzhifu);
		youlanText=(TextView) findViewById(R.id.ordersubmitchuyouday);
		qupiaoText=(TextView) findViewById(R.id.ordersubmitdidian);
		moneyText=(TextView) findViewById(R.id.ordersubmitmoney);
		pingzhengText=(TextView) findViewById(R.id.ordersubmitpingzheng);
		duipiaoText=(TextView) findViewById(R.id.ordersubmitduipiaoday);
		submitBtn=(Button) findViewById(R.id.ordersubmitok);
	}
}
