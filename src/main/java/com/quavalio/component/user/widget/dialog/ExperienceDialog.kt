/*
 * Declares ExperienceDialog, an empty class with no members or behavior.
 */
package com.quavalio.component.user.widget.dialog

class ExperienceDialog {

}
