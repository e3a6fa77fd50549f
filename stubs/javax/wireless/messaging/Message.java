/*
 * Stand-in for the JSR-120 (Wireless Messaging API) interface, which no registry serves: only the
 * member that SmsSender calls. The host has no sms: connection, so nothing ever implements it.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
