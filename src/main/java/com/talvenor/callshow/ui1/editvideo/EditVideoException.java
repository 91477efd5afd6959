/*
 * Carries the message of a failed edit step; the code argument is accepted but not stored, so only
 * getMessage reaches callers.
 */
package com.talvenor.callshow.ui1.editvideo;

/**
 * A failed edit step. code is the step's result code (-1 when unknown); only the message is
 * shown.
 */
public class EditVideoException extends Exception {

    public EditVideoException(int code, String message) {
        super(message);
    }
}
