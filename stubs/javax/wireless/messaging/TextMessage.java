/*
 * Stand-in for the JSR-120 (Wireless Messaging API) interface, which no registry serves: only the
 * member that SmsSender calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String data);
}
