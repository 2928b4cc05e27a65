/*
 * Lists the control kinds a Control reports through getType; UNSUPPORTEDCTRL is the default.
 */
package jp.selrerex.common.data.crm;

public enum ControlType {
    INPUTCTRL,
    INPUTAREACTRL,
    CHECKBOXCTRL,
    DATETIMECTRL,
    LOOKUPCTRL,
    PICKLISTCTRL,
    RADIOBUTTONCTRL,
    KBVIEWCTRL,
    MEMOCTRL,
    ATTACHMENTCTRL,
    UNSUPPORTEDCTRL
}
