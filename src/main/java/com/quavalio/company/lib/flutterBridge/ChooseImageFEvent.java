/*
 * Holds no state, only the nested callback type, which receives a non-null image file and its
 * request code.
 */
package com.quavalio.company.lib.flutterBridge;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 选择图片的回调约定：宿主页面实现 ChooseImageListener，拍照或选图得到文件后通知它
 */
public class ChooseImageFEvent {

    public interface ChooseImageListener {
        void onChoose(@NonNull File file, int requestCode);
    }
}
