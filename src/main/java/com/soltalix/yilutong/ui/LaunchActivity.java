/*
 * Picks the first screen and closes itself: a first launch opens the guide, later launches open
 * the user or chef tabs according to the stored launch index, and Umeng's MobclickAgent is told of
 * each resume and pause.
 */
package com.soltalix.yilutong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.SPUtils;

public class LaunchActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The default of true makes a fresh install count as needing the guide.
            boolean needGuild = (boolean) SPUtils.get("guild", true);
            int launchCode = LoginUtil.getLaunchIndex();
            if(needGuild){
                startActivity(new Intent(this,GuildActivity.class));
                // Stored as false, so every later launch skips the guide.
                SPUtils.put("guild", false);
            }else{
                // LoginUtil.USER opens the main tabs; any other launch index opens the chef tabs.
                if(launchCode==LoginUtil.USER){
                    startActivity(new Intent(this,MainTabActivity.class));
                }else{
                    startActivity(new Intent(this,ChefTabActivity.class));
                }
            }
            // Finishing keeps this routing screen out of the back stack.
            finish();
        }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
