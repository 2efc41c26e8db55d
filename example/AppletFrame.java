// Stands in for the applet host (a browser's plug-in or an applet viewer), which no registry serves
// here: it does the host's part and no more, a frame holding the applet, then init() and start().
import java.awt.Dimension;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletFrame {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame cadre = new JFrame("mes_deph");
            cadre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            mes_deph applet = new mes_deph();
            applet.setPreferredSize(new Dimension(515, 295));
            cadre.add(applet);
            applet.init();
            applet.start();
            cadre.pack();
            cadre.setVisible(true);
        });
    }
}
