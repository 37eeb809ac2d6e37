/*
 * Stand-in for PrettyDialog's button callback (libs.mjn.prettydialog), which no registry here serves.
 */
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
