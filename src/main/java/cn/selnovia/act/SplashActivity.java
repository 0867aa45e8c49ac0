/*
 * Records the screen width and height in Config, then starts HomeActivity.
 */
package cn.selnovia.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import cn.calnevel.global.Config;
import cn.selnovia.util.DeviceTools;

/**
 * 欢迎界面，记录屏幕尺寸后进入首页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The size is stored before HomeActivity starts, so its screens find it already set.
		Config.deviceWidthHeight = DeviceTools.getDeviceInfo(this);
		Config.deviceWidth = Config.deviceWidthHeight[0];
		Config.deviceHeight = Config.deviceWidthHeight[1];
        
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }


    /**
     * Adds no items to the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
