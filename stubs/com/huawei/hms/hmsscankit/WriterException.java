// Stand-in for HMS Scan Kit (com.huawei.hms.hmsscankit.WriterException).
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
