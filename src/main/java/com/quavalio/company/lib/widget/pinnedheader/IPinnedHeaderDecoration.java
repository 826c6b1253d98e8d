package com.quavalio.company.lib.widget.pinnedheader;

import android.graphics.Rect;

/**
 * 顶部悬浮装饰器
 *
 */
public interface IPinnedHeaderDecoration {
    /**
     * 获取悬浮 Item 调整后的位置
     *
     * @return positionAdjust
     */
    int getPinnedHeaderPosition();

    /**
     * 获取悬浮 Item 的矩形区域
     *
     * @return pinnedHeaderRect
     */
    Rect getPinnedHeaderRect();
}
