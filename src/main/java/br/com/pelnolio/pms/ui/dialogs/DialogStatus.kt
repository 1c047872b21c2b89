/*
 * Holds a single process-wide flag telling whether a dialog is open.
 */
package br.com.pelnolio.pms.ui.dialogs

class DialogStatus
{
    companion object
    {
        var isOpened = false
    }
}
