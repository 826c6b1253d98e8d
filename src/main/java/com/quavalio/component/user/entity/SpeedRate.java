package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * The speed-up rate range of the apply speed-up (SpeedSetConfig.applySpeedRate): min, max and the
 * recommended rate; recommendPosition is the recommended rate's place on the 0-100 progress bar.
 */
public class SpeedRate implements Serializable {
    public double min;
    public double max;
    public double recommend;
    public int recommendPosition;
}
