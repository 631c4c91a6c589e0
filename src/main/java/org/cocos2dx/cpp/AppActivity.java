/*
 * Once the engine's screen exists, it registers itself and then starts the SDK and ads in a fixed
 * order.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.fennotor.FennoTorSdk;
import com.fennotor.admob_ads.AdsHelper;
import com.fennotor.admob_ads.ExitView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first, so getActivity returns this screen and exit can finish it.
        MyApplication.getInstance().activity = this;
        new FennoTorSdk(this);
        AdsHelper.init(this);
        AdsHelper.loadInterstitial();
        AdsHelper.startReloadLoop();
        // Built hidden now, so the game's first showNative(5) shows it.
        ExitView.init();
    }
}
