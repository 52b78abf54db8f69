/*
 * When the video ad finishes, continues the startup flow of the hosting BaseInitAcitvity. With an
 * empty p_user_setting it calls initDataUserInfo, otherwise begin_StartActivity. The loader's
 * container context must be that activity, or the cast throws.
 */
package com.ellavel.ad;

import android.media.MediaPlayer;

import com.ellavel.baseui.BaseInitAcitvity;
import com.utils.PerfHelper;

class AdVideoCompletionListener implements MediaPlayer.OnCompletionListener
{
  final AdLoader loader;

  AdVideoCompletionListener(AdLoader loader) {
    this.loader = loader;
   }

  @Override
  public void onCompletion(MediaPlayer mp) {
    loader.showing = false;
    BaseInitAcitvity mActivity = (BaseInitAcitvity) loader.container.getContext();
    if ("".equals(PerfHelper.getStringData("p_user_setting"))) {
      mActivity.initDataUserInfo();
    } else {
      mActivity.begin_StartActivity();
    }
    // showing is cleared during the hand-off and set back to true once the activity call returns.
    loader.showing = true;
  }
}
