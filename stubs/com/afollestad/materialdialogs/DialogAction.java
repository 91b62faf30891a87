// Stand-in for material-dialogs' DialogAction (the served 0.9.6.0 needs the old support library, which
// cannot run beside AndroidX): the button kinds of MaterialDialog.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
