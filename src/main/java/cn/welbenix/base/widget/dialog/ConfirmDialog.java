/*
 * The message travels in the arguments bundle from newInstance, while the two commands are plain
 * fields set through the chainable confirm and cancel methods before showing. The cancel button
 * and onCancel share one command, and every command goes through execute, which skips null and
 * prints an exception instead of rethrowing it.
 */
package cn.welbenix.base.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.welbenix.base.R;
import cn.welbenix.base.command.ReplyCommand;

/**
 * 描述：确认对话框（提示文字 + 取消/确定）
 * Either button closes the dialog and runs its command (if one was set).
 */
public class ConfirmDialog extends DialogFragment {

    private static final String EXTRA_MESSAGE = "extra_message";

    /**
     * Kept only in fields, so a dialog that the fragment manager recreates through the no-argument
     * constructor has both commands null, and its buttons just dismiss.
     */
    private ReplyCommand confirmCommand;
    private ReplyCommand cancelCommand;

    public static ConfirmDialog newInstance(String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 点击确定时执行
     */
    public ConfirmDialog confirm(ReplyCommand command) {
        this.confirmCommand = command;
        return this;
    }

    /**
     * 点击取消时执行
     */
    public ConfirmDialog cancel(ReplyCommand command) {
        this.cancelCommand = command;
        return this;
    }

    /**
     * Shows the dialog even after the host saved its state (the dialog is then not restored).
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the add go through after the host's state was saved, where
        // a plain commit would throw IllegalStateException.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested here because a window feature must be set before the dialog gets its content
        // view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView messageView = view.findViewById(R.id.tv_confirm_message);
        // Without an arguments bundle the text is simply empty.
        messageView.setText(getArguments() == null ? null : getArguments().getString(EXTRA_MESSAGE));
        view.findViewById(R.id.tv_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                execute(confirmCommand);
            }
        });
        view.findViewById(R.id.tv_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not go through onCancel, so the cancel command runs once here, not
                // twice.
                dismiss();
                execute(cancelCommand);
            }
        });
        return view;
    }

    /**
     * Back or a touch outside counts as cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        execute(cancelCommand);
    }

    private static void execute(ReplyCommand command) {
        if (command == null) return;
        try {
            command.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
