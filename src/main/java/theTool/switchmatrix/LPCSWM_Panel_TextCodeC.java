/*
 * Generates the C text of a SwitchMatrix_Init function from the in-use MCU's pin assignments and
 * shows it in a read-only text area. The static showContent call writes the file header, then a
 * line enabling the SWM clock. It then writes up to nine PINASSIGN registers built from four
 * byte-wide slots each, followed by a PINENABLE0 mask built from 32 fixed-pin bits, and finally
 * the file end. The instance observes the in-use device and regenerates its text on the same
 * messages as the pin table.
 */
package theTool.switchmatrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import theTool.device.MCU_Main;
import theTool.device.MCU_SWM;
import theTool.device.Signal;
import theTool.gui.MyConfig;

/**
 * Text View showing the generated SwitchMatrix C init code.
 *
 */
public class LPCSWM_Panel_TextCodeC implements Observer {

    private JPanel panel;
    private JScrollPane jsp;
    private JTextArea jta;


    private Color conflictColor = MyConfig.CONFLICT_COLOR;

    private Color inuseColor = MyConfig.INUSE_COLOR;

    private Color availableColor = MyConfig.AVAILABLE_COLOR;

    private Color backGroundColor = MyConfig.BACKGROUND_COLOR;

    public Color getConflictColor() {
        return conflictColor;
    }

    public void setConflictColor(Color conflictColor) {
        this.conflictColor = conflictColor;
    }

    public Color getInuseColor() {
        return inuseColor;
    }

    public void setInuseColor(Color inuseColor) {
        this.inuseColor = inuseColor;
    }

    public Color getAvailableColor() {
        return availableColor;
    }

    public void setAvailableColor(Color availableColor) {
        this.availableColor = availableColor;
    }

