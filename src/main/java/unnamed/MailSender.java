/*
 * Sends one plain-text email, with optional file attachments, over SMTP through an SSL socket
 * factory with login. The host, port and credentials come from the constructor. sendMail connects
 * first, then builds a multipart message whose first part is the body and whose later parts are
 * named files, sends it to the single recipient, and always closes the transport. Failures are
 * printed and not rethrown, so the caller cannot tell whether the mail was sent.
 */
package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class MailSender {
    private String host;
    /**
     * The 465 initializer is always replaced by the constructor's port argument.
     */
    private int port = 465;
    private String username;
    private String password;

    public MailSender(String host, int port, String username, String password) {
        this.port = port;
        this.username = username;
        this.password = password;
        this.host = host;
    }

    public void sendMail(String recipient, String subject, String body, List<String> attachFilePaths) {
        Transport transport = null;
        try {
            // These settings are written into the JVM-wide system properties.
            // Session.getDefaultInstance returns the session created by the first call in the
            // process, so later calls reuse that session instead of building one from these
            // values.
            Properties props = System.getProperties();
            props.setProperty("mail.smtp.host", host);
            props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props.setProperty("mail.smtp.socketFactory.fallback", "false");
            props.setProperty("mail.smtp.port", String.valueOf(port));
            props.setProperty("mail.smtp.socketFactory.port", String.valueOf(port));
            props.put("mail.smtp.auth", "true");
            Session session = Session.getDefaultInstance(props, null);
            MimeMessage msg = new MimeMessage(session);
            transport = session.getTransport("smtp");
            transport.connect(host, username, password);
            msg.setSentDate(new Date());
            // The login username is also used as the From address, so it must be a valid email
            // address.
            msg.setFrom(new InternetAddress(username));
            InternetAddress[] address = {new InternetAddress(recipient)};
            msg.setRecipients(Message.RecipientType.TO, address);
            msg.setSubject(subject, "UTF-8");

            // create the message part
            MimeMultipart multipart = new MimeMultipart();
            //fill message
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setText(body);
            multipart.addBodyPart(messageBodyPart);
            // A null or empty list sends only the body part.
            if(null != attachFilePaths && attachFilePaths.size() > 0){
                for (String path:attachFilePaths) {
                    FileDataSource source = new FileDataSource(new File(path));
                    messageBodyPart = new MimeBodyPart();
                    messageBodyPart.setDataHandler(new DataHandler(source));
                    try {
                        // File names are MIME-encoded as UTF-8 so that non-ASCII names survive. If
                        // encoding fails, the part is still added, just without a name.
                        messageBodyPart.setFileName(MimeUtility.encodeText(source.getName(),"utf-8",null));
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    multipart.addBodyPart(messageBodyPart);
                }

            }
            msg.setContent(multipart);
            msg.saveChanges();

            transport.sendMessage(msg, msg.getAllRecipients());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are ignored so that closing never throws out of sendMail.
            try {
                if (transport != null)
                    transport.close();
            } catch (Exception e) {
            }
        }

    }
}
