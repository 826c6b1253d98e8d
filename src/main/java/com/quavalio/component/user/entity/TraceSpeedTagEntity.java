package com.quavalio.component.user.entity;

public class TraceSpeedTagEntity {
    //或者是=2的时候这里就是实时加速的枚举名 1=免广告金豆 2=实时加速  3=兼职广场 4=其他
    public int type;
    /**
     * type picks the tag kind listed in the note above. tag has no default and may be null.
     */
    public String tag;

}
