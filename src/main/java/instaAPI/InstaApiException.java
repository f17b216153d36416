/*
 * Signals that an Instagram call could not start or did not succeed, and carries only a message.
 */
package instaAPI;

public class InstaApiException extends Exception {
    public InstaApiException(String message) {
        super(message);
    }
}
