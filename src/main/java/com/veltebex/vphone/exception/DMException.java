/*
 * Checked exception that carries an integer code.
 */
package com.veltebex.vphone.exception;

public class DMException extends Exception {
    private final int code;

    public DMException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DMException(Exception cause) {
        super(cause);
        // Wrapping another exception always sets code 3.
        code = 3;
    }

    public int getCode() {
        return code;
    }
}
