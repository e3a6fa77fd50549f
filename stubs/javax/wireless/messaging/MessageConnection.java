/*
 * Stand-in for the JSR-120 (Wireless Messaging API) interface, which no registry serves: only the
 * members that SmsSender calls. MicroEmulator opens no sms: connection, so every send answers unpaid.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
