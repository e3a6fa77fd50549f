/*
 * Sends one text SMS through the Wireless Messaging API. Callers take the shared instance from
 * getInstance, set the number and text with prepare, then call send and read its boolean result.
 * getInstance clears the previous address and message on every call after the first, so prepare
 * must follow it before each send.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 短信发送器
 *
 */
public final class SmsSender
{

    private String address;
    private String message;
    private static SmsSender instance = null;
    /**
     * Result of the last send, held statically like the instance; prepare and reset set it back to
     * false.
     */
    private static boolean sent = false;

    /**
     * 获取短信实例
     *
     * @return 实例
     */
    public static SmsSender getInstance()
    {
        if (instance == null)
        {
            instance = new SmsSender();
        } else
        {
            instance.reset();
        }
        return instance;
    }

    private SmsSender()
    {
        reset();
    }

    /**
     * 设置短信的手机号码number与内容message
     *
     *
     */
    public final synchronized void prepare(String number, String message)
    {
        this.address = "sms://" + number;
        // check message
        if (message.equals(""))
        {
            message = "[WARN] Error formatted message!";
        }
        this.message = message;
        System.out.println("[SMS] " + message);
        sent = false;
    }

    /**
     * 发送短信
     *
     * @return 是否发送成功
     */
    public final boolean send()
    {
        MessageConnection messageConnection = null;
        try
        {
            messageConnection =
                (MessageConnection)Connector.open(address);
            TextMessage message =
                (TextMessage)messageConnection.newMessage("text");
            message.setAddress(address);
            message.setPayloadText(this.message);
            messageConnection.send(message);
            sent = true;
            System.out.println("[SMS] \u53d1\u9001\u6210\u529f");
        } catch (IOException e)
        {
            sent = false;
            System.out.println("[SMS] \u53d1\u9001\u5931\u8d25");
        } catch (IllegalMonitorStateException e)
        {
            sent = false;
            System.out.println("[SMS] \u53d1\u9001\u5931\u8d25");
        } catch (SecurityException e)
        {
            sent = false;
            System.out.println("[SMS] \u53d1\u9001\u5931\u8d25");
        } catch (Exception e)
        {
            sent = false;
            System.out.println("[SMS] \u53d1\u9001\u5931\u8d25");
        } finally
        {
            // The connection is closed whether sending succeeded or not; a failure while closing
            // is only logged and does not change the returned result.
            if (messageConnection != null)
            {
                try
                {
                    messageConnection.close();
                } catch (IOException e)
                {
                    System.out.println("[SMS] Close SMS connection error caught!");
                    e.printStackTrace();
                }
            }
        }
        return sent;
    }

    /**
     * 重置
     */
    private void reset()
    {
        sent = false;
        address = null;
        message = null;
    }
}