    public Color getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(Color backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    /**
     * Current instance made by init; getSwmText returns null until init has run.
     */
    private static LPCSWM_Panel_TextCodeC SwmText = null;

    public static LPCSWM_Panel_TextCodeC getSwmText() {
        return SwmText;
    }

    /**
     * Replaces any earlier instance, which stops observing.
     */
    public static void init(JPanel jPanel) {
        // The panel made before stops observing, so only the newest one handles the messages.
        LPCSWM_InUsedMCU.getTheInUsedDevice().deleteObserver(SwmText);
        SwmText = new LPCSWM_Panel_TextCodeC(jPanel);
    }


    /**
     * The scroll pane and text area are built once here; later changes only replace the text
     * through createTxt.
     */
    public LPCSWM_Panel_TextCodeC(JPanel inputJPanel) {
        LPCSWM_InUsedMCU.getTheInUsedDevice().addObserver(this);
        this.panel = inputJPanel;
        this.panel.removeAll();
        this.panel.setBackground(this.getBackGroundColor());
        this.panel.setVisible(true);
        this.panel.setLayout(new BorderLayout());
        jsp = new JScrollPane();
        jsp.setBackground(this.getBackGroundColor());
        jta = new JTextArea();
        jta.setBackground(this.getBackGroundColor());
        jta.setAutoscrolls(true);
        jta.setEditable(false);
        jsp.setViewportView(jta);
        panel.add(jsp, BorderLayout.NORTH);
        createTxt();
    }

    public void createTxt() {
        jta.setFont(MyConfig.EXPORT_FONT);
        jta.setText(showContent().toString());
        jta.repaint();
        jsp.repaint();
        panel.repaint();
    }

    /**
     * Static, and it reads only global MCU state, so it can produce the text without any panel.
     */
    public static StringBuffer showContent() {
        StringBuffer content = new StringBuffer();
        content.append(MCU_Main.getTheInstance().getFileHeader("SwitchMatrix").toString());

        content.append("void SwitchMatrix_Init() ").append(String.format("%n"));
        content.append("{ ").append(String.format("%n"));
        content.append("    /* Enable SWM clock */").append(String.format("%n"));
        // Sets bit 7 of SYSAHBCLKCTRL before any SWM register is written.
        content.append("    LPC_SYSCON->SYSAHBCLKCTRL |= (1").append("<<7").append(");").append(String.format("%n%n"));

        boolean anyFlag = false;
        content.append("    /* Pin Assign 8 bit Configuration */").append(String.format("%n"));
        // Nine registers of four slots use indexes 0 to 35 of the 8-bit assignment list.
        for (int i = 0; i < 9; i++) {
            boolean byteAssigned = false;
            // assemble PINASSIGN Register
            Signal temp = null;
            // The first pass only writes a comment for each assigned signal and records whether
            // this register needs writing; a null slot or a signal with no in-use pin counts as
            // unassigned.
            for (int j = 0; j < 4; j++) {
                temp = LPCSWM_InUsedMCU.getMCU().getPinAssign8bit().get(i * 4 + j);
                if (temp == null) {

                } else if (temp.getInUsedPin() == null) {

                } else {
                    byteAssigned = true;
                    anyFlag = true;
                    content.append("    /* ").append(temp.getName()).append(String.format(" */%n"));
                }
            }

            if (byteAssigned) {
                // 写入LPC_SWM->PINASSIGNx (most significant byte first)
                content.append("    LPC_SWM->PINASSIGN").append(Integer.toHexString(i)).append(" = 0x");
                // Slot 3 is read first so it lands in the top byte; an unassigned slot writes ff
                // and a pin number is written as two hex digits, e.g. only slot 0 on pin 5 gives
                // 0xffffff05.
                for (int k = 0; k < 4; k++) {
                    temp = LPCSWM_InUsedMCU.getMCU().getPinAssign8bit().get(i * 4 + 3 - k);
                    if (temp == null) {
                        content.append("ff");
                    } else if (temp.getInUsedPin() == null) {
                        content.append("ff");
                    } else {
                        if (temp.getInUsedPin().getPinAssignNo() < 16) {
                            content.append("0").append(Integer.toHexString(temp.getInUsedPin().getPinAssignNo()));
                        } else {
                            content.append(Integer.toHexString(temp.getInUsedPin().getPinAssignNo()));
                        }
                    }
                }
                content.append("UL; ").append(String.format("%n"));
            }
        }

        // Written only when none of the nine registers had an assigned slot.
        if (!anyFlag) {
            content.append("    /* none */").append(String.format("%n"));
        }

        // Starts with all bits set; each assigned fixed-pin signal clears its own bit, e.g. bits 0
        // and 2 give 0xfffffffa.
        int value = 0xFFFFFFFF;
        content.append(String.format("%n"));
        content.append("    /* Pin Assign 1 bit Configuration */").append(String.format("%n"));
        // Reads exactly 32 entries of the 1-bit assignment list, one per bit of PINENABLE0.
        for (int i = 0; i < 32; i++) {
            Signal temp = LPCSWM_InUsedMCU.getMCU().getPinAssign1bit().get(i);
            if (temp == null) {
                continue;
            } else if (temp.getInUsedPin() == null) {
                continue;
            } else {
                // a cleared bit enables the fixed-pin function
                value = value & (~(1 << i));
                content.append("    /* ").append(temp.getName()).append(String.format(" */%n"));
            }
        }
        // Written even when nothing is assigned, in which case the value is 0xffffffff.
        content.append("    LPC_SWM->PINENABLE0 = 0x").append(Integer.toHexString(value)).append("UL; ").append(String.format("%n"));
        content.append("}").append(String.format("%n%n"));
        content.append(MCU_Main.getTheInstance().getFileEnd().toString());
        return content;
    }


    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof Message_SignalAndPin) {
            Message_SignalAndPin sap = (Message_SignalAndPin) arg;
            if (!sap.isAll()) {
                createTxt();
            }
        } else if (arg instanceof MCU_SWM) {
            this.createTxt();
        }
    }
}
