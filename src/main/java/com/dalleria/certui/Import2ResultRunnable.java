package com.dalleria.certui;

/** Shows the second step's outcome (the imported certificate's subject, or the error) in a dialog. */
final class Import2ResultRunnable implements Runnable {
    final DialogActivity2 dialogActivity;
    final String message;

    Import2ResultRunnable(DialogActivity2 activity, String message) {
        this.dialogActivity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        dialogActivity.dialog = new AlertDialogHelper(dialogActivity, dialogActivity.getString(R.string.import_pc), message).getBuilder()
                .setPositiveButton(R.string.ok, new DialogActivityDismissListener(dialogActivity)).create();
        dialogActivity.dialog.show();
    }
}
