// Stand-in for the Easemob chat SDK (com.easemob.exceptions): the error a chat call throws.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
