package com.obdatix.lib.qtsrouterlib.inter;

import java.util.Map;

/**
 * 自动生成的类中实现该接口
 */
public interface IRouteMapFactory {
    //add the aouter module class map into total map
    void putMap(Map map);
}
