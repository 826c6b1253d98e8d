/*
 * Lets lint restrict ints marked @Process to the four listed Init constants; the annotation is
 * dropped at compile time.
 */
package com.obdatix.init.absInit;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Init.PROCESS_INVALID, Init.PROCESS_MAIN, Init.PROCESS_MAIN_ALIPUSH, Init.PROCESS_MAIN_CORE})
@Retention(RetentionPolicy.SOURCE)
public @interface Process {
}
