// Stand-in for xUtils 2's download API (com.lidroid.xutils): only what the app calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        super(cause);
    }
}
