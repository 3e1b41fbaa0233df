/*
 * Tests the correction dialog's mail path against a GreenMail SMTP server. Each test starts the
 * server on a free port. pointAt sets mail.smtp.* system properties that GMailSender copies over
 * its Gmail defaults, turning SSL off for the plain SMTP server, and stopServer clears them again.
 * correct() types text, taps OK and polls for a toast; the tests then check the delivered message,
 * the done flag in prefs or the failure toast.
 */
package com.talnefen.popuprate;

import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.talnefen.compatibilityofhoroscopes.Project.Views.ShowCompatibility;
import com.talnefen.compatibilityofhoroscopes.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** GreenMail on a loopback port stands in for Gmail's SMTP server. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionMailTest {
    static final String SENT = "Исправления успешно отправлены";
    static final String FAILED = "Ошибка отправки, проверьте интернет соединение";
    GreenMail greenMail;

    @Before
    public void startServer() {
        // Port 0 lets the system choose a free port; the real one is read back with
        // getSmtp().getPort() after start.
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
        // Registers the account that the assertions below expect as both sender and recipient.
        greenMail.setUser("example@gmail.com", "example@gmail.com", "password");
        greenMail.start();
        pointAt(greenMail.getSmtp().getPort());
    }

    @After
    public void stopServer() {
        greenMail.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
        System.clearProperty("mail.smtp.ssl.enable");
    }

    static void pointAt(int port) {
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(port));
        System.setProperty("mail.smtp.ssl.enable", "false");
    }

    /** Types the text into the correction dialog, sends it and waits for the toast, if any. */
    static String correct(ShowCompatibility activity, String text) throws InterruptedException {
        EditText field = PopUpRateTest.dialog(activity).getDialog().findViewById(R.id.correctionsInputField);
        field.setText(text);
        PopUpRateTest.tap(activity, R.id.correctionsOkButton);
        // Polls up to 100 times, 50 ms apart (about 5 s), draining the looper each time, so that a
        // send finishing later can post its toast; the result is null if no toast ever appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void correctionArrivesAndEndsThePrompt() throws Exception {
        ShowCompatibility activity = PopUpRateTest.startDue();
        PopUpRateTest.tap(activity, R.id.dislikeButton);
        assertEquals(SENT, correct(activity, "Опечатка в описании"));
        MimeMessage[] mails = greenMail.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("example@gmail.com", mails[0].getFrom()[0].toString());
        assertEquals("example@gmail.com", mails[0].getAllRecipients()[0].toString());
        // The subject is the app's package name.
        assertEquals("com.talnefen.compatibilityofhoroscopes", mails[0].getSubject());
        // SMTP carries line ends as CRLF
        String body = ((String) mails[0].getContent()).replace("\r\n", "\n");
        // The body lists the device fields separated by " || ", then "TEXT: ", a line break and
        // the typed text last.
        assertTrue(body.startsWith("HardWare: "));
        assertTrue(body.contains(" || MODEL: "));
        assertTrue(body.contains(" || ANDROID VERSION: "));
        assertTrue(body.endsWith("TEXT: \nОпечатка в описании"));
        // A successful send sets popUpDialogDone, which ends the prompt.
        assertTrue(PopUpRateTest.prefs().getBoolean("popUpDialogDone", false));
    }

    @Test
    public void shortTextOrNoServerSendsNothingAndFails() throws Exception {
        ShowCompatibility activity = PopUpRateTest.startDue();
        PopUpRateTest.tap(activity, R.id.dislikeButton);
        // A four-character text gets the failure toast, and no mail reaches the server.
        assertEquals(FAILED, correct(activity, "abcd"));
        assertEquals(0, greenMail.getReceivedMessages().length);

        // Binding port 0 and then closing the socket yields a free port with no listener, so the
        // second send cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        pointAt(closed.getLocalPort());
        // The earlier toast must be cleared, or correct's poll would return it at once.
        ShadowToast.reset();
        activity = PopUpRateTest.startDue();
        PopUpRateTest.tap(activity, R.id.dislikeButton);
        assertEquals(FAILED, correct(activity, "Опечатка в описании"));
        // A failed send leaves popUpDialogDone unset, so the prompt can come back.
        assertFalse(PopUpRateTest.prefs().getBoolean("popUpDialogDone", false));
    }

    @Test
    public void emptyAddressSendsNothingAndStaysSilent() throws Exception {
        ShowCompatibility activity = Screens.start().get();
        PopUpDialogsParams params = new PopUpDialogsParams();
        // An empty address and password send no mail and show no toast at all, so correct() waits
        // out its full poll and returns null.
        params.setGmail("", "");
        PopUpDialog popUpDialog = new PopUpDialog(activity, params);
        // The corrections dialog is opened directly by its id, without the due check or the
        // earlier dialogs.
        popUpDialog.setCurrentID(PopUpDialog.CorrectionsDialogID);
        popUpDialog.show();
        Screens.idle();
        assertNull(correct(activity, "Опечатка в описании"));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
