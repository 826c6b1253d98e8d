/*
 * Builds a horizontal shake: the view slides 30 pixels left and back in 80 ms legs. Four reverse
 * repeats give five legs, 400 ms in all.
 */
package com.quavalio.company.lib.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Desc   登录抖动动画
 */
public class LoginAnimationUtils {
  public static TranslateAnimation loginTranslateAnimation() {
    float strength = -30;
    TranslateAnimation diablogAnimation = new TranslateAnimation(0, strength, 0, 0);
    diablogAnimation.setInterpolator(new AccelerateInterpolator());
    diablogAnimation.setDuration(80);
    diablogAnimation.setRepeatCount(4);
    diablogAnimation.setRepeatMode(Animation.REVERSE);
    return diablogAnimation;
  }
}
