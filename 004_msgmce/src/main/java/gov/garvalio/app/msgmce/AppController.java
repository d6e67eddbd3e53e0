package gov.garvalio.app.msgmce;

import gov.garvalio.app.msgmce.presenter.InteractivePresenterImpl;
import gov.garvalio.app.msgmce.view.CodesViewImpl;
import gov.garvalio.app.msgmce.view.PatientDemoViewImpl;
import gov.garvalio.app.msgmce.view.PatientStayViewImpl;
import gov.garvalio.app.msgmce.view.ReportViewImpl;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Starts the program: one window holding the patient, stay and codes panels, driven by the
 * interactive presenter. The resource names the program reads are in msgmce.properties.
 */
public class AppController {

    public static final Properties properties = loadProperties("msgmce.properties");

    public static void main(String[] args) {
        SwingUtilities.invokeLater(AppController::showWindow);
    }

    private static void showWindow() {
        PatientDemoViewImpl patientDemoView = new PatientDemoViewImpl();
        PatientStayViewImpl patientStayView = new PatientStayViewImpl();
        CodesViewImpl codesView = new CodesViewImpl();
        new InteractivePresenterImpl(patientDemoView, patientStayView, codesView, new ReportViewImpl());

        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.add(patientDemoView.asPanel());
        content.add(patientStayView.asPanel());
        // The form panels are left aligned; the codes panel lines up with them.
        codesView.setAlignmentX(Component.LEFT_ALIGNMENT);
        content.add(codesView.asPanel());

        JFrame frame = new JFrame("MS-DRG Grouper and Code Editor");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(content);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private static Properties loadProperties(String resource) {
        Properties loaded = new Properties();
        try (InputStream inputStream = AppController.class.getClassLoader().getResourceAsStream(resource)) {
            if (inputStream == null) {
                throw new IOException("Failed to load resource: " + resource);
            }
            loaded.load(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return loaded;
    }
}
