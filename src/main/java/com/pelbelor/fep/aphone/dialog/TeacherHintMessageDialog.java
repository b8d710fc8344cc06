/*
 * DialogFragment that carries the teacher's comment and tips in its arguments and builds a
 * one-button alert from them in onCreateDialog. newInstance must be used, so getArguments is
 * non-null there. Each text is trimmed and dropped when blank, and the two lines are joined with a
 * newline only when both remain.
 */
package com.pelbelor.fep.aphone.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shows the teacher's comment and tips, leaving out whichever is empty.
 */
public class TeacherHintMessageDialog extends DialogFragment {
    private static final String ARG_COMMENT = "comment";
    private static final String ARG_TIPS = "tips";

    public static TeacherHintMessageDialog newInstance(String comment, String tips) {
        TeacherHintMessageDialog dialog = new TeacherHintMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_COMMENT, comment);
        bundle.putString(ARG_TIPS, tips);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Shows the dialog through the activity's platform fragment manager, tagged with the class's
     * simple name.
     */
    public void show(Activity activity) {
        show(activity.getFragmentManager(), TeacherHintMessageDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String comment = getArguments().getString(ARG_COMMENT);
        String tips = getArguments().getString(ARG_TIPS);
        StringBuilder message = new StringBuilder();
        // Null and whitespace-only both count as empty, since "  " trims to "". The sample
        // homework's comment "上次作业很好" and tips "  认真读课文 " give two lines, comment first.
        if (!TextUtils.isEmpty(comment == null ? null : comment.trim())) {
            message.append("老师评语: ").append(comment.trim());
        }
        if (!TextUtils.isEmpty(tips == null ? null : tips.trim())) {
            message.append(message.length() > 0 ? "\n" : "").append("老师留言: ").append(tips.trim());
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .create();
    }
}
