/*
 * Lets the user report a problem with a game. The phone number and message must each be non-blank
 * after trimming, and then a SendNotifyTask sends them. newInstance stores the game id and name as
 * arguments, which are read only when Send is pressed. progressDialog is package-visible so the
 * task can show it before the send and dismiss it afterwards; onCreate builds it before any click
 * can happen.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

public class SendNotifyDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    private Button sendButton;
    private Button cancelButton;
    private EditText messageInput;
    private EditText phoneInput;
    private Dialog warningDialog;
    ProgressDialog progressDialog;

    public static SendNotifyDialog newInstance(int gameId, String gameName){
        SendNotifyDialog dialog = new SendNotifyDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameId);
        bundle.putString("game_name", gameName);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Each call starts a new task, which keeps this dialog to reach progressDialog, the activity
     * and dismiss().
     */
    private void sendNotification(int gameId, String phone, String content, String gameName){
        SendNotifyTask task = new SendNotifyTask(this, gameId, phone, content, gameName);
        task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Input is trimmed before the empty test, so spaces alone count as missing. The
                // phone is checked first, so when both fields are empty only the phone toast
                // appears.
                String phone  = phoneInput.getText().toString().trim();
                String content = messageInput.getText().toString().trim();
                if (phone.equals("")){
                    Toaster.showToast(getActivity(), getActivity().getString(R.string.please_input_phone));

                }
                else if (content.equals("")){
                    Toaster.showToast(getActivity(), getActivity().getString(R.string.please_input_content));
                }
                else{
                    // The game id is read here, so the dialog must come from newInstance; a
                    // missing game_id reads as 0.
                    sendNotification(getArguments().getInt("game_id"), phone, content, getArguments().getString("game_name"));
                }
                break;
            case R.id.cancel:
                dismiss();
                break;


            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_User);
        Resources res = getActivity().getResources();


        warningDialog = new AlertDialog.Builder(getActivity()).setTitle(res.getString(R.string.comment_title_warning))
                .setMessage(res.getString(R.string.please_input_content))
                .setPositiveButton(res.getString(android.R.string.ok),
                        null).create();
        // Only a title is set on it; SendNotifyTask shows it in onPreExecute and dismisses it in
        // onPostExecute.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getActivity().getString(R.string.loading));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_dialog_send_notify_game_error, container, false);
        messageInput = (EditText)view.findViewById(R.id.message);
        phoneInput = (EditText)view.findViewById(R.id.phone);
        sendButton = (Button) view.findViewById(R.id.send);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }


}
