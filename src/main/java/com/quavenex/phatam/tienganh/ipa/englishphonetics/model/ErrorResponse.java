package com.quavenex.phatam.tienganh.ipa.englishphonetics.model;

/**
 * The message of a failed request.
 */
public class ErrorResponse {
    private String message;

    public ErrorResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
