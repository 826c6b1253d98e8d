// Stand-in for Getui push's IUserLoggerInterface (com.igexin.sdk): the debug log sink.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}
