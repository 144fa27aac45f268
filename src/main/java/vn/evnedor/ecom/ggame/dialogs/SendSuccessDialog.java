/*
 * Confirms a sent game report and offers a shortcut into MainActivity. newInstance stores the game
 * id, name and a type, and onCreateView picks the lead-in text by type, joining it with the game
 * name and a trailing string, each separated by one space. OK only dismisses, while the group
 * button relaunches MainActivity with a tab extra of 5 and finishes the current activity.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.MainActivity;

public class SendSuccessDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener{
    private Button okButton;
    private Button goGroupButton;
    private TextView messageText;
    private ProgressDialog progressDialog;

    public static SendSuccessDialog newInstance(int gameId, String gameName, int type){
        SendSuccessDialog dialog = new SendSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameId);
        bundle.putString("game_name", gameName);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Dismisses, then starts MainActivity and finishes the host activity. CLEAR_TOP removes any
     * activities above an existing MainActivity in the task, and NEW_TASK is set alongside it.
     */
    private void openGroup(){
        dismiss();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tab", 5);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                dismiss();
                break;
            case R.id.go_group:
                openGroup();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_User);
        getActivity().getResources();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getActivity().getString(R.string.loading));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_notify_success, container, false);
        okButton = (Button)view.findViewById(R.id.ok);
        goGroupButton = (Button) view.findViewById(R.id.go_group);
        messageText = (TextView)view.findViewById(R.id.message);
        goGroupButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // type defaults to 1 when absent. A value of 1, which SendUpdateTask passes, gives the
        // update lead-in; any other value, such as 2 from SendNotifyTask, gives the error lead-in.
        // Both branches end with the same closing string.
        if (getArguments().getInt("type", 1) == 1){
            messageText.setText(getActivity().getString(R.string.front_notify_update_message)
                    + " " +
                    getArguments().getString("game_name")
                    + " " + getString(R.string.behind_notify_update_message));
        }
        else{
            messageText.setText(getActivity().getString(R.string.front_notify_error_message)
                    + " " +
                    getArguments().getString("game_name")
                    + " " + getString(R.string.behind_notify_update_message));
        }

        return view;
    }


}
