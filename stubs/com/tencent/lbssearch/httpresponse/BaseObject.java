// Stand-in for Tencent Map search's BaseObject (com.tencent.lbssearch.httpresponse): a search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
