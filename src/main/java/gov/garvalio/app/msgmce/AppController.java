package gov.garvalio.app.msgmce;

import gov.garvalio.app.msgmce.presenter.FilePresenterImpl;
import gov.garvalio.app.msgmce.presenter.InteractivePresenterImpl;
import gov.garvalio.app.msgmce.view.CodesViewImpl;
import gov.garvalio.app.msgmce.view.PatientDemoViewImpl;
import gov.garvalio.app.msgmce.view.PatientStayViewImpl;
import gov.garvalio.app.msgmce.view.ReportViewImpl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Starts the program: one window holding the patient, stay and codes panels, driven by the
 * interactive presenter, and the report window that its Report shows. Started with an input and an
 * output file name, it runs the file mode instead. The resource names the program reads are in
 * msgmce.properties.
 */
public class AppController {

    public static final Properties properties = loadProperties("msgmce.properties");

    public static void main(String[] args) throws IOException {
        if (args.length == 2) {
            new FilePresenterImpl().process(Path.of(args[0]), Path.of(args[1]));
            return;
        }
        SwingUtilities.invokeLater(AppController::showWindow);
    }

    private static void showWindow() {
        PatientDemoViewImpl patientDemoView = new PatientDemoViewImpl();
        PatientStayViewImpl patientStayView = new PatientStayViewImpl();
        CodesViewImpl codesView = new CodesViewImpl();
        ReportViewImpl reportView = new ReportViewImpl();
        InteractivePresenterImpl presenter = new InteractivePresenterImpl(patientDemoView, patientStayView, codesView,
                reportView);

        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.add(patientDemoView.asPanel());
        content.add(patientStayView.asPanel());
        // The form panels are left aligned; the codes panel lines up with them.
        codesView.setAlignmentX(Component.LEFT_ALIGNMENT);
        content.add(codesView.asPanel());

        JFrame frame = new JFrame("Grouper and Code Editor");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(content);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // The presenter shows and hides this window, the one that holds the report view.
        JDialog reportWindow = new JDialog(frame, "Report");
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        JMenuItem print = new JMenuItem("Print", KeyEvent.VK_P);
        print.addActionListener(e -> presenter.print());
        fileMenu.add(print);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        reportWindow.setJMenuBar(menuBar);
        // The report view places its parts itself, within this size.
        reportView.setPreferredSize(new Dimension(715, 545));
        reportWindow.setContentPane(reportView);
        reportWindow.pack();
        reportWindow.setLocationRelativeTo(frame);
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
