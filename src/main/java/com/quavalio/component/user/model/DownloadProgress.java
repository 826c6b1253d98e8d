/*
 * Holds one download's name, target file, progress int, int key and an Android Context, all set
 * together by the constructor.
 */
package com.quavalio.component.user.model;

import android.content.Context;

import java.io.File;

public class DownloadProgress {

    public File file;
    public String name;
    public int progress;
    public Context ctx;
    public int key;

    public DownloadProgress(String name, File file, int progress, int key, Context ctx){
        this.name = name;
        this.file = file;
        this.progress= progress;
        this.key = key;
        this.ctx = ctx;
    }

}
