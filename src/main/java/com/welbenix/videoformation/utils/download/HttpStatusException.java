/*
 * Checked exception HttpFileUtil records when the response status isn't 200.
 */
package com.welbenix.videoformation.utils.download;

public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}
