/*
 * Creates one QtsHttpRequest on the first getInstance call and returns that same object
 * afterwards.
 */
package com.quavalio.companynew.utils;

public class HttpFactory {
    private static QtsHttpRequest mHttpRequest;

    public static QtsHttpRequest getInstance(){
        if (mHttpRequest==null){
            mHttpRequest=new QtsHttpRequest();
        }
        return mHttpRequest;
    }
}
